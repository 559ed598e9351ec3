/*
 * Connects a LeavesApproveRejectDialog to its inflated layout. The constructor finds each view by
 * id, casts it to the field's type, stores it in the dialog, and routes taps on the approve or
 * reject view to the dialog's OnClick. unbind undoes all of this and may run only once.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class LeavesApproveRejectDialog_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the dialog's fields; unbind sets it to null to detect a second call.
   */
  private LeavesApproveRejectDialog target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View viewTxtApproveReject;

  public LeavesApproveRejectDialog_ViewBinding(final LeavesApproveRejectDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtSubmittedOn = Utils.findRequiredViewAsType(source, R.id.txtSubmittedOn, "field 'mTxtSubmittedOn'", TextView.class);
    target.txtLeaveType = Utils.findRequiredViewAsType(source, R.id.txtLeaveType, "field 'txtLeaveType'", TextView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtReasonNew = Utils.findRequiredViewAsType(source, R.id.txtReasonNew, "field 'txtReasonNew'", TextView.class);
    target.edtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'edtRemarks'", EditText.class);
    // This view is both a field and a click source, so it is found once, then cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.txtApproveReject, "field 'txtApproveReject' and method 'OnClick'");
    target.txtApproveReject = Utils.castView(view, R.id.txtApproveReject, "field 'txtApproveReject'", TextView.class);
    viewTxtApproveReject = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so a
    // quick double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.layoutLeaveType = Utils.findRequiredViewAsType(source, R.id.layoutLeaveType, "field 'layoutLeaveType'", LinearLayout.class);
    target.chkNotifySms = Utils.findRequiredViewAsType(source, R.id.chkNotifySms, "field 'chkNotifySms'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LeavesApproveRejectDialog target = this.target;
    // A second call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDateFrom = null;
    target.mTxtSubmittedOn = null;
    target.txtLeaveType = null;
    target.mTxtTeacherName = null;
    target.mTxtContactNo = null;
    target.txtStatus = null;
    target.txtReasonNew = null;
    target.edtRemarks = null;
    target.txtApproveReject = null;
    target.layoutLeaveType = null;
    target.chkNotifySms = null;

    // Removing the listener drops the view's reference to the dialog held by the anonymous
    // listener.
    viewTxtApproveReject.setOnClickListener(null);
    viewTxtApproveReject = null;
  }
}
