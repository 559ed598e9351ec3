package com.cymetec.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.cymetec.R;

/**
 * Binds the screen's views and routes clicks from the three buttons to onClick. Pick and drop are
 * bound without click handlers.
 */
public class RecordActivityJobService_ViewBinding implements Unbinder {
  private RecordActivityJobService target;

  private View startView;
  private View attendanceView;
  private View alarmView;

  public RecordActivityJobService_ViewBinding(final RecordActivityJobService target, View source) {
    this.target = target;

    View view;
    // The message strings name the field and method for the error raised when a required view is
    // missing from the layout.
    view = b_2.a(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = b_2.c(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    startView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b_2.a(source, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance' and method 'onClick'");
    target.mBtnMarkAttendance = b_2.c(view, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance'", Button.class);
    attendanceView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b_2.a(source, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm' and method 'onClick'");
    target.mBtnRaiseAlarm = b_2.c(view, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm'", Button.class);
    alarmView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnPick = b_2.b(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = b_2.b(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = b_2.b(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobService target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    // Listeners are removed so that the views stop calling onClick after the activity is unbound.
    startView.setOnClickListener(null);
    startView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
  }
}
