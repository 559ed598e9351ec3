/*
 * Ties the approve/reject dialog's views and click handlers to its fields. The constructor looks
 * up the remarks field, the time label, the action button and the time row, and sends clicks on
 * the label and the button to the dialog's OnClick. unbind reverses each step so the dialog no
 * longer holds the views or the listeners.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AppointmentApproveRejectDialog_ViewBinding implements Unbinder {
  private AppointmentApproveRejectDialog target;

  private View txtAppointmentTimeView;

  private View txtApproveRejectView;

  /**
   * Each lookup fails at once if the layout lacks the id or holds a view of a different type; the
   * quoted text names the field in that error.
   */
  public AppointmentApproveRejectDialog_ViewBinding(AppointmentApproveRejectDialog target,
      View source) {
    this.target = target;

    View view;
    target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'mEdtRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtAppointmentTime, "field 'mTxtAppointmentTime' and method 'OnClick'");
    target.mTxtAppointmentTime = Utils.castView(view, R.id.txtAppointmentTime, "field 'mTxtAppointmentTime'", TextView.class);
    txtAppointmentTimeView = view;
    // The debouncing listener drops a second click that comes before the first one has finished
    // posting, which keeps a quick double tap from sending the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtApproveReject, "field 'txtApproveReject' and method 'OnClick'");
    target.txtApproveReject = Utils.castView(view, R.id.txtApproveReject, "field 'txtApproveReject'", TextView.class);
    txtApproveRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.layoutAppointmentTime = Utils.findRequiredViewAsType(source, R.id.layoutAppointmentTime, "field 'layoutAppointmentTime'", LinearLayout.class);
  }

  /**
   * Can run only once: a second call finds target null and throws. The click listeners are cleared
   * too, so the views no longer call into the dialog.
   */
  @Override
  public void unbind() {
    AppointmentApproveRejectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtRemarks = null;
    target.mTxtAppointmentTime = null;
    target.txtApproveReject = null;
    target.layoutAppointmentTime = null;

    txtAppointmentTimeView.setOnClickListener(null);
    txtAppointmentTimeView = null;
    txtApproveRejectView.setOnClickListener(null);
    txtApproveRejectView = null;
  }
}
