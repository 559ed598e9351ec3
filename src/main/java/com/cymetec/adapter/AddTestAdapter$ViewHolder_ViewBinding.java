/*
 * Connects AddTestAdapter.ViewHolder's name, admission code, roll number and serial number labels,
 * and its marks and grade input fields, to the views of one inflated row. unbind nulls all six
 * fields once. Because the target reference is cleared first, a repeated call throws.
 */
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

    // Each view must exist with the given type or construction fails, so the layout's ids must
    // match these six.
    target.mName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mName'", TextView.class);
    target.mAdmissionCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mAdmissionCode'", TextView.class);
    target.mTxtRollNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.mTxtSerialNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mMarksObtained = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edtMarksObtained, "field 'mMarksObtained'", EditText.class);
    target.mEdtGradeObtained = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edtGradeObtained, "field 'mEdtGradeObtained'", EditText.class);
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
