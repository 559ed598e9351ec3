/*
 * Renders one subject's test results as a table. The table is built from a JSON array string
 * passed in the fragment arguments, together with class and subject identifiers. The caller tag
 * and the stored user type id choose between two layouts: a class-wide statistics table (date,
 * topic, average, maximum, lowest, highest) and a per-student table (date, topic, marks obtained,
 * highest, rank, total). In both cases a bold header row is added to tableLayout1 first, then one
 * row per JSON object. A null or empty string, or an empty array, shows the no-record panel
 * instead. The identifiers are kept in fields so row click listeners can forward them to the test
 * editing or test detail screens.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.ui.AddTestActivity;
import com.cymetec.ui.TestDetailActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.Locale;

public class TestSubjectDetailFragment extends BaseFragment {

    /**
     * Filled from the arguments in onCreateView before any row listener is attached, and read only
     * inside those listeners when forwarding extras. They stay null when the fragment has no
     * arguments.
     */
    private String classId, subId, className, subjectName;
    /**
     * The three bound views are assigned by bindViews at the start of onCreateView and are null
     * until it runs, so nothing may touch them earlier.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    /**
     * Inflates the layout, prepares the empty-state panel, then builds the whole table
     * synchronously from the arguments. Nothing is loaded later, so the table reflects only what
     * the caller passed in.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.content_test_in_tabular_form, container, false);
        bindViews(view);
        // Copying through the constant state and mutating gives this fragment its own drawable
        // instance, so the multiply colour filter below does not tint other users of the same
        // resource.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.performance).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FC4C02"), PorterDuff.Mode
                .MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Test details not found.");
        // Without arguments the view is returned with the no-record panel in whatever visibility
        // the layout declares.
        if (getArguments() != null) {
            String jArray = getArguments().getString(AppUtils.EXTRA_ARRAY);
            // Caller tag, compared case-insensitively below; "ParentPerformance" forces the
            // student table even for user type id 1.
            String activity = getArguments().getString("extra_activity_from");
            subId = getArguments().getString("mountcarmel.intent.extra.SUBID");
            classId = getArguments().getString("mountcarmel.intent.extra.CLASS_ID");
            className = getArguments().getString("mountcarmel.intent.extra.CLASS_NAME");
            subjectName = getArguments().getString("mountcarmel.intent.extra.SUBJECT");
            TableLayout stk = view.findViewById(R.id.tableLayout1);
            // A null or empty string skips parsing and shows the no-record panel through the final
            // else.
            if (!TextUtils.isEmpty(jArray)) {
                mLayoutNoRecord.setVisibility(View.GONE);
                JsonArray jsonArr = AppUtils.parseJsonArray(jArray);
                // Class-wide statistics table; otherwise the table of the student's own marks
                if ((AppPreferences.getUserTypeId(getActivity()) == 1 || activity.equalsIgnoreCase("TeacherPerformance")) && !
                        activity.equalsIgnoreCase("ParentPerformance")) {
                    // An empty array shows the no-record panel instead of a header with no rows
                    // beneath it.
                    if (jsonArr.size() > 0) {
                        // The header is inflated from the same row layout as the data rows so its
                        // six cells line up with the columns below: text1 date, text2 topic, text3
                        // average, text4 maximum, text5 lowest, text6 highest.
                        final View v = View.inflate(getActivity(), R.layout.table_row_admin, null);
                        TableRow tr = v.findViewById(R.id.row);
                        TextView txtTestDate = v.findViewById(R.id.text1);
                        TextView txtTopic = v.findViewById(R.id.text2);
                        TextView txtStudentAvgMarks = v.findViewById(R.id.text3);
                        TextView txtTotalmaximum = v.findViewById(R.id.text4);
                        TextView txtLowestMarks = v.findViewById(R.id.text5);
                        TextView txtHighestMarks = v.findViewById(R.id.text6);
                        txtTestDate.setText("Test Date");
                        txtTestDate.setTypeface(null, Typeface.BOLD);
                        txtTopic.setText("Topic");
                        txtTopic.setTypeface(null, Typeface.BOLD);
                        txtLowestMarks.setText("Lowest Marks");
                        txtLowestMarks.setTypeface(null, Typeface.BOLD);
                        txtHighestMarks.setText("Highest Marks");
                        txtHighestMarks.setTypeface(null, Typeface.BOLD);
                        txtStudentAvgMarks.setText("Avg.Marks Obt.");
                        txtStudentAvgMarks.setTypeface(null, Typeface.BOLD);
                        txtTotalmaximum.setText("Maximum Marks");
                        txtTotalmaximum.setTypeface(null, Typeface.BOLD);
                        stk.addView(tr);
                        for (int i = 0; i < jsonArr.size(); i++) {
                            final View itemv = View.inflate(getActivity(), R.layout.table_row_admin, null);
                            // Each element must be a JSON object; Gson's getAsJsonObject throws
                            // for any other element type, which aborts the whole view creation.
                            final JsonObject item = jsonArr.get(i).getAsJsonObject();
                            TableRow table1 = itemv.findViewById(R.id.row);


                            TextView tv1 = itemv.findViewById(R.id.text1);
                            TextView tv2 = itemv.findViewById(R.id.text2);
                            TextView tv3 = itemv.findViewById(R.id.text3);
                            TextView tv4 = itemv.findViewById(R.id.text4);
                            TextView tv5 = itemv.findViewById(R.id.text5);
                            TextView tv6 = itemv.findViewById(R.id.text6);
                            // Items carrying an IsPublic key are always added and get a route to
                            // the detail screen. Items without it are added only when HighestMarks
                            // is non-null, and they can open only the edit screen.
                            if (item.has("IsPublic")) {
                                // Tests that are not finalized yet are highlighted
                                if (item.has("IsFinalize")) {
                                    // IsFinalize false paints all six cells yellow and true gives
                                    // each cell the bordered background. A missing key leaves the
                                    // layout's own backgrounds.
                                    if (!item.get("IsFinalize").getAsBoolean()) {
                                        tv1.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv2.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv5.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv4.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv3.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv6.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                    } else {
                                        tv1.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv2.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv5.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv4.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv3.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv6.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                    }
                                }
                                // Spaces are stripped before parsing as MM/dd/yyyy, and the result
                                // is reformatted as MMM dd, yyyy. This text is both shown and
                                // forwarded to the detail screen. Only space characters are
                                // removed here, whereas the student table strips all whitespace.
                                String date1 = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy",
                                        item.get("DateOfTest").getAsString().replaceAll(" +", "")).toDate());
                                tv1.setText(date1);
                                // Taps route by state. User type id 2 is ignored. An item with
                                // IsFinalize false opens the edit screen with its test id under
                                // request code 101. Anything else, including items without
                                // IsFinalize, opens the detail screen.
                                table1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (AppPreferences.getUserTypeId(getActivity()) == 2) {
                                        } else if (item.has("IsFinalize") && !item.get("IsFinalize").getAsBoolean()) {
                                            Intent addIntent = new Intent(getActivity(), AddTestActivity.class);
                                            addIntent.putExtra("mountcarmel.intent.extra.CLASS_ID", classId);
                                            addIntent.putExtra("mountcarmel.intent.extra.SUBID", subId);
                                            addIntent.putExtra("mountcarmel.intent.extra.SUBJECT", subjectName);
                                            addIntent.putExtra("mountcarmel.intent.extra.CLASS_NAME", className);
                                            addIntent.putExtra("mountcarmel.intent.extra.TEST_ID", item.get("TestID").getAsString());
                                            startActivityForResult(addIntent, 101);
                                        } else {
                                            // The detail screen gets the same class and subject
                                            // extras as the edit screen, plus the test id, the
                                            // formatted date, the title, maximum marks as an int
                                            // and the average as a preformatted string.
                                            Intent in = new Intent(getActivity(), TestDetailActivity.class);
                                            in.putExtra("mountcarmel.intent.extra.TEST_ID", item.get("TestID").getAsString());
                                            in.putExtra("TestDate", date1);
                                            in.putExtra(AppUtils.EXTRA_TITLE, item.get("TestTitle").getAsString());
                                            in.putExtra("MaxMarks", item.get("TotalMarks").getAsInt());
                                            // The average is sent as text with two decimals in
                                            // English locale, so 72.456 becomes "72.46" and a JSON
                                            // null becomes "0.00", whatever the device's decimal
                                            // separator.
                                            in.putExtra("AvgMarks", String.format(Locale.ENGLISH, "%.2f",
                                                    !item.get("AvgMarksObtained").isJsonNull() ? item.get("AvgMarksObtained").getAsDouble() :
                                                            0d));
                                            in.putExtra("mountcarmel.intent.extra.CLASS_ID", classId);
                                            in.putExtra("mountcarmel.intent.extra.SUBID", subId);
                                            in.putExtra("mountcarmel.intent.extra.SUBJECT", subjectName);
                                            in.putExtra("mountcarmel.intent.extra.CLASS_NAME", className);
                                            startActivity(in);
                                        }
                                    }
                                });
                                tv1.setTypeface(Typeface.DEFAULT_BOLD);
                                // Non-public tests get a red dot before the title. The title
                                // itself is underlined and followed by a period.
                                tv2.setText(Html.fromHtml((item.get("IsPublic").getAsBoolean() ? "<u>" : "<font color='#FF0000'>●</font> <u>")
                                        + item.get("TestTitle").getAsString() + "</u>."));
                                tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                                // HighestMarks, AvgMarksObtained and TotalMarks are read without a
                                // has() check, so those keys must be present; only LowestMarks may
                                // be absent. A JSON null prints as an empty cell, and
                                // String.valueOf on a double shows 45 as "45.0".
                                tv6.setText(!item.get("HighestMarks").isJsonNull() ? String.valueOf(item.get("HighestMarks")
                                        .getAsDouble()) : "");
                                tv6.setGravity(Gravity.CENTER_HORIZONTAL);
                                tv5.setText(item.has("LowestMarks") && !item.get("LowestMarks").isJsonNull() ? String.valueOf(item.get
                                        ("LowestMarks").getAsDouble()) : "");
                                tv5.setGravity(Gravity.CENTER_HORIZONTAL);
                                // Two decimals in English locale, so 61.5 shows as "61.50"; a JSON
                                // null gives "0.00".
                                tv3.setText(String.format(Locale.ENGLISH, "%.2f",
                                        !item.get("AvgMarksObtained").isJsonNull() ? item.get("AvgMarksObtained").getAsDouble() : 0d));
                                tv3.setGravity(Gravity.CENTER_HORIZONTAL);
                                // TotalMarks is printed as a whole number, or an empty cell when
                                // null.
                                tv4.setText(!item.get("TotalMarks").isJsonNull() ? String.valueOf(item.get("TotalMarks").getAsInt()) : "");
                                tv4.setGravity(Gravity.CENTER_HORIZONTAL);
                                stk.addView(table1);
                            } else {
                                // Same finalization highlighting as the public branch, using the
                                // same colours and bordered background.
                                if (item.has("IsFinalize")) {
                                    if (!item.get("IsFinalize").getAsBoolean()) {
                                        tv1.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv2.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv5.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv4.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv3.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                        tv6.setBackgroundColor(AppUtils.getColorCompat(getActivity(), R.color.yellow));
                                    } else {
                                        tv1.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv2.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv5.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv4.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv3.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                        tv6.setBackground(AppUtils.getDrawableCompat(getActivity(), R.drawable
                                                .table_row_border));
                                    }
                                }
                                String date1 = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy",
                                        item.get("DateOfTest").getAsString().replaceAll(" +", "")).toDate());
                                tv1.setText(date1);
                                // Without IsPublic, a tap reacts only for unfinalized items, by
                                // opening the edit screen. Finalized rows lead nowhere, and user
                                // type id 2 is still ignored.
                                table1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (AppPreferences.getUserTypeId(getActivity()) == 2) {
                                        } else if (item.has("IsFinalize") && !item.get("IsFinalize").getAsBoolean()) {
                                            Intent addIntent = new Intent(getActivity(), AddTestActivity.class);
                                            addIntent.putExtra("mountcarmel.intent.extra.CLASS_ID", classId);
                                            addIntent.putExtra("mountcarmel.intent.extra.SUBID", subId);
                                            addIntent.putExtra("mountcarmel.intent.extra.SUBJECT", subjectName);
                                            addIntent.putExtra("mountcarmel.intent.extra.CLASS_NAME", className);
                                            addIntent.putExtra("mountcarmel.intent.extra.TEST_ID", item.get("TestID").getAsString());
                                            startActivityForResult(addIntent, 101);
                                        }
                                    }
                                });
                                tv1.setTypeface(Typeface.DEFAULT_BOLD);
                                // No visibility marker here, because the item has no IsPublic flag
                                // to test.
                                tv2.setText(Html.fromHtml("<u>" + item.get("TestTitle").getAsString() + "</u>."));
                                tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                                // The row is added only when HighestMarks is non-null; otherwise
                                // it is built and its listener set, but it is never shown.
                                if (!item.get("HighestMarks").isJsonNull()) {
                                    tv6.setText(String.valueOf(item.get("HighestMarks").getAsDouble()));
                                    tv6.setGravity(Gravity.CENTER_HORIZONTAL);
                                    // Here a missing or null lowest mark shows "0", rather than
                                    // the empty cell used for public items.
                                    tv5.setText(item.has("LowestMarks") && !item.get("LowestMarks").isJsonNull() ? String.valueOf(item.get("LowestMarks").getAsDouble()) : "0");
                                    tv5.setGravity(Gravity.CENTER_HORIZONTAL);
                                    // A missing AvgMarksObtained key shows "0", while a present
                                    // but null value shows "0.00".
                                    tv3.setText(item.has("AvgMarksObtained") ? String.format(Locale.ENGLISH, "%.2f",
                                            !item.get("AvgMarksObtained").isJsonNull() ? item.get("AvgMarksObtained").getAsDouble() : 0d)
                                            : "0");
                                    tv3.setGravity(Gravity.CENTER_HORIZONTAL);
                                    // TotalMarks must be present and non-null in this branch,
                                    // because getAsInt is applied to it directly.
                                    tv4.setText(String.valueOf(item.get("TotalMarks").getAsInt()));
                                    tv4.setGravity(Gravity.CENTER_HORIZONTAL);
                                    stk.addView(table1);
                                }
                            }
                        }
                    } else mLayoutNoRecord.setVisibility(View.VISIBLE);
                } else {
                    // Student table, used when neither condition above holds.
                    if (jsonArr.size() > 0) {
                        // This row layout has a seventh cell, hidden in the header and in every
                        // data row. Header order is text3 marks obtained, text4 highest, text5
                        // rank, text6 total. The local names of these views do not match the
                        // headings they receive.
                        final View v = View.inflate(getActivity(), R.layout.table_row, null);
                        TableRow tr = v.findViewById(R.id.row);
                        TextView txtTestDate = v.findViewById(R.id.text1);
                        TextView txtTopic = v.findViewById(R.id.text2);
                        TextView txtStudentAvgMarks = v.findViewById(R.id.text3);
                        TextView txtTotalmaximum = v.findViewById(R.id.text4);
                        TextView txtLowestMarks = v.findViewById(R.id.text5);
                        TextView txtHighestMarks = v.findViewById(R.id.text6);
                        TextView txtMarks = v.findViewById(R.id.text7);
                        txtMarks.setVisibility(View.GONE);
                        txtTestDate.setText("Test Date");
                        txtTestDate.setTypeface(null, Typeface.BOLD);
                        txtTopic.setText("Topic");
                        txtTopic.setTypeface(null, Typeface.BOLD);
                        txtStudentAvgMarks.setText("Marks Obt.");
                        txtStudentAvgMarks.setTypeface(null, Typeface.BOLD);
                        txtTotalmaximum.setText("Highest Marks");
                        txtTotalmaximum.setTypeface(null, Typeface.BOLD);
                        txtLowestMarks.setText("Rank");
                        txtLowestMarks.setTypeface(null, Typeface.BOLD);
                        txtHighestMarks.setText("Total Marks");
                        txtHighestMarks.setTypeface(null, Typeface.BOLD);
                        stk.addView(tr);
                        for (int i = 0; i < jsonArr.size(); i++) {
                            final View itemv = View.inflate(getActivity(), R.layout.table_row, null);
                            final JsonObject item = jsonArr.get(i).getAsJsonObject();
                            TableRow table1 = itemv.findViewById(R.id.row);

                            TextView tv1 = itemv.findViewById(R.id.text1);
                            TextView tv2 = itemv.findViewById(R.id.text2);
                            TextView tv3 = itemv.findViewById(R.id.text3);
                            TextView tv4 = itemv.findViewById(R.id.text4);
                            TextView tv5 = itemv.findViewById(R.id.text5);
                            TextView tv6 = itemv.findViewById(R.id.text6);
                            itemv.findViewById(R.id.text7).setVisibility(View.GONE);
                            // All whitespace, including tabs and line breaks, is removed before
                            // the MM/dd/yyyy parse.
                            String date1 = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy",
                                    item.get("DateOfTest").getAsString().replaceAll("\\s+", "")).toDate());
                            table1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppPreferences.getUserTypeId(getActivity());
                                }
                            });
                            tv1.setText(date1);
                            tv1.setTypeface(Typeface.DEFAULT_BOLD);
                            tv2.setText(Html.fromHtml("<u>" + item.get("TestTitle").getAsString() + "</u>."));
                            tv2.setGravity(Gravity.CENTER_HORIZONTAL);
                            // Rows are added only when HighestMarks is non-null, and
                            // ObtainedMarks, TotalMarks and Rank must then be present and
                            // non-null.
                            if (!item.get("HighestMarks").isJsonNull()) {
                                // A stored mark of -1 is shown as "Absent". Any other value prints
                                // as a double, so 18 appears as "18.0".
                                tv3.setText(item.get("ObtainedMarks").getAsDouble() == -1 ? "Absent" : String
                                        .valueOf(item.get("ObtainedMarks").getAsDouble()));
                                // Black text is set explicitly on the marks cell only.
                                tv3.setTextColor(Color.BLACK);
                                tv3.setGravity(Gravity.CENTER_HORIZONTAL);
                                tv6.setText(String.valueOf(item.get("TotalMarks").getAsInt()));
                                tv6.setGravity(Gravity.CENTER_HORIZONTAL);
                                tv4.setText(String.valueOf(item.get("HighestMarks").getAsDouble()));
                                tv4.setGravity(Gravity.CENTER_HORIZONTAL);
                                // Rank is printed as a whole number.
                                tv5.setText(String.valueOf(item.get("Rank").getAsInt()));
                                tv5.setGravity(Gravity.CENTER_HORIZONTAL);
                                stk.addView(table1);
                            }
                        }
                    } else mLayoutNoRecord.setVisibility(View.VISIBLE);
                }
            } else mLayoutNoRecord.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Passes every result, including request code 101 from the edit screen, straight to the
     * superclass without changing the table.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
