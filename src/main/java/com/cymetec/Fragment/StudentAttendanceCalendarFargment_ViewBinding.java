/*
 * Binds the attendance fragment's view fields to views in the inflated layout. The constructor
 * looks up each id in the source view, checks its type and assigns it to the matching field;
 * unbind sets every field back to null. The two calls are meant to run once each, in that order.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class StudentAttendanceCalendarFargment_ViewBinding implements Unbinder {
  private StudentAttendanceCalendarFargment target;

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted "field '...'"
   * text names the field in that error.
   */
  public StudentAttendanceCalendarFargment_ViewBinding(StudentAttendanceCalendarFargment target,
      View source) {
    this.target = target;

    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
    // The Ib_next id, with its capital I, is the one bound to the next arrow.
    target.next = Utils.findRequiredViewAsType(source, R.id.Ib_next, "field 'next'", ImageView.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.ib_prev, "field 'previous'", ImageView.class);
    target.txtPresentCount = Utils.findRequiredViewAsType(source, R.id.txtPresentCount, "field 'txtPresentCount'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtAbsentCount = Utils.findRequiredViewAsType(source, R.id.txtAbsentCount, "field 'txtAbsentCount'", TextView.class);
    target.txtAbsent = Utils.findRequiredViewAsType(source, R.id.txtAbsent, "field 'txtAbsent'", TextView.class);
    target.txtHalfLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtHalfLeaveCount, "field 'txtHalfLeaveCount'", TextView.class);
    target.txtHalfLeave = Utils.findRequiredViewAsType(source, R.id.txtHalfLeave, "field 'txtHalfLeave'", TextView.class);
    target.txtFullLeaveCount = Utils.findRequiredViewAsType(source, R.id.txtFullLeaveCount, "field 'txtFullLeaveCount'", TextView.class);
    target.txtFullLeave = Utils.findRequiredViewAsType(source, R.id.txtFullLeave, "field 'txtFullLeave'", TextView.class);
    target.txtEarlyGoingCount = Utils.findRequiredViewAsType(source, R.id.txtEarlyGoingCount, "field 'txtEarlyGoingCount'", TextView.class);
    target.txtLateComingCount = Utils.findRequiredViewAsType(source, R.id.txtLateComingCount, "field 'txtLateComingCount'", TextView.class);
    target.mLayoutEarlyLate = Utils.findRequiredViewAsType(source, R.id.layoutEarlyLate, "field 'mLayoutEarlyLate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentAttendanceCalendarFargment target = this.target;
    // A second unbind throws instead of clearing again, since target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields are cleared, so this binding no
    // longer holds the fragment.
    this.target = null;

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
