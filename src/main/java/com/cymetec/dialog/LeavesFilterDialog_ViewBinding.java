/*
 * Connects a LeavesFilterDialog to its inflated layout. For each of the four radio buttons, the
 * constructor finds the view by id, casts it, stores it in the dialog's field, and sends its taps
 * to the dialog's onClick. unbind clears those fields and listeners and may run only once.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class LeavesFilterDialog_ViewBinding implements Unbinder {
  /**
   * Kept for unbind; setting it to null there is what makes a second unbind fail.
   */
  private LeavesFilterDialog target;

  /**
   * Each option view is kept apart from the dialog's field, so unbind can still remove its
   * listener after the field is cleared.
   */
  private View viewTxtHold;

  private View viewTxtPending;

  private View viewTxtApproved;

  private View viewTxtRejected;

  public LeavesFilterDialog_ViewBinding(final LeavesFilterDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the cast below throws if the view is not a
    // RadioButton.
    view = Utils.findRequiredView(source, R.id.txt_hold, "field 'txtHold' and method 'onClick'");
    target.txtHold = Utils.castView(view, R.id.txt_hold, "field 'txtHold'", RadioButton.class);
    viewTxtHold = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so a
    // quick double tap cannot report the filter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
    target.txtPending = Utils.castView(view, R.id.txt_pending, "field 'txtPending'", RadioButton.class);
    viewTxtPending = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
    target.txtApproved = Utils.castView(view, R.id.txt_approved, "field 'txtApproved'", RadioButton.class);
    viewTxtApproved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejected' and method 'onClick'");
    target.txtRejected = Utils.castView(view, R.id.txt_rejected, "field 'txtRejected'", RadioButton.class);
    viewTxtRejected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeavesFilterDialog target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHold = null;
    target.txtPending = null;
    target.txtApproved = null;
    target.txtRejected = null;

    // Removing each listener drops the view's reference to the dialog held by the anonymous
    // listener.
    viewTxtHold.setOnClickListener(null);
    viewTxtHold = null;
    viewTxtPending.setOnClickListener(null);
    viewTxtPending = null;
    viewTxtApproved.setOnClickListener(null);
    viewTxtApproved = null;
    viewTxtRejected.setOnClickListener(null);
    viewTxtRejected = null;
  }
}
