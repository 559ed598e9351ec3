/*
 * Binds the fragment's two lists and two text views from the inflated layout, and routes clicks on
 * the date label and the floating button to the fragment's onClick. unbind reverses this.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TeacherLeaveSummaryFragment_ViewBinding implements Unbinder {
  private TeacherLeaveSummaryFragment target;

  private View viewDate;

  private View viewFab;

  /**
   * Required-view lookups fail at bind time if an id is missing or has the wrong type. The date
   * view is both a field and a click target.
   */
  public TeacherLeaveSummaryFragment_ViewBinding(final TeacherLeaveSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerLeaveSummary = Utils.findRequiredViewAsType(source, R.id.recyclerLeaveSummary, "field 'mRecyclerLeaveSummary'", RecyclerView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'mTxtDate' and method 'onClick'");
    target.mTxtDate = Utils.castView(view, R.id.date, "field 'mTxtDate'", TextView.class);
    viewDate = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherLeaveSummaryFragment target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerLeaveSummary = null;
    target.mRecyclerViewTime = null;
    target.mTxtDate = null;
    target.mTxtEmpty = null;

    // Listeners are removed so the views no longer point back at the fragment.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
