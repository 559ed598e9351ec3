/*
 * Connects an AbsenteeReportAdapter.ViewHolder's fields to the views inside one inflated row, and
 * later drops those references. The constructor looks up each view by id in the given source and
 * assigns it to the matching field. unbind nulls the same fields, and because it clears the held
 * target first, it works only once.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;

public class AbsenteeReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbsenteeReportAdapter.ViewHolder target;

  public AbsenteeReportAdapter$ViewHolder_ViewBinding(AbsenteeReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks one of these ids, or the view there has another
    // type, construction fails here instead of leaving a null field.
    target.mTxtAdmsnNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtAdmsnNo, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtClassName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtStudentName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    target.mTxtFatherName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtFatherName, "field 'mTxtFatherName'", TextView.class);
    target.mImgPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.mTxtContactNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsenteeReportAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAdmsnNo = null;
    target.mTxtClassName = null;
    target.mTxtStudentName = null;
    target.mTxtFatherName = null;
    target.mImgPhone = null;
    target.mTxtContactNo = null;
  }
}
