/*
 * Looks up the attendance report fragment's month label, its previous and next image buttons and
 * its calendar grid in the inflated layout, and assigns them to the fragment's fields. Clicks on
 * either button go to the fragment's single onClick through debouncing listeners, so onClick has
 * to tell the two buttons apart by the view it receives. unbind() undoes this once: it clears the
 * fields and removes both listeners.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AttendanceReportFragment_ViewBinding implements Unbinder {
  private AttendanceReportFragment fragment;

  /**
   * Kept only so unbind() can remove the click listener from the same view object.
   */
  private View previousView;

  private View nextView;

  public AttendanceReportFragment_ViewBinding(final AttendanceReportFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_prev, "field 'previous' and method 'onClick'");
    fragment.previous = Utils.castView(view, R.id.ib_prev, "field 'previous'", ImageButton.class);
    previousView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Ib_next, "field 'next' and method 'onClick'");
    fragment.next = Utils.castView(view, R.id.Ib_next, "field 'next'", ImageButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
    fragment.gridview = Utils.findRequiredViewAsType(source, R.id.gv_calendar, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    AttendanceReportFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a second unbind() call reaches the exception above.
    this.fragment = null;

    fragment.tv_month = null;
    fragment.previous = null;
    fragment.next = null;
    fragment.gridview = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment.
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
