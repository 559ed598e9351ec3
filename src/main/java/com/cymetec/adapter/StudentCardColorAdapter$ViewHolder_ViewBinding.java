/*
 * Fills the two text fields of a StudentCardColorAdapter.ViewHolder from a row and clears them
 * again on unbind, which throws if called twice.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;

public class StudentCardColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentCardColorAdapter.ViewHolder target;

  public StudentCardColorAdapter$ViewHolder_ViewBinding(StudentCardColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist under source as TextViews, or construction fails naming the field.
    target.mTxtColor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtColor, "field 'mTxtColor'", TextView.class);
    target.mTxtCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtColorCount, "field 'mTxtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentCardColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtColor = null;
    target.mTxtCount = null;
  }
}
