/*
 * Shows one test's results as a table: a bold header row, then one row per student with the test
 * date, name, rank and marks obtained. onCreateView binds the table and reads the test id, date
 * and average marks from the arguments. If the network is up it shows a loading dialog and calls
 * loadTestResults, which posts the database connection string and test id to the results service
 * and builds the rows in the callback, tinting rows whose marks fall below the average. The
 * context field is set in onAttach and cleared in onDetach, and the callbacks check it so that
 * late replies are dropped.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class TestDetailFragment extends BaseFragment{

    private Context context;
    private LoadingDialog loadingDialog;
    private String testId;
    private String testDate;
    /**
     * Average marks from the arguments; -1 turns off row colouring. Bundle.getDouble returns 0.0
     * when the key is absent, and then only negative marks, such as the absent value -1, fall
     * below it.
     */
    private double avgMarks;

    @BindView(R.id.tableLayout1)
    TableLayout table;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_test_in_tabular_form, container, false);
        // Fills the table field before any row is added.
        ButterKnife.bind(this,view);

        loadingDialog = new LoadingDialog(context,"please wait...");

        if(getArguments() != null) {
            testId = getArguments().getString("mountcarmel.intent.extra.TEST_ID");
            testDate = getArguments().getString("TestDate");
            avgMarks = getArguments().getDouble("AvgMarks");
        }

        // With no network nothing is queued and the table stays empty. The dialog is shown only
        // when a request is queued, since the callbacks dismiss it.
        if(NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            loadTestResults();
        } else {
            Toast.makeText(context,getString(R.string.no_network),Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void loadTestResults() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(context));
        params.addProperty("TestId", testId);

        Call<JsonObject> call = ApiClient.getInstance(context).getBaseService().getResultsForTest(AppUtils.getRequestHeaders(getActivity()),params);

        call.enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // onDetach nulls context, so a reply after detach leaves the views alone.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject res = response.body().get("Results").getAsJsonObject();
                        JsonArray studentTestResults = res.getAsJsonArray("StudentsTestResults");


                        // For an empty result list nothing is added, not even the header.
                        if(studentTestResults.size() > 0) {

                            // The header and data rows use the same row layout, and each row's
                            // weight sum is set to 4 for its four cells.
                            final View row_header = View.inflate(context,R.layout.table_row_admin, null);
                            final TableRow tr_head = (TableRow) row_header.findViewById(R.id.row);
                            tr_head.setWeightSum(4);

                            TextView tv1 = (TextView) row_header.findViewById(R.id.text1);
                            TextView tv2 = (TextView) row_header.findViewById(R.id.text2);
                            // Rank goes into the text5 view, which is the same view that holds
                            // rank in the data rows below.
                            TextView tv3 = (TextView) row_header.findViewById(R.id.text5);
                            TextView tv4 = (TextView) row_header.findViewById(R.id.text4);

                            tv1.setText("Test Date");
                            tv1.setTypeface(null, Typeface.BOLD);
                            tv2.setText("Student Name");
                            tv2.setTypeface(null, Typeface.BOLD);
                            tv3.setText("Student Rank");
                            tv3.setTypeface(null, Typeface.BOLD);
                            tv4.setText("Obt. Marks");
                            tv4.setTypeface(null, Typeface.BOLD);

                            table.addView(tr_head);

                            // Rows keep the server's order, unlike the chart, which reverses it.
                            for(int i=0;i<studentTestResults.size();i++)
                            {

                                final View row_data = View.inflate(context,R.layout.table_row_admin, null);
                                JsonObject studentTestResult = studentTestResults.get(i).getAsJsonObject();

                                final TableRow tr_data = (TableRow) row_data.findViewById(R.id.row);
                                tr_data.setWeightSum(4);

                                TextView dCol1 = (TextView) row_data.findViewById(R.id.text1);
                                TextView dCol2 = (TextView) row_data.findViewById(R.id.text2);
                                TextView dCol3 = (TextView) row_data.findViewById(R.id.text5);
                                TextView dCol4 = (TextView) row_data.findViewById(R.id.text4);

                                // Every row repeats the single test date from the arguments.
                                dCol1.setText(testDate);
                                dCol1.setTypeface(Typeface.DEFAULT_BOLD);
                                dCol2.setText(studentTestResult.get("Name").getAsString());
                                dCol2.setGravity(Gravity.CENTER_HORIZONTAL);

                                // Gson returns null for a missing member, so a result without
                                // Name, StudentRank or MarksObtained makes this loop throw.
                                dCol3.setText(String.valueOf(studentTestResult.get("StudentRank").getAsInt()));
                                dCol3.setGravity(Gravity.CENTER_HORIZONTAL);

                                double marksObt = studentTestResult.get("MarksObtained").getAsDouble();

                                // -1 shows as "Absent"; other values print as a double, so 45
                                // shows as "45.0".
                                dCol4.setText(marksObt == -1 ? "Absent" : String.valueOf(marksObt));

                                dCol4.setTextColor(Color.BLACK);
                                dCol4.setGravity(Gravity.CENTER_HORIZONTAL);

                                // Example: with avgMarks 42.5, marks of 40 tint all four cells
                                // red_light and 45 gives them the bordered background. An absent
                                // student (-1) is below any average of zero or more, so that row
                                // is tinted too. With avgMarks -1 neither background is set.
                                if(avgMarks != -1) {
                                    if (marksObt < avgMarks) {
                                        dCol4.setBackgroundColor(AppUtils.getColorCompat(context,R.color.red_light));
                                        dCol1.setBackgroundColor(AppUtils.getColorCompat(context,R.color.red_light));
                                        dCol2.setBackgroundColor(AppUtils.getColorCompat(context,R.color.red_light));
                                        dCol3.setBackgroundColor(AppUtils.getColorCompat(context,R.color.red_light));
                                    } else {
                                        dCol4.setBackground(AppUtils.getDrawableCompat(context,R.drawable.table_row_border));
                                        dCol1.setBackground(AppUtils.getDrawableCompat(context,R.drawable.table_row_border));
                                        dCol2.setBackground(AppUtils.getDrawableCompat(context,R.drawable.table_row_border));
                                        dCol3.setBackground(AppUtils.getDrawableCompat(context,R.drawable.table_row_border));
                                    }
                                }

                                table.addView(tr_data);
                            }

                        }
                    } else {
                        // A non-success status shows the server's Message text.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers an HTTP error or an empty body.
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
                // Called for network or conversion failures.
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null) {
                    loadingDialog.dismiss(context);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialog, toasts, inflation and API client; it is set before onCreateView
        // runs.
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The callbacks check for this null context.
        context = null;
    }

    /**
     * onDestroyView runs before onDetach, so context is still set for the dismiss.
     */
    @Override
    public void onDestroyView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss(context);
        }

        super.onDestroyView();
    }
}
