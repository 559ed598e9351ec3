/*
 * Runs an attendance summary screen for a single day. The day starts as today and can be changed
 * by tapping the week strip or choosing from a date picker. Each change stores the day as an
 * MM/dd/yyyy string in attendanceDate, clears the list and calls fetchAttendance. fetchAttendance
 * posts that date with the user's database and coordinator values, then hands the returned
 * AttendanceInfo array to showAttendance. showAttendance fills the summary counters and the
 * per-class list. Tapping a class opens AttendanceActivity for that class and the displayed date.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cymetec.R;
import com.cymetec.adapter.AdapterHorizontalList;
import com.cymetec.adapter.AdminAttendanceAdapter;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.TimetableAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.ClassSelectDialog;
import com.cymetec.model.AttendanceItem;
import com.cymetec.model.DayItem;
import com.cymetec.model.SchoolClass;
import com.cymetec.model.TimetableSlot;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Admin attendance screen.
 * Today Summary
 * Day Of Week strip
 * Date Dialog
 * Attendance list
 */
public class AdminAttendanceActivity extends BaseActivity {

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;

    @BindView(R.id.date)
    TextView mTxtDate;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.recyclerClasses)
    RecyclerView mRecyclerView;

    @BindView(R.id.fab)
    FloatingActionButton fabFiltre;
    @BindView(R.id.txtAbsent)
    TextView txtAbsent;
    @BindView(R.id.txtTotalStrength)
    TextView txtTotalStrength;
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.txtHalfLeave)
    TextView txtHalfLeave;
    @BindView(R.id.txtFullLeave)
    TextView txtFullLeave;
    @BindView(R.id.cardTodaySummary)
    CardView cardViewSummary;
    @BindView(R.id.txtTodaySummary)
    TextView txtTodaySummary;
    /**
     * Holds the day chosen in the date picker; the picker both opens on it and writes back into
     * it, so successive picks carry over.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Filter type from the class dialog, where -1 means none has been picked yet; it is only
     * stored and passed back to the dialog.
     */
    private int selectedFilter = -1;

    private AdminAttendanceAdapter attendanceAdapter;
    /**
     * Date sent to the server, always written as MM/dd/yyyy from a millisecond time, while the
     * header shows the same day as "MMM dd, yyyy".
     */
    private String attendanceDate="";
    /**
     * Created in onCreate before the first fetch, because fetchAttendance calls show() on it
     * without a null check.
     */
    private LoadingDialog loadingDialog;

    /**
     * Builds seven DayItems for the week containing date and installs a new strip adapter each
     * time it is called.
     */
    private void populateWeekStrip(final Context context, final Date date) {
        List<DayItem> dayItemList = new ArrayList<>();

        for (int i = 0; i <= 6; i++) {
            // A fresh Calendar per pass means each day offset starts from the given date rather
            // than adding onto the previous day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Moving to the locale's first weekday before adding i days yields the full week. For
            // a Wednesday the 10th with Sunday first, i = 0..6 gives the 7th through the 13th.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date d = calendar.getTime();
            String dayOfTheWeek = DateFormat.format("EEE", d).toString();
            String day = DateFormat.format("dd", d).toString();
            // Every item carries the selected date's day of month, so the strip holds only "dd"
            // strings to compare against, not full dates.
            String selectedDate = DateFormat.format("dd", date).toString();
            long timemillis = calendar.getTimeInMillis();
            DayItem dayItem = new DayItem(dayOfTheWeek, day, selectedDate, timemillis);
            dayItemList.add(dayItem);
        }

        AdapterHorizontalList adapterHorizontalList = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onDayClick(View view, DayItem obj, int position) {
                // Tapping a day updates the header text and attendanceDate, then refetches for
                // that day.
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", obj.timeInMillis));

                TextView txtDate = view.findViewById(R.id.txtDate);
                // The tapped cell is recolored right away; the strip rebuilt just below replaces
                // these views anyway.
                txtDate.setTextColor(AppUtils.getColorCompat(context, android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColorCompat(context, R.color.theme_primary));
                attendanceDate=DateUtils.formatDate("MM/dd/yyyy", obj.timeInMillis);
                // Clearing first removes the previous day's rows while the request is pending, and
                // they stay cleared if the request fails.
                attendanceAdapter.clearItems();
                fetchAttendance();
                // Rebuilding centers the strip on the tapped day's week, so tapping a day never
                // shifts weeks.
                populateWeekStrip(getApplicationContext(), new Date(obj.timeInMillis));
            }
        });
        adapterHorizontalList.addItems(dayItemList);
        mRecyclerViewTime.setAdapter(adapterHorizontalList);
    }

    /**
     * Turns the server's AttendanceInfo array into list rows and totals. A null or empty array
     * zeroes the counters and shows the empty view in place of the list.
     */
    private void showAttendance(JsonArray classTeacherArray) {
        ArrayList<AttendanceItem> teacherClasses = new ArrayList<>();
        int totalAbsents = 0, totalPresent = 0, halfDayLeave = 0, fullDayLeave = 0;
        if (classTeacherArray != null && classTeacherArray.size() > 0) {
            // The custom adapter handles how the server encodes boolean fields. serializeNulls
            // affects output only, not this parsing.
            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
            for (int i = 0; i < classTeacherArray.size(); i++) {
                AttendanceItem attendanceItem = gson.fromJson(classTeacherArray.get(i).getAsJsonObject(), AttendanceItem.class);
                teacherClasses.add(attendanceItem);
                // Each count arrives as a string and must be a decimal integer, since
                // Integer.parseInt throws on null or non-numeric text.
                int AbsentTotal = Integer.parseInt((attendanceItem.getAbsentCount()));
                totalAbsents = totalAbsents + AbsentTotal;
                int PresentTotal = Integer.parseInt(attendanceItem.getPresentCount());
                totalPresent = totalPresent + PresentTotal;
                int HalfLeavesTotal = Integer.parseInt(attendanceItem.getHalfDayLeaveCount());
                halfDayLeave = halfDayLeave + HalfLeavesTotal;
                int FullLeavesTotal = Integer.parseInt(attendanceItem.getFullDayLeaveCount());
                fullDayLeave = fullDayLeave + FullLeavesTotal;
            }
            // Total strength is the sum of the four counts. For example, 3 absent + 25 present + 1
            // half-day + 1 full-day leave gives 30.
            txtTotalStrength.setText("Total Strength=" + String.valueOf(totalAbsents + totalPresent + halfDayLeave + fullDayLeave));
            txtAbsent.setText("Absent=" + String.valueOf(totalAbsents));
            txtPresent.setText("Present=" + String.valueOf(totalPresent));
            txtHalfLeave.setText("Half Day Leave=" + String.valueOf(halfDayLeave));
            txtFullLeave.setText("Full Day Leave=" + String.valueOf(fullDayLeave));
            // Old rows are cleared before the new ones are added, so a repeated response never
            // appends duplicates.
            mRecyclerView.removeAllViews();
            attendanceAdapter.clearItems();
            attendanceAdapter.addItems(teacherClasses);
            attendanceAdapter.notifyDataSetChanged();
            mTxtEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            txtTotalStrength.setText("Total Strength=" + String.valueOf(0));
            txtAbsent.setText("Absent=" + String.valueOf(0));
            txtPresent.setText("Present=" + String.valueOf(0));
            txtHalfLeave.setText("Half day Leave=" + String.valueOf(0));
            txtFullLeave.setText("Full Day Leave=" + String.valueOf(0));
            // The adapter is not cleared here; callers clear it before fetching.
            mRecyclerView.removeAllViews();
            mTxtEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a connection it only shows a toast and leaves the dialog and list untouched.
     * Otherwise it shows the loading dialog, which every callback branch later dismisses.
     */
    private void fetchAttendance() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject sendData = new JsonObject();
        SimpleDateFormat sdf_notify = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        sdf_notify.setTimeZone(TimeZone.getTimeZone("gmt"));
        sendData.addProperty("DbCon", AppPreferences.getDbCon(this));
        sendData.addProperty("AttendanceDate", attendanceDate);
        // Only a user of type 3 who is also a coordinator sends their coordinator id. Every other
        // user sends -1.
        if (AppPreferences.getUserType(this) == 3 && AppPreferences.isCoordinator(this)) {
            sendData.addProperty("CordId", AppPreferences.getCoordinatorId(this));
        } else
            sendData.addProperty("CordId", -1);

        ApiClient.getInstance(this).getBaseService().attendanceSummary(AppUtils.getAuthToken(this), sendData).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // An "OK" status only closes the dialog and leaves the list as it was.
                        // Only "Success" carries AttendanceInfo to render.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            JsonArray classTeacherArray = response.body().getAsJsonArray("AttendanceInfo");
                            showAttendance(classTeacherArray);
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            // Any other status is expected to carry a Message field, which is
                            // shown as-is.
                            Toast.makeText(AdminAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A successful HTTP reply with no body, or a non-2xx reply, shows
                        // Retrofit's status message. These paths use dismissSafely, which takes
                        // the activity.
                        if (loadingDialog != null)
                            loadingDialog.dismissSafely(AdminAttendanceActivity.this);
                        Toast.makeText(AdminAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null)
                        loadingDialog.dismissSafely(AdminAttendanceActivity.this);
                    Toast.makeText(AdminAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or parsing failures from Retrofit land here, with a generic
                // not-responding message.
                if (loadingDialog != null)
                    loadingDialog.dismissSafely(AdminAttendanceActivity.this);
                Toast.makeText(AdminAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The floating button is hidden in onCreate, so this runs only if it is made visible
     * elsewhere.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            FragmentManager fm = getSupportFragmentManager();
            // The dialog gets an empty class list and the current filter. Choosing a filter stores
            // it, clears the list and refetches the same date.
            ClassSelectDialog playerSelectDialogFragment = new ClassSelectDialog(AdminAttendanceActivity.this, new ArrayList<SchoolClass>(), selectedFilter, new ClassSelectDialog.ClassSelectListener() {
                @Override
                public void onFilterSelected(int type) {
                    selectedFilter = type;
                    attendanceAdapter.clearItems();
                    fetchAttendance();
                }

                @Override
                public void onItemSelected(int position, String reason) {

                }
            });
            playerSelectDialogFragment.show(fm, "");
        }
    }

    /**
     * The order matters: views are bound first, the loading dialog and attendance adapter are
     * created before the first fetch, and only then are the strip built and data requested.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every field below must resolve in the layout, because the binding uses required lookups.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            // getSupportActionBar is called without a null check here and in the title block
            // below, so the toolbar is expected to be present.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));

        }
        fabFiltre.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(AdminAttendanceActivity.this, LinearLayoutManager.HORIZONTAL, false));

        mTxtDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDatePicker();
            }
        });
        cardViewSummary.setVisibility(View.VISIBLE);
        // This timetable adapter is set first and then replaced by attendanceAdapter before the
        // method returns.
        TimetableAdapter adapter = new TimetableAdapter(new TimetableAdapter.OnTimetableActionListener() {
            @Override
            public void onItemAction(View view, TimetableSlot obj, int action) {
            }

        });
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setTitle("Attendance");
        }
        // User type 1 sees "School Summary"; all other types see "Classes Summary".
        if (AppPreferences.getUserType(this) == 1) {
            txtTodaySummary.setText("School Summary");
        } else {
            txtTodaySummary.setText("Classes Summary");
        }

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(AdminAttendanceActivity.this, LinearLayoutManager.VERTICAL,
                        false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        // The header and the request date are both derived from the same instant, so they always
        // name the same day.
        attendanceDate=DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        Date myDate = new Date();
        try {
            // Parsing the header text back gives the strip a Date at midnight. If parsing fails,
            // the current moment is used instead.
            myDate = dateFormat.parse(mTxtDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        loadingDialog = new LoadingDialog(this, "Please wait...");
        attendanceAdapter = new AdminAttendanceAdapter(new AdminAttendanceAdapter.AttendanceClickListener() {
            @Override
            public void onItemClick(View v, AttendanceItem obj, int position) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(AdminAttendanceActivity.this, AttendanceActivity.class);
                // The detail screen receives the displayed date text rather than attendanceDate,
                // so it gets the "MMM dd, yyyy" form.
                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                bundle.putString("mountcarmel.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", obj.getClassName());
                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", obj.getClassId());
                bundle.putString("mountcarmel.intent.extra.SUBID", String.valueOf(obj.getSubjectId()));
                bundle.putBoolean("mountcarmel.intent.extra.DATE", false);
                // The extra is false for user type 1 and true for everyone else.
                if (AppPreferences.getUserType(AdminAttendanceActivity.this) == 1) {
                    bundle.putBoolean("extra_activity_from", false);
                } else {
                    bundle.putBoolean("extra_activity_from", true);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //set data and list adapter
        mRecyclerView.setAdapter(attendanceAdapter);
        populateWeekStrip(this, myDate);
        fetchAttendance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The report icon appears only for user type 1 or coordinators. Its id 1 is what
        // onOptionsItemSelected matches.
        if (AppPreferences.getUserType(this) == 1 || AppPreferences.isCoordinator(this)) {
            MenuItem one = menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_chrome_reader_mode_black_24dp));
            one.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    /**
     * Any earlier picker tagged "date_dialog" is removed in the same transaction, so at most one
     * picker is shown.
     */
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Writing into the shared calendar makes the next picker open on this day.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String date = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                attendanceDate=DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis());
                // The fetch runs before the session check, so a date outside the session still
                // requests data. In that case the header and strip keep the old day.
                fetchAttendance();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date myDate = new Date();
                try {
                    // Round-tripping through the display format gives a midnight Date for the
                    // session check and the strip.
                    myDate = dateFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (AppUtils.isWithinSession(myDate, AdminAttendanceActivity.this)) {
                    mTxtDate.setText(date);
                    populateWeekStrip(AdminAttendanceActivity.this, myDate);
                } else {
                    Toast.makeText(AdminAttendanceActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show(ft, "date_dialog");
        // Called after show(), passing the live picker to AppUtils.loadSessionRange.
        AppUtils.loadSessionRange(this, dpd);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is gone while the activity window
        // still exists.
        if (loadingDialog != null)
            loadingDialog.dismissSafely(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the timetable layout, which must contain every id bound in this screen.
        return R.layout.activity_timetable;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Id 1 is the report icon added in onCreateOptionsMenu.
            case 1:
                startActivity(new Intent(this, AbsenteesReportActivity.class));
                break;
            default:
                break;
        }
        // Handled items still fall through to the superclass, so the return value comes from
        // BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
