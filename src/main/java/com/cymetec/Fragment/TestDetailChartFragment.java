/*
 * Shows one test's results as a horizontal bar chart, with one bar per present student giving
 * marks obtained and the percentage in brackets in the label. onCreateView reads the test id from
 * the arguments and, if the network is up, shows a loading dialog and calls fetchChartData, which
 * posts the database connection string and test id to the results service. On a successful,
 * non-empty reply the callback stores the student array in testResults and calls styleChart, which
 * sets up axes and legend and calls setupChartData to build the bars and size the chart. The
 * context field is set in onAttach and cleared in onDetach, and the callbacks check it so that a
 * reply arriving after detach is ignored.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import base.network.NetworkUtils;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TestDetailChartFragment extends BaseFragment implements com.github.mikephil.charting.listener.OnChartGestureListener, com.github.mikephil.charting.listener.OnChartValueSelectedListener {

    private Context context;
    private LoadingDialog loadingDialog;

    private String testId;

    /**
     * Student result objects from the last successful reply. setupChartData reads this without a
     * null check, so it must be set before styleChart runs, and only the fetch callback sets it.
     */
    private JsonArray testResults;

    @BindView(R.id.chart2)
    HorizontalBarChart mHozChart;

    @BindView(R.id.note_des)
    TextView mTxtMsg;

    @BindView(R.id.layout_note)
    LinearLayout mLayout;


    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_copy_of_testdetail_activity, container, false);

        bindViews(view);

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        loadingDialog = new LoadingDialog(context, "please wait...");

        mTxtMsg.setText("Brackets indicates percentage");

        // Without arguments testId stays null, and the request below is still built with it.
        if (getArguments() != null) {
            testId = getArguments().getString("mountcarmel.intent.extra.TEST_ID");
        }

        mHozChart.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.VISIBLE);

        // With no network no request is queued, so the chart gets no data. The loading dialog is
        // shown only when a request is queued, because the callbacks are what dismiss it.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            fetchChartData();
        } else {
            Toast.makeText(context,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void styleChart(HorizontalBarChart chart) {
        chart.setDrawBarShadow(false);

        if (chart.isPinchZoomEnabled()) chart.setPinchZoom(false);

        // Zoom and scaling are off, so the chart's size comes only from the layout params set in
        // setupChartData.
        chart.setScaleEnabled(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription("");
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridLineWidth(0.3f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridLineWidth(0.3f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        // Bar lengths are measured from zero marks.
        leftAxis.setAxisMinValue(0f);

        // Data is set before animateY so that the animation plays over the new bars.
        setupChartData();

        chart.animateY(2500);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }


    private void setupChartData() {


        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<String> studentNames = new ArrayList<String>();
        ArrayList<Integer> percentages = new ArrayList<Integer>();
        ArrayList<Double> marksObts = new ArrayList<Double>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();


        // Walks the reply from last to first, so chart index 0 holds the server's last student.
        // Absent students (marks -1) are dropped here, and the three lists stay index-aligned with
        // one entry per present student.
        for (int i = testResults.size() - 1; i >= 0; i--) {

            JsonObject testResult = testResults.get(i).getAsJsonObject();
            double marksObtained = testResult.get("MarksObtained").getAsDouble();

            // -1 marks an absent student
            if (marksObtained == -1) {
                continue;
            }
            marksObts.add(testResult.get("MarksObtained").getAsDouble());
            percentages.add(testResult.get("Percentage").getAsInt());
            studentNames.add(testResult.get("Name").getAsString());
        }

        // Example: with present students A at 80%, B at -1% and C at 55%, B is skipped. A gets
        // label "A(80)" at index 0 and C gets "C(55)" at index 1, so the bar indexes stay
        // contiguous.
        for (int i = 0; i < percentages.size(); i++) {

            double marks = marksObts.get(i);
            // A percentage of -1 drops the bar and its label; each bar takes the index of the label
            // just added.
            if (percentages.get(i) == -1)
                continue;
            xVals.add(studentNames.get(i) + "(" + percentages.get(i) + ")");

            // The double is turned into a float through its decimal string and wrapped as a
            // one-value stacked entry, so each bar has a single segment.
            yVals.add(new BarEntry(new float[]
                    {
                            Float.parseFloat(String.valueOf(marks))

                    }, xVals.size() - 1));
        }



        BarDataSet set1;

        set1 = new BarDataSet(yVals, "");
        set1.setColors(new int[]{
                Color.rgb(255, 159, 7)

        });
        set1.setLabel("Obtained Marks");

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // BarData pairs each entry with the label in xVals at the entry's index, which is why that
        // index is taken from xVals.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);

        mHozChart.setData(data);

        // set height based on the number of bars
        Point size = new Point();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getSize(size);
        // 30 dp per bar, converted to pixels: at a density of 2.0 each bar gets 60 px.
        float scale = getResources().getDisplayMetrics().density;
        int dp = (int) (30 * scale);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // For example, 5 bars give a 300 px tall chart. Two or fewer bars get a fixed 150 px,
        // which is a pixel value and not scaled by density.
        if(xVals.size() > 2) {
            params.height = xVals.size() * dp;
        } else {
            params.height = 150;
        }

        // The new params keep full width and the computed height; invalidate redraws the chart
        // with the new data and size.
        mHozChart.setLayoutParams(params);
        mHozChart.invalidate();
        mHozChart.animate();
        mHozChart.invalidate();
    }


    /**
     * Sends DbCon from preferences and the TestId argument. Retrofit on Android delivers the
     * callback on the main thread, so the views can be touched directly there.
     */
    private void fetchChartData() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(context));
        params.addProperty("TestId", testId);

        Call<JsonObject> call = ApiClient.getInstance(context).getBaseService().getResultsForTest(AppUtils.getRequestHeaders(getActivity()),params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // onDetach nulls context, so a reply after detach is dropped without touching
                // views or the dialog. onDestroyView has already dismissed the dialog in that
                // case.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is matched case-insensitively. Any other value shows the server's
                    // Message text instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject res = response.body().get("Results").getAsJsonObject();
                        testResults = res.getAsJsonArray("StudentsTestResults");

                        // An empty array leaves the chart without data; only a non-empty one is
                        // styled and plotted.
                        if (testResults.size() > 0) {
                            mHozChart.setVisibility(View.VISIBLE);
                            mLayout.setVisibility(View.VISIBLE);
                            styleChart(mHozChart);
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers an HTTP error or an empty body, using the response's status message.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached on every path through onResponse after the context check.
                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                // Called for network or conversion failures; shows a generic not-responding
                // message.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    /**
     * Kept for the dialog, toasts and API client. onAttach runs before onCreateView, so it is set
     * when the view is built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onChartFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    /**
     * The callbacks check for this null context.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * onDestroyView runs before onDetach, so context is still set when the dialog is dismissed
     * here.
     */
    @Override
    public void onDestroyView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }

        super.onDestroyView();
    }
}
