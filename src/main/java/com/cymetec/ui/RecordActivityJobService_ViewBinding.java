/*
 * Connects RecordActivityJobService's button and toolbar fields to views found under the source
 * view, and throws if any required id is absent. Clicks on the start, attendance and alarm buttons
 * go through debouncing listeners to the activity's onClick. unbind undoes this: it nulls the
 * fields and removes the listeners, and a second call throws.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class RecordActivityJobService_ViewBinding implements Unbinder {
  private RecordActivityJobService target;

  /**
   * Kept only so unbind can remove the click listeners from these three buttons.
   */
  private View startView;
  private View attendanceView;
  private View alarmView;

  public RecordActivityJobService_ViewBinding(final RecordActivityJobService target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no btnStart.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    startView = view;
    // Debounced, so a rapid second tap is ignored instead of sending a second start or stop
    // request.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance' and method 'onClick'");
    target.mBtnMarkAttendance = Utils.castView(view, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance'", Button.class);
    attendanceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm' and method 'onClick'");
    target.mBtnRaiseAlarm = Utils.castView(view, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm'", Button.class);
    alarmView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pick and drop buttons are bound as fields only, with no click handling.
    target.mBtnPick = Utils.findRequiredViewAsType(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = Utils.findRequiredViewAsType(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobService target = this.target;
    // The cleared target marks the binding as released, so unbinding twice fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    startView.setOnClickListener(null);
    startView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
  }
}
