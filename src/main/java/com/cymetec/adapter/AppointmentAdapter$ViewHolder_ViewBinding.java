/*
 * Fills the fifteen view fields of an appointment row holder from its inflated layout and clears
 * them again. The constructor looks each view up by id inside the row and casts it to the field's
 * declared type. ButterKnife fails immediately if a required id is missing or the view has another
 * type, so the layout must contain all fifteen. After unbind, each of these holder fields is null.
 * The binding keeps no other state than the holder reference, which is what lets it reject a
 * second unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AppointmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are set. It is null once unbind has run.
   */
  private AppointmentAdapter.ViewHolder target;

  public AppointmentAdapter$ViewHolder_ViewBinding(AppointmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each call needs the view to exist in the row layout. The quoted field name only appears in
    // the failure message.
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtSlot = Utils.findRequiredViewAsType(source, R.id.txtSlot, "field 'mTxtSlot'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txFatherName = Utils.findRequiredViewAsType(source, R.id.txFatherName, "field 'txFatherName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
    target.mLayoutApproveReject = Utils.findRequiredViewAsType(source, R.id.layoutApproveReject, "field 'mLayoutApproveReject'", LinearLayout.class);
    target.mTxtApprove = Utils.findRequiredViewAsType(source, R.id.txtApprove, "field 'mTxtApprove'", TextView.class);
    target.mTxtReject = Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'mTxtReject'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layoutTime, "field 'layoutTime'", LinearLayout.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'mTxtRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be cleared before the views are
    // released.
    AppointmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference here makes any later unbind call fail at the check above, instead of
    // nulling fields again.
    this.target = null;

    target.mTxtDate = null;
    target.mTxtSlot = null;
    target.txtStudentName = null;
    target.txFatherName = null;
    target.txtClass = null;
    target.txtContactNo = null;
    target.mTxtReason = null;
    target.txtStatus = null;
    target.layoutRemarks = null;
    target.mLayoutApproveReject = null;
    target.mTxtApprove = null;
    target.mTxtReject = null;
    target.layoutTime = null;
    target.mTxtTime = null;
    target.mTxtRemarks = null;
  }
}
