/*
 * Binds ApprovedWorkFragment's empty-state text and recycler view by id, failing at once if either
 * is missing or of the wrong type. unbind clears both fields and may run only once.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ApprovedWorkFragment_ViewBinding implements Unbinder {
  private ApprovedWorkFragment target;

  public ApprovedWorkFragment_ViewBinding(ApprovedWorkFragment target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerUnapprovedWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * The target field is nulled before the fields are cleared, so a repeated call throws rather
   * than running again.
   */
  @Override
  public void unbind() {
    ApprovedWorkFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
