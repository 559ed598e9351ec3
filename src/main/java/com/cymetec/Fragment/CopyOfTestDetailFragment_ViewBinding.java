/*
 * Binds CopyOfTestDetailFragment's thirteen view fields to views in the inflated layout and sets
 * them back to null on unbind.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.cymetec.R;

public class CopyOfTestDetailFragment_ViewBinding implements Unbinder {
    private CopyOfTestDetailFragment target;

    public CopyOfTestDetailFragment_ViewBinding(CopyOfTestDetailFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type makes
        // findRequiredViewAsType throw with the quoted field name, so the layout must keep all
        // thirteen ids and their types.
        target.mTxtTitle = Utils.findRequiredViewAsType(source,
                R.id.title, "field 'mTxtTitle'", TextView.class);
        target.mTxtTotalMarks = Utils.findRequiredViewAsType(source,
                R.id.total_marks, "field 'mTxtTotalMarks'", TextView.class);
        target.mTxtObtainedMark = Utils.findRequiredViewAsType(source,
                R.id.obtaineMark, "field 'mTxtObtainedMark'", TextView.class);
        target.mTxtPercentage = Utils.findRequiredViewAsType(source,
                R.id.percentage, "field 'mTxtPercentage'", TextView.class);
        target.mTxtMax = Utils.findRequiredViewAsType(source,
                R.id.max_marks, "field 'mTxtMax'", TextView.class);
        target.mCommentLayout = Utils.findRequiredViewAsType(source,
                R.id.layout_comments, "field 'mCommentLayout'", LinearLayout.class);
        target.mTxtComment = Utils.findRequiredViewAsType(source,
                R.id.commentdes, "field 'mTxtComment'", TextView.class);
        // This field uses the framework id android.R.id.empty rather than an app id, so the layout
        // must declare that id on a TextView.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source,
                android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.chartContainer = Utils.findRequiredViewAsType(source,
                R.id.layout_chart_1, "field 'chartContainer'", LinearLayout.class);
        target.layoutHint = Utils.findRequiredViewAsType(source,
                R.id.hint, "field 'layoutHint'", LinearLayout.class);
        target.mLayoutStatus = Utils.findRequiredViewAsType(source,
                R.id.statusLayout, "field 'mLayoutStatus'", LinearLayout.class);
        // The chart view must be a HorizontalBarChart, since setupChart and loadChartData call its
        // bar-chart settings and data methods.
        target.mHozChart = Utils.findRequiredViewAsType(source,
                R.id.chart2, "field 'mHozChart'", HorizontalBarChart.class);
        target.mLayoutNote = Utils.findRequiredViewAsType(source,
                R.id.layout_note, "field 'mLayoutNote'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CopyOfTestDetailFragment target = this.target;
        // Calling unbind twice throws; the first call drops the target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, the fragment code that reads these fields, such as loadChartData
        // touching mHozChart, must not run, since every field is null.
        target.mTxtTitle = null;
        target.mTxtTotalMarks = null;
        target.mTxtObtainedMark = null;
        target.mTxtPercentage = null;
        target.mTxtMax = null;
        target.mCommentLayout = null;
        target.mTxtComment = null;
        target.mTxtEmpty = null;
        target.chartContainer = null;
        target.layoutHint = null;
        target.mLayoutStatus = null;
        target.mHozChart = null;
        target.mLayoutNote = null;
    }
}
