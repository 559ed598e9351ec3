/*
 * Wires the views of one attendance row to the holder's fields and clears them again. The
 * constructor looks up each id in the given row view and casts it to the field's type. unbind
 * nulls every field and drops the holder reference, so it works once per binding.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class AttendanceReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendanceReportAdapter.ViewHolder target;

  public AttendanceReportAdapter$ViewHolder_ViewBinding(AttendanceReportAdapter.ViewHolder target, 
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor fail
    // with a message naming the field. Some field names differ from their ids, e.g.
    // chkAttandanceReportItem comes from R.id.switch_compat and mImgStar from R.id.imagestar.
    target.studentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'studentName'", TextView.class);
    target.admissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'admissionCode'", TextView.class);
    target.attendanceStatus = Utils.findRequiredViewAsType(source, R.id.txt_attendance_status, "field 'attendanceStatus'", TextView.class);
    target.txtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'txtSerialNumber'", TextView.class);
    target.chkAttandanceReportItem = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'chkAttandanceReportItem'", SwitchCompat.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgStar = Utils.findRequiredViewAsType(source, R.id.imagestar, "field 'mImgStar'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttendanceReportAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.studentName = null;
    target.admissionCode = null;
    target.attendanceStatus = null;
    target.txtSerialNumber = null;
    target.chkAttandanceReportItem = null;
    target.imgKid = null;
    target.mImgStar = null;
  }
}
