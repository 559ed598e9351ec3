/*
 * Fills the twelve view fields of a student row's ViewHolder from its inflated row and clears them
 * again on unbind. ButterKnife.bind in the ViewHolder constructor creates this object, so every
 * field is set before that constructor attaches its click listeners. unbind nulls the same fields
 * and can run only once per binding.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class SearchStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null to mark the binding as cleared.
   */
  private SearchStudentAdapter.ViewHolder target;

  public SearchStudentAdapter$ViewHolder_ViewBinding(SearchStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // row or the view has another type. A layout change therefore shows up when the row is
    // created, not later as a null field.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mTxtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'mTxtAdmissionCode'", TextView.class);
    target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txt_father_name, "field 'mTxtFatherName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtMotherName = Utils.findRequiredViewAsType(source, R.id.txt_mother_name, "field 'mTxtMotherName'", TextView.class);
    target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txt_class_incharge, "field 'mTxtClassIncharge'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchStudentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtContactNumber = null;
    target.mTxtAdmissionCode = null;
    target.mTxtFatherName = null;
    target.mTxtClassName = null;
    target.mTxtMotherName = null;
    target.imgAttandance = null;
    target.imgNotice = null;
    target.imgDot = null;
    target.mImgPhone = null;
    target.imgKid = null;
    target.mTxtClassIncharge = null;
  }
}
