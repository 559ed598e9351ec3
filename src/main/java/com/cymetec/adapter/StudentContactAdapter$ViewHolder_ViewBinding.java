/*
 * Connects the nine views of a StudentContactAdapter.ViewHolder to the ids in one inflated contact
 * row, and drops those references again on unbind. Each lookup is required, so the row layout must
 * hold every id with a matching view type.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class StudentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentContactAdapter.ViewHolder target;

  public StudentContactAdapter$ViewHolder_ViewBinding(StudentContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call searches source for the id, casts the view to the stated class and fails with the
    // quoted field name when the id is absent; imgKid must be a CircleImageView and mImgPhone an
    // ImageView.
    target.mParentName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mTxtSerialNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mPrentPhoneNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mTxtAdmsnNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtFather = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_father, "field 'mTxtFather'", TextView.class);
    target.mTxtMother = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_mother, "field 'mTxtMother'", TextView.class);
    target.mTxtEmailAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmailAddress'", TextView.class);
    target.imgKid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgPhone = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentContactAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws; target is cleared first so
    // that any later call sees it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so any binding code that runs later would fail
    // on them.
    target.mParentName = null;
    target.mTxtSerialNumber = null;
    target.mPrentPhoneNumber = null;
    target.mTxtAdmsnNo = null;
    target.mTxtFather = null;
    target.mTxtMother = null;
    target.mTxtEmailAddress = null;
    target.imgKid = null;
    target.mImgPhone = null;
  }
}
