/*
 * Fills the view fields of a StudentAdapter.ViewHolderBase from one inflated row and later
 * releases them. The constructor must run before the holder touches any field, and unbind may be
 * called only once per binding object.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class StudentAdapter$ViewHolderBase_ViewBinding implements Unbinder {
  private StudentAdapter.ViewHolderBase target;

  /**
   * Looks up each id under source and casts it to the field's type; a missing id or a view of
   * another type fails at construction, and the quoted field name labels that error.
   */
  public StudentAdapter$ViewHolderBase_ViewBinding(StudentAdapter.ViewHolderBase target,
      View source) {
    this.target = target;

    target.mTxtStudent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTxtStudent'", TextView.class);
    target.mTxtClass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTxtClass'", TextView.class);
    target.studentName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chkStudent, "field 'studentName'", CheckBox.class);
    target.imgKid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.txtRollNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'txtRollNo'", TextView.class);
    target.txtAdmsnNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_admsn_no, "field 'txtAdmsnNo'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentAdapter.ViewHolderBase target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudent = null;
    target.mTxtClass = null;
    target.studentName = null;
    target.imgKid = null;
    target.txtRollNo = null;
    target.txtAdmsnNo = null;
  }
}
