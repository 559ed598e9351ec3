/*
 * Binds the fragment's recycler, empty-text and search views by id, each one required, and clears
 * them again on unbind.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ClassContactNumberFragment_ViewBinding implements Unbinder {
  private ClassContactNumberFragment target;

  public ClassContactNumberFragment_ViewBinding(ClassContactNumberFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has another type, naming the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ClassContactNumberFragment target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are nulled, so the
    // binding holds nothing afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.edtSearch = null;
  }
}
