package com.cymetec.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.cymetec.R;

/**
 * Binds the fragment's views from the layout onto its fields and clears them again on unbind.
 */
public class StudentAttendanceCalendarFargment_ViewBinding implements Unbinder {
  private StudentAttendanceCalendarFargment target;

  public StudentAttendanceCalendarFargment_ViewBinding(StudentAttendanceCalendarFargment target,
      View source) {
    this.target = target;

    // Each lookup is given a field description for the error raised when the view is missing.
    target.tv_month = b_2.b(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.gridview = b_2.b(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
    target.next = b_2.b(source, R.id.Ib_next, "field 'next'", ImageView.class);
    target.previous = b_2.b(source, R.id.ib_prev, "field 'previous'", ImageView.class);
    target.txtPresentCount = b_2.b(source, R.id.txtPresentCount, "field 'txtPresentCount'", TextView.class);
    target.txtPresent = b_2.b(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtAbsentCount = b_2.b(source, R.id.txtAbsentCount, "field 'txtAbsentCount'", TextView.class);
    target.txtAbsent = b_2.b(source, R.id.txtAbsent, "field 'txtAbsent'", TextView.class);
    target.txtHalfLeaveCount = b_2.b(source, R.id.txtHalfLeaveCount, "field 'txtHalfLeaveCount'", TextView.class);
    target.txtHalfLeave = b_2.b(source, R.id.txtHalfLeave, "field 'txtHalfLeave'", TextView.class);
    target.txtFullLeaveCount = b_2.b(source, R.id.txtFullLeaveCount, "field 'txtFullLeaveCount'", TextView.class);
    target.txtFullLeave = b_2.b(source, R.id.txtFullLeave, "field 'txtFullLeave'", TextView.class);
    target.txtEarlyGoingCount = b_2.b(source, R.id.txtEarlyGoingCount, "field 'txtEarlyGoingCount'", TextView.class);
    target.txtLateComingCount = b_2.b(source, R.id.txtLateComingCount, "field 'txtLateComingCount'", TextView.class);
    target.mLayoutEarlyLate = b_2.b(source, R.id.layoutEarlyLate, "field 'mLayoutEarlyLate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentAttendanceCalendarFargment target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before clearing, so a later call reaches the check above.
    this.target = null;

    // All the views are set to null so the fragment stops holding a view tree that is no longer
    // shown.
    target.tv_month = null;
    target.gridview = null;
    target.next = null;
    target.previous = null;
    target.txtPresentCount = null;
    target.txtPresent = null;
    target.txtAbsentCount = null;
    target.txtAbsent = null;
    target.txtHalfLeaveCount = null;
    target.txtHalfLeave = null;
    target.txtFullLeaveCount = null;
    target.txtFullLeave = null;
    target.txtEarlyGoingCount = null;
    target.txtLateComingCount = null;
    target.mLayoutEarlyLate = null;
  }
}
