package com.cymetec.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;

public class AddTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddTestAdapter.ViewHolder target;

  public AddTestAdapter$ViewHolder_ViewBinding(AddTestAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = butterknife.a.b_2.b(source, R.id.txtName, "field 'mName'", TextView.class);
    target.mAdmissionCode = butterknife.a.b_2.b(source, R.id.txtAdmissionCode, "field 'mAdmissionCode'", TextView.class);
    target.mTxtRollNo = butterknife.a.b_2.b(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.mTxtSerialNumber = butterknife.a.b_2.b(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mMarksObtained = butterknife.a.b_2.b(source, R.id.edtMarksObtained, "field 'mMarksObtained'", EditText.class);
    target.mEdtGradeObtained = butterknife.a.b_2.b(source, R.id.edtGradeObtained, "field 'mEdtGradeObtained'", EditText.class);
  }

  @Override
  public void unbind() {
    AddTestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAdmissionCode = null;
    target.mTxtRollNo = null;
    target.mTxtSerialNumber = null;
    target.mMarksObtained = null;
    target.mEdtGradeObtained = null;
  }
}
