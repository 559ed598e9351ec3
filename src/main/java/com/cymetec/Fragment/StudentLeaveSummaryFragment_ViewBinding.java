/*
 * Connects the fragment's bound fields and click handler to views inside a given root view, and
 * undoes that on unbind. The constructor looks up each required view by id, assigns it to the
 * target's field, and wires the date label and the fab to the fragment's onClick; unbind nulls
 * those fields and removes both listeners.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class StudentLeaveSummaryFragment_ViewBinding implements Unbinder {
  private StudentLeaveSummaryFragment target;

  private View dateView;

  private View fabView;

  /**
   * Each lookup is required, so a missing id or wrong view type fails here with the quoted field
   * description rather than later.
   */
  public StudentLeaveSummaryFragment_ViewBinding(final StudentLeaveSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerLeaveSummary = Utils.findRequiredViewAsType(source, R.id.recyclerLeaveSummary, "field 'mRecyclerLeaveSummary'", RecyclerView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'mTxtDate' and method 'onClick'");
    target.mTxtDate = Utils.castView(view, R.id.date, "field 'mTxtDate'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one date picker.
    dateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudentLeaveSummaryFragment target = this.target;
    // A second unbind throws; target is nulled first so that check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerLeaveSummary = null;
    target.mRecyclerViewTime = null;
    target.mTxtDate = null;
    target.mTxtEmpty = null;

    dateView.setOnClickListener(null);
    dateView = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
