/*
 * Binds the fragment's three view fields by id from the inflated root. Each lookup fails if the
 * view is missing or has the wrong type. unbind nulls the fields and can succeed only once.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TeachersContactNumberFragment_ViewBinding implements Unbinder {
  private TeachersContactNumberFragment target;

  public TeachersContactNumberFragment_ViewBinding(TeachersContactNumberFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks that id or the view is
    // not of the expected class.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    TeachersContactNumberFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.edtSearch = null;
  }
}
