/*
 * Finds the chart, note text and note layout of TestDetailChartFragment by id in the inflated view
 * and assigns them to its fields; unbind nulls them again. Each lookup requires the view to exist
 * with the expected type and otherwise fails, naming the field.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.cymetec.R;

public class TestDetailChartFragment_ViewBinding implements Unbinder {
  private TestDetailChartFragment target;

  public TestDetailChartFragment_ViewBinding(TestDetailChartFragment target, View source) {
    this.target = target;

    target.mHozChart = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'mHozChart'", HorizontalBarChart.class);
    target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.note_des, "field 'mTxtMsg'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestDetailChartFragment target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHozChart = null;
    target.mTxtMsg = null;
    target.mLayout = null;
  }
}
