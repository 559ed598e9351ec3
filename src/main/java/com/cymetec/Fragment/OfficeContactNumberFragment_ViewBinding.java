/*
 * Binds the list and the empty-text view of an OfficeContactNumberFragment into its fields,
 * throwing if either is missing or of the wrong type. unbind sets them back to null, and a second
 * unbind throws because the first one cleared target.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class OfficeContactNumberFragment_ViewBinding implements Unbinder {
  private OfficeContactNumberFragment target;

  public OfficeContactNumberFragment_ViewBinding(OfficeContactNumberFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    // The empty view is found by the platform id android.R.id.empty, not by an app id.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    OfficeContactNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
  }
}
