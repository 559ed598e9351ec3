/*
 * Attaches click handling for AllTeacherTimeTableFragment's date view and floating button, both
 * through debouncing listeners. No fields are bound, so unbind only removes the two listeners and
 * may run only once.
 */
package com.cymetec.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AllTeacherTimeTableFragment_ViewBinding implements Unbinder {
  private AllTeacherTimeTableFragment target;

  private View viewDate;

  private View viewFab;

  public AllTeacherTimeTableFragment_ViewBinding(final AllTeacherTimeTableFragment target,
      View source) {
    this.target = target;

    View view;
    // A click on the date view calls the fragment's onClick with no argument, while the fab passes
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.date, "method 'onClick'");
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call finds target already null and throws.
   */
  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    viewDate.setOnClickListener(null);
    viewDate = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
