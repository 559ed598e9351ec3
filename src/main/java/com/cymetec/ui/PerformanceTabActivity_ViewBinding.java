/*
 * Attaches the activity's pager, chart and tab views to its fields by id, sends clicks on imgBack
 * to its onClick through a debouncing listener, and clears all of this in unbind. A view that is
 * missing or of the wrong type makes binding fail at once.
 */
package com.cymetec.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.cymetec.R;

public class PerformanceTabActivity_ViewBinding implements Unbinder {
  private PerformanceTabActivity target;

  private View imgBackView;

  public PerformanceTabActivity_ViewBinding(final PerformanceTabActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceTabActivity target = this.target;
    // A second unbind throws because target is cleared on the first; nulling the fields and the
    // listener drops this binding's references to the activity and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mChart = null;
    target.tabLayout = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
