/*
 * Fills the ten view fields of a SearchDirectoryAdapter.ViewHolder from its item layout and clears
 * them again. The constructor looks up each view by id and casts it to the field's type. unbind()
 * drops the holder reference first and then nulls every field, so a repeated call throws instead
 * of clearing twice.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class SearchDirectoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind() call.
   */
  private SearchDirectoryAdapter.ViewHolder target;

  public SearchDirectoryAdapter$ViewHolder_ViewBinding(SearchDirectoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Field names do not always match ids; for example, txt_name fills mTxtTeacherName. A missing
    // id or a wrong view type raises an error that quotes the field name.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mTxtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'mTxtAdmissionCode'", TextView.class);
    target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txt_father_name, "field 'mTxtFatherName'", TextView.class);
    target.mTxtMotherName = Utils.findRequiredViewAsType(source, R.id.txt_mother_name, "field 'mTxtMotherName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtClassIncharge = Utils.findRequiredViewAsType(source, R.id.txt_class_incharge, "field 'mTxtClassIncharge'", TextView.class);
    target.mTxtDob = Utils.findRequiredViewAsType(source, R.id.txt_dob, "field 'mTxtDob'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    // imgKid must be a CircleImageView, not just an ImageView, or the lookup fails.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    SearchDirectoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtContactNumber = null;
    target.mTxtAdmissionCode = null;
    target.mTxtFatherName = null;
    target.mTxtMotherName = null;
    target.mTxtClassName = null;
    target.mTxtClassIncharge = null;
    target.mTxtDob = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
