/*
 * Ties the appointment filter dialog's four radio buttons to its fields and sends their clicks to
 * its onClick. The constructor does the lookup, cast and listener set-up for each button in turn,
 * and keeps each view so unbind can remove its listener later. unbind clears both the dialog's
 * fields and these views.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AppointmentFilterDialog_ViewBinding implements Unbinder {
  private AppointmentFilterDialog target;

  private View txtAllView;

  private View txtPendingView;

  private View txtApprovedView;

  private View txtRejectedView;

  /**
   * Missing ids or views of the wrong type throw at once, and the quoted description names the
   * field. The four blocks are the same apart from the id and the field.
   */
  public AppointmentFilterDialog_ViewBinding(AppointmentFilterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", RadioButton.class);
    txtAllView = view;
    // Quick repeat taps are dropped by the debouncing listener, so the listener's onFilterSelected
    // is not sent twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
    target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", RadioButton.class);
    txtPendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
    target.txtApproved = Utils.castView(view, R.id.txt_approved, "field 'txtApproved'", RadioButton.class);
    txtApprovedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejected' and method 'onClick'");
    target.txtRejected = Utils.castView(view, R.id.txt_rejected, "field 'txtRejected'", RadioButton.class);
    txtRejectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. Removing each click listener stops the
   * views from calling into a dialog that has let go of them.
   */
  @Override
  public void unbind() {
    AppointmentFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAll = null;
    target.txtPending = null;
    target.txtApproved = null;
    target.txtRejected = null;

    txtAllView.setOnClickListener(null);
    txtAllView = null;
    txtPendingView.setOnClickListener(null);
    txtPendingView = null;
    txtApprovedView.setOnClickListener(null);
    txtApprovedView = null;
    txtRejectedView.setOnClickListener(null);
    txtRejectedView = null;
  }
}
