/*
 * Draws a horizontal bar chart of marks per test from a JSON array string passed in the fragment
 * arguments. onCreateView inflates and binds the layout, prepares a non-cancelable progress dialog
 * and reads the array and the caller tag. When the array string is non-empty, setupChart
 * configures the chart and calls loadChartData, which picks a marks field per entry by user type
 * and caller, builds the bars and labels, and sizes the chart to the bar count. The chart and the
 * note layout end up visible whether or not any data was given.
 */
package com.cymetec.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;

public class CopyOfTestDetailFragment extends BaseFragment implements
        OnChartValueSelectedListener, OnChartGestureListener {
    ProgressDialog progressDialog;
    boolean loaded;

    @BindView(R.id.title)
    TextView mTxtTitle;

    @BindView(R.id.total_marks)
    TextView mTxtTotalMarks;

    @BindView(R.id.obtaineMark)
    TextView mTxtObtainedMark;

    @BindView(R.id.percentage)
    TextView mTxtPercentage;

    @BindView(R.id.max_marks)
    TextView mTxtMax;

    @BindView(R.id.layout_comments)
    LinearLayout mCommentLayout;
    @BindView(R.id.commentdes)
    TextView mTxtComment;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.layout_chart_1)
    LinearLayout chartContainer;
    @BindView(R.id.hint)
    LinearLayout layoutHint;
    @BindView(R.id.statusLayout)
    LinearLayout mLayoutStatus;
    @BindView(R.id.chart2)
    HorizontalBarChart mHozChart;
    @BindView(R.id.layout_note)
    LinearLayout mLayoutNote;

    /**
     * Raw JSON array text from the arguments; loadChartData parses it on each call and does
     * nothing when it is null or empty.
     */
    private String jsonData;
    private String activityFrom;

    /**
     * Axis, zoom and legend settings are applied around loadChartData, so animateY runs on the
     * data just set.
     */
    private void setupChart(HorizontalBarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(60);

        // disable barDataObjects double tap zoom and pinch zoom
        if (chart.isPinchZoomEnabled())
            chart.setPinchZoom(false);
        // With scaling and double-tap zoom off, the chart cannot be zoomed; bars stay readable
        // because loadChartData resizes the view instead.
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        XAxis xLabels = chart.getXAxis();
        xLabels.setDrawAxisLine(true);
        xLabels.setDrawGridLines(true);
        xLabels.setGridLineWidth((float) 0.3);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridLineWidth((float) 0.3);



        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        // Pins the left axis minimum at zero so every bar starts from zero marks.
        leftAxis.setAxisMinValue(0f);

        loadChartData();

        chart.animateY(2500);

        // The legend is disabled, so the position and spacing set after this only show if it is
        // enabled again.
        Legend mlegend = chart.getLegend();
        mlegend.setEnabled( false );
        mlegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mlegend.setFormSize(8f);
        mlegend.setXEntrySpace( 4f);
    }
    private void loadChartData() {

        if (!TextUtils.isEmpty(jsonData)) {

            JsonArray jsonArray = AppUtils.parseJsonArray(jsonData);
            ArrayList<String> xLabels = new ArrayList<>();
            ArrayList<String> testTitle = new ArrayList<>();
            ArrayList<Integer> TotalMarks = new ArrayList<>();
            ArrayList<Float> ObtainedMarks = new ArrayList<>();
            ArrayList<BarEntry> obtainedMarksData = new ArrayList<>();

            // This branch holds when the user type is 1 or the caller is TeacherPerformance (any
            // casing), and the caller is not ParentPerformance. Both loops walk the array from
            // last to first, so the last element becomes bar 0.
            if((AppPreferences.getUserTypeId(getActivity())==1||activityFrom.equalsIgnoreCase("TeacherPerformance"))&&!activityFrom.equalsIgnoreCase( "ParentPerformance" )) {
                for(int i=jsonArray.size() - 1; i>= 0; i--){
                    JsonObject obj = jsonArray.get(i).getAsJsonObject();
                    // The inner test repeats the outer condition, which is already true here, so
                    // with or without IsPublic every entry plots AvgMarksObtained, with JSON null
                    // read as 0.
                    if(obj.has( "IsPublic" ))
                    {

                        ObtainedMarks.add(AppPreferences.getUserTypeId(getActivity())==1||
                                activityFrom.equalsIgnoreCase("TeacherPerformance")?(obj.get("AvgMarksObtained").isJsonNull() ? 0 : obj.get("AvgMarksObtained").getAsFloat())
                                :(obj.get("ObtainedMarks").isJsonNull() ? 0 : obj.get("ObtainedMarks").getAsFloat()));
                    }
                    else
                    {
                        ObtainedMarks.add((AppPreferences.getUserTypeId(getActivity())==1||
                                activityFrom.equalsIgnoreCase("TeacherPerformance")) && !activityFrom.equalsIgnoreCase( "ParentPerformance" )
                                ?(obj.get("AvgMarksObtained").isJsonNull() ? 0 : obj.get("AvgMarksObtained").getAsFloat())
                                :(obj.get("ObtainedMarks").isJsonNull() ? 0 : obj.get("ObtainedMarks").getAsFloat()));
                    }
                    TotalMarks.add(obj.get("TotalMarks").getAsInt());
                    testTitle.add(obj.get("TestTitle").getAsString());
                }
            }
            else {
                // Here the outer condition is false, so the inner ternary takes ObtainedMarks,
                // with null read as 0. Entries whose HighestMarks is JSON null are skipped
                // entirely and add no title or total, which keeps the three lists the same length.
                for(int i=jsonArray.size() - 1; i>= 0; i--) {
                    JsonObject obj = jsonArray.get(i).getAsJsonObject();
                    if (!obj.get( "HighestMarks" ).isJsonNull()) {
                        ObtainedMarks.add((AppPreferences.getUserTypeId(getActivity()) == 1 ||
                                activityFrom.equalsIgnoreCase( "TeacherPerformance" )) && !activityFrom.equalsIgnoreCase( "ParentPerformance" )
                                ? (obj.get( "HighestMarks" ).isJsonNull() ? 0 : obj.get( "HighestMarks" ).getAsFloat())
                                : (obj.get( "ObtainedMarks" ).isJsonNull() ? 0 : obj.get( "ObtainedMarks" ).getAsFloat()));
                        TotalMarks.add( obj.get( "TotalMarks" ).getAsInt() );
                        testTitle.add( obj.get( "TestTitle" ).getAsString() );
                    }
                }
            }

            for (int i = 0; i < TotalMarks.size(); i++) {

                // Labels give the title and then the total in brackets; for example, "Unit 1" with
                // TotalMarks 50 gives "Unit 1(50)". Each entry's x index is its position in these
                // lists.
                xLabels.add(testTitle.get(i)+"("+TotalMarks.get(i)+")");
                obtainedMarksData.add(new BarEntry(ObtainedMarks.get(i), i));
               
                // Each pass builds a new data set from all entries added so far and sets it on the
                // chart, so after the last pass the chart holds every bar and its height matches
                // the full label count.
                BarDataSet obtainedMarks = new BarDataSet(obtainedMarksData, "");
                obtainedMarks.setColors(new int[]{Color.rgb(255, 159, 7)});
                obtainedMarks.setLabel("Obtained Marks");
                ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
                barDataSets.add(obtainedMarks);

                BarData data = new BarData(xLabels, barDataSets);
                data.setValueTextSize(10f);
               
                mHozChart.setData(data);

                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                // Converts 30dp to pixels with the screen density; at density 2.0 a bar gets 60
                // px.
                float px = 30 * (getResources().getDisplayMetrics().density);

                // bar height in pixels for 30dp
                int finalHeight = (int) px;
               
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // More than two labels give 30dp per bar, so five tests at density 2.0 give 300
                // px. One or two labels get a fixed 150 px, a raw pixel value not scaled by
                // density.
                if(xLabels.size()>2)
                {
                	 params.height =xLabels.size()*finalHeight;
                	
                }
                else
                {
                	 params.height =150;
                }
                	
                mHozChart.setLayoutParams(params);
                
                mHozChart.invalidate();
                mHozChart.animate();
                mHozChart.invalidate();
            }


        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_copy_of_testdetail_activity, container, false);
        bindViews(view);
        // The dialog gets a transparent window background and cannot be cancelled by the user.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        loaded=true;
        if (getArguments() != null) {
            // EXTRA_ARRAY holds the JSON text for the chart; activityFrom is read before
            // setupChart because loadChartData compares it.
            jsonData = getArguments().getString( AppUtils.EXTRA_ARRAY );
            activityFrom = getArguments().getString( "extra_activity_from" );
            if (!TextUtils.isEmpty(jsonData)) {
                mHozChart.setVisibility(View.VISIBLE);
                view.findViewById(R.id.layout_note).setVisibility(View.VISIBLE );
                setupChart( mHozChart );
            }
        }
        // Shown again unconditionally, so the chart and the note are visible even when no array
        // was passed and the chart has no data.
        mHozChart.setVisibility(View.VISIBLE);
        mLayoutNote.setVisibility(View.VISIBLE );
        return view;
    }

    /**
     * The gesture and selection callbacks below take no action.
     */
    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float velocityX, float velocityY) {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartScale(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me, MotionEvent me1, float velocityX, float velocityY) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }
    
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
