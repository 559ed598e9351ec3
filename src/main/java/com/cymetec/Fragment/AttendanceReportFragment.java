/*
 * Shows one student's attendance and holidays as a month calendar grid, with buttons that page
 * between the months of the current session. onCreateView reads the arguments to choose a data
 * source. fetchAttendance asks the server for changes, SyncAttendanceTask writes them into the
 * holiday and attendance tables in the background, and then the loader starts. The loader can also
 * start directly when offline or when local data is enough. The loader callbacks fill
 * AttendanceRecord.cache and build a CalendarAdapter over the shared calendar field. Paging
 * changes that field, and refreshGrid recomputes the cells and the button visibility against the
 * session range that getSession returns. Tapping a cell either shows a holiday through the adapter
 * or asks the server for the absent day's per-subject status and opens AttendanceDialog.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import base.ui.fragment.BaseFragment;
import base.network.NetworkUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.CalendarAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.AttendanceTable;
import com.cymetec.db.DatabaseHelper;
import com.cymetec.db.HolidayTable;
import com.cymetec.db.SchoolTable;
import com.cymetec.dialog.AttendanceDialog;
import com.cymetec.loaders.CalendarEventLoader;
import com.cymetec.model.AttendanceRecord;
import com.cymetec.model.InfoItem;
import com.cymetec.model.SubjectStatus;
import com.cymetec.ui.widget.OptionsDialog;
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
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The bound views are filled by bindViews in onCreateView, so these fields are null before that
 * call.
 */
public class AttendanceReportFragment extends BaseFragment {
    @BindView(R.id.gv_calendar)
    GridView gridview;
    @BindView(R.id.Ib_next)
    ImageButton next;
    @BindView(R.id.ib_prev)
    ImageButton previous;
    @BindView(R.id.tv_month)
    TextView tv_month;

    /**
     * The month currently shown. nextMonth and previousMonth change it, refreshGrid and
     * updateNavigation read it, and it is passed to every new CalendarAdapter. onLoadFinished
     * replaces it with a fresh instance set to the current date.
     */
    private GregorianCalendar calendar;
    private CalendarAdapter adapter;
    /**
     * dateRange holds the session bounds from getSession as two dd/MM/yyyy dates joined by '-'. It
     * stays null until the end of onCreateView. selectedDateLabel is the "MMM dd, yyyy" form of
     * the last tapped cell and becomes the AttendanceDialog title.
     */
    private String dateRange, selectedDateLabel = "";
    private LoadingDialog progressDialog;
    private Context context;
    private int studentId;

    /**
     * Static, so these are shared by every instance, by getSession and by the background sync,
     * each of which reassigns them before use.
     */
    private static ContentResolver contentResolver;
    private static Cursor cursor;

    /*--- show or hide the next and previous buttons according to the first and last month of the session --*/
    private void updateNavigation(String dateRange, Date dateFragment) {
        if (dateRange != null && !TextUtils.isEmpty(dateRange)) {
            // The range must contain a '-'. Without one, index 1 throws
            // ArrayIndexOutOfBoundsException, which the ParseException catch does not handle.
            String limit1 = dateRange.split("-")[0];
            String limit2 = dateRange.split("-")[1];

            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            try {
                Date date1 = format.parse(limit1);
                Date date2 = format.parse(limit2);

                SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

                String month_yr1 = monthFormat.format(date1);
                String month_yr2 = monthFormat.format(date2);
                String month_yr_fragment = monthFormat.format(dateFragment);

                // Formatting to "MMMM yyyy" and parsing back moves every value to the first day of
                // its month. The equals checks below therefore compare months only, whatever the
                // day.
                Date fragmentDate = monthFormat.parse(month_yr_fragment);
                Date fromDate = monthFormat.parse(month_yr1);
                Date toDate = monthFormat.parse(month_yr2);

                // The end month is tested first, so a session that starts and ends in the same
                // month hides only the next button.
                if (fragmentDate.equals(toDate)) {
                    next.setVisibility(View.INVISIBLE);
                    previous.setVisibility(View.VISIBLE);
                } else if (fragmentDate.equals(fromDate)) {
                    previous.setVisibility(View.INVISIBLE);
                    next.setVisibility(View.VISIBLE);
                } else {
                    next.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                    tv_month.setText(DateFormat.format("MMMM yyyy", calendar));
                }
                tv_month.setText(DateFormat.format("MMMM yyyy", calendar));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs the tap handler on the grid. The adapter may still be null here; onLoadFinished or
     * the no-argument branch of onCreateView sets it later.
     */
    private void initGrid() {
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Each cell is stored as a yyyy-MM-dd string at the same position as the grid
                // cell.
                String selectedGridDate = CalendarAdapter.dayStrings.get(position);
                // A cell whose day part is "05" gives "5" and then 5 after stripping the leading
                // zeros. A day part of "10" keeps its digits and gives 10.
                int cellDate = Integer.parseInt(selectedGridDate.split("-")[2].replaceFirst("^0*", "")); //to get dd from yyyy-MM-dd where input format=yyyy-MM-dd

                // absentDate is the MM/dd/yyyy form sent to the server. The label uses MMM dd,
                // yyyy, the same pattern onCreateView accepts for the DATE argument.
                String absentDate = DateUtils.formatDate("MM/dd/yyyy", DateUtils.parseDate("yyyy-MM-dd", selectedGridDate).getTime());
                selectedDateLabel = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("yyyy-MM-dd", selectedGridDate).getTime());

                if (dateRange != null && !TextUtils.isEmpty(dateRange)) {

                    String limit1 = dateRange.split("-")[0];
                    String limit2 = dateRange.split("-")[1];

                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    try {
                        Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(absentDate);
                        Date date1 = format.parse(limit1);
                        Date date2 = format.parse(limit2);

                        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);

                        String month_yr1 = monthFormat.format(date1);
                        String month_yr2 = monthFormat.format(date2);
                        String month_yr_fragment = monthFormat.format(date);

                        Date fragmentDate = monthFormat.parse(month_yr_fragment);
                        Date fromDate = monthFormat.parse(month_yr1);
                        Date toDate = monthFormat.parse(month_yr2);

                        // The month jump in the else branch runs only when the tapped month is
                        // neither before the session's end month nor after its start month.
                        if (fragmentDate.before(toDate)) {
                            next.setVisibility(View.INVISIBLE);
                            previous.setVisibility(View.VISIBLE);
                        } else if (fragmentDate.after(fromDate)) {
                            previous.setVisibility(View.INVISIBLE);
                            next.setVisibility(View.VISIBLE);
                        } else {
                            /*Scroll the next month immediately when the selected date is the last date in the calendar  and
                            scroll the previous month immediately when the selected date is the first date in the calendar
                            */
                            if (cellDate > 10 && position<8) {
                                previousMonth();
                                refreshGrid();
                            } else if (cellDate < 7 && position>28) {
                                nextMonth();
                                refreshGrid();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The holiday check comes first, so a holiday never triggers the absence request.
                // Cells that are neither holiday nor absent open nothing.
                if (((CalendarAdapter) parent.getAdapter()).getDayType(selectedGridDate).equalsIgnoreCase("Holiday"))
                    ((CalendarAdapter) parent.getAdapter()).showHoliday(selectedGridDate);
                else if (((CalendarAdapter) parent.getAdapter()).isAbsent(selectedGridDate))
                    showAbsentDetails(absentDate);

                // Runs on every tap. When the session range parses, updateNavigation sets both
                // buttons again for the shown month, replacing the visibility set above.
                refreshGrid();
            }
        });
    }

    /**
     * When offline, only the local tables are shown, through the loader. When online, the request
     * carries the value returned by saveTimestamp called with false. On a "Success" status the
     * progress dialog stays up until onLoadFinished dismisses it. Every other outcome dismisses it
     * and shows a toast.
     */
    private void fetchAttendance() {
        if (!NetworkUtils.isNetworkAvailable(context))
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        else {
            progressDialog.show();

            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("DbCon", AppPreferences.getDbCon(context));
            requestParams.addProperty("StudentId", studentId);
            requestParams.addProperty("Timestamp", new AttendanceRecord().saveTimestamp(false, context, "", String.valueOf(studentId)));

            ApiClient.getInstance(context).getBaseService().getAttendance(AppUtils.getRequestHeaders(getActivity()), requestParams).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() == null) {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The response is written on a worker thread, and the grid reloads
                            // from the tables once the write is done.
                            new SyncAttendanceTask(context, response.body()).execute();

                        }else {
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(context, AttendanceReportFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }
            });
        }
    }

    /**
     * An inner class, so it reads the fragment's studentId and loaderCallbacks. doInBackground
     * runs on a worker thread and onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class SyncAttendanceTask extends AsyncTask<String, Void, Boolean> {

        private Context context;
        private JsonObject json;

        SyncAttendanceTask(Context context, JsonObject json) {
            this.context = context;
            this.json = json;
        }

        @Override
        protected void onPreExecute() {}

        /**
         * Stores the new timestamp only after every row is written. An exception partway through
         * keeps the old timestamp, so the missing rows are fetched again.
         */
        private Boolean saveAttendance(final String... args) {
            // If either array is missing, the size() call below throws. The catch then returns
            // false and no timestamp is stored.
            JsonArray holidays = json.getAsJsonArray("Holidays");
            JsonArray attendanceData = json.getAsJsonArray("AttendanceData");

            // One ContentValues object is reused for every row, and clearing it after each row
            // keeps keys from one row out of the next.
            ContentValues values = new ContentValues();
            contentResolver = context.getContentResolver();

            try {
                if (holidays.size() > 0) {
                    for (int i = 0;i < holidays.size(); i++) {
                        JsonObject holiday = holidays.get(i).getAsJsonObject();

                        // The lookup by holiday_id decides the action. A row that exists and is
                        // active is updated, and one that exists but is inactive is deleted. A new
                        // active holiday is inserted, and a new inactive one is skipped.
                        cursor = contentResolver.query(HolidayTable.contentUri, new String[]{"holiday_id"}, "holiday_id =? ", new String[]{holiday.get("HolidayId").getAsString()}, null, null);

                        // A JSON null in any of these fields is stored as an empty string.
                        values.put("event", holiday.get("Title").isJsonNull() ? "" : holiday.get("Title").getAsString());
                        values.put("date", holiday.get("HolidayDate").isJsonNull() ? "" : holiday.get("HolidayDate").getAsString());
                        values.put("till_date", holiday.get("HolidayTill").isJsonNull() ? "" : holiday.get("HolidayTill").getAsString());
                        values.put("holiday_id", holiday.get("HolidayId").isJsonNull() ? "" : holiday.get("HolidayId").getAsString());
                        values.put("school_code", AppPreferences.getSchoolId(context));

                        if (cursor.getCount() > 0) {
                            if (holiday.get("Active").getAsBoolean())
                                contentResolver.update(HolidayTable.contentUri, values, "holiday_id =? ", new String[]{holiday.get("HolidayId").getAsString()});
                            else
                                contentResolver.delete(HolidayTable.contentUri, "holiday_id =? ", new String[]{holiday.get("HolidayId").getAsString()});
                        } else {
                            if (holiday.get("Active").getAsBoolean())
                                contentResolver.insert(HolidayTable.contentUri, values);
                        }
                        values.clear();
                        cursor.close();
                    }
                }

                if (attendanceData.size() > 0) {
                    for (int i = 0;i < attendanceData.size(); i++) {
                        JsonObject data = attendanceData.get(i).getAsJsonObject();

                        // Attendance rows are keyed by date and student_id together, so each date
                        // is updated in place for this student rather than duplicated.
                        cursor = contentResolver.query(AttendanceTable.contentUri, new String[]{"student_id"}, "date =? AND student_id =?", new String[]{data.get("AttendanceDate").isJsonNull() ? "" : data.get("AttendanceDate").getAsString(), String.valueOf(studentId)}, null, null);

                        values.put("student_id", String.valueOf(studentId));
                        values.put("date", data.get("AttendanceDate").isJsonNull() ? "" : data.get("AttendanceDate").getAsString());
                        // Any status other than "P", compared case-insensitively, counts as
                        // absent. "A" is stored as true and "p" as false.
                        values.put("is_absent", !data.get("AttendanceStatus").getAsString().equalsIgnoreCase("P"));

                        if (cursor.getCount() > 0) {
                            contentResolver.update(AttendanceTable.contentUri, values, "date =? AND student_id =?", new String[]{data.get("AttendanceDate").isJsonNull() ? "" : data.get("AttendanceDate").getAsString(), String.valueOf(studentId)});
                        } else {
                            contentResolver.insert(AttendanceTable.contentUri, values);
                        }
                        values.clear();
                        cursor.close();
                    }
                }
                new AttendanceRecord().saveTimestamp(true, context, json.get("Timestamp").getAsString(), String.valueOf(studentId));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Closes the cursor that is left open when an exception is thrown partway through
                // a loop.
                if (cursor != null)
                    cursor.close();
            }
            return true;
        }

        /**
         * The result is not checked, so the loader starts after a failed sync too and shows
         * whatever the tables hold.
         */
        protected void onSyncComplete(Boolean result) {
            getLoaderManager().initLoader(0, null, loaderCallbacks);
        }

        @Override
        protected Boolean doInBackground(String... args) {
            return saveAttendance(args);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSyncComplete(result);
        }
    }

    private void nextMonth() {
        // December rolls to January of the next year with the day set to 1. Other months use add,
        // which clamps the day: 31 January becomes the last day of February.
        if (calendar.get(GregorianCalendar.MONTH) == calendar.getActualMaximum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) + 1), calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.add(GregorianCalendar.MONTH, 1);
        }
    }

    private void previousMonth() {
        // January rolls to December of the previous year with the day set to 1. Otherwise add
        // clamps the day, so 31 March becomes the last day of February.
        if (calendar.get(GregorianCalendar.MONTH) == calendar.getActualMinimum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) - 1), calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.add(GregorianCalendar.MONTH, -1);
        }
    }

    /**
     * Requires adapter to be non-null. The adapter recomputes its day cells from the current
     * calendar, and then the buttons and label follow the shown month.
     */
    private void refreshGrid() {
        adapter.refreshDays();
        adapter.notifyDataSetChanged();

        Calendar cal = Calendar.getInstance();
        // The Calendar copy is passed on as a Date, so updateNavigation does not get a reference
        // to the calendar field.
        cal.setTime(calendar.getTime()); // set calendar to the selected month

        //update the navigation buttons for the shown month
        updateNavigation(dateRange, cal.getTime());
    }

    /**
     * The argument is the full absent date in "MM/dd/yyyy" form, sent as DateOfAbsent.
     */
    private void showAbsentDetails(String absentDate) {
        // The dialog is dismissed in both callbacks. The try block covers only building and
        // enqueueing the request.
        progressDialog.show();
        try {

            JsonObject requestParams = new JsonObject();
            requestParams.addProperty("DbCon", AppPreferences.getDbCon(context));
            requestParams.addProperty("StudentId", studentId);
            requestParams.addProperty("DateOfAbsent", absentDate);

            ApiClient.getInstance(context).getBaseService().getStudentAbsentDetails(AppUtils.getRequestHeaders(getActivity()), requestParams).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A JSON null list, or an empty one, opens no dialog; the progress dialog
                        // is still dismissed below.
                        if (!response.body().get("ListOfSubInStuAbsent").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray subStatusArray = response.body().getAsJsonArray("ListOfSubInStuAbsent");

                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<SubjectStatus> list = new ArrayList<>();

                            if (subStatusArray.size() > 0) {
                                for (int i = 0;i < subStatusArray.size(); i++) {
                                    // For user type 2, subjects whose Status contains "NotMarked"
                                    // are dropped. Other user types keep every entry.
                                    if (!(AppPreferences.getUserType(context) == 2 && subStatusArray.get(i).getAsJsonObject().get("Status").getAsString().contains("NotMarked")))
                                        list.add(gson.fromJson(subStatusArray.get(i).getAsJsonObject(), SubjectStatus.class));
                                }

                                // For user type 2 with exactly one subject left, the dialog gets
                                // an empty list and true as its first flag. The second flag is
                                // true only for "Present". Any other count, including zero after
                                // filtering, passes the full list with both flags false.
                                if (AppPreferences.getUserType(context) == 2) {
                                    if (list.size() == 1) {
                                        if (list.get(0).getStatus().equalsIgnoreCase("Present"))
                                            new AttendanceDialog(context, new ArrayList<>(), selectedDateLabel, true, true);
                                        else
                                            new AttendanceDialog(context, new ArrayList<>(), selectedDateLabel, true, false);
                                    } else
                                        new AttendanceDialog(context, list, selectedDateLabel, false, false);
                                } else
                                    new AttendanceDialog(context, list, selectedDateLabel, false, false);
                            }
                        }
                    } else
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                    // Runs after every onResponse path, successful or not.
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(context, AttendanceReportFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*--- loader callbacks for loading the local database Automatically ---*/
    private final androidx.loader.app.LoaderManager.LoaderCallbacks<List<AttendanceRecord>> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<List<AttendanceRecord>>() {
        @Override
        public androidx.loader.content.Loader<List<AttendanceRecord>> onCreateLoader(int id, Bundle args) {
            Bundle bundle = new Bundle();
            // The loader gets the id as a String, while the fragment arguments carry it as an int.
            bundle.putString("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(studentId));
            return new CalendarEventLoader(context, bundle);
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<List<AttendanceRecord>> loader, List<AttendanceRecord> data) {
            // The cast expects the loader to deliver an ArrayList. No data or an empty list gives
            // a fresh empty cache.
            if (data != null && data.size() > 0)
                AttendanceRecord.cache = (ArrayList<AttendanceRecord>) data;
            else
                AttendanceRecord.cache = new ArrayList<>();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // Resets the shown month to today and builds a new adapter. A month set from the DATE
            // argument or by paging is replaced here.
            calendar = (GregorianCalendar) GregorianCalendar.getInstance();  //Get Calendar
            adapter = new CalendarAdapter(context, calendar, true);
            gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (progressDialog != null)
                progressDialog.dismissDialog(context);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<List<AttendanceRecord>> loader) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // onAttach runs before onCreateView, so context is already set for the dialog built below.
        View view = inflater.inflate(R.layout.activity_calender, container, false);
        bindViews(view);

        progressDialog = new LoadingDialog(context, "Please wait...");
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();  //Get Calendar
        // The cache starts empty, so anything that reads it before the loader delivers sees no
        // records.
        AttendanceRecord.cache = new ArrayList<>();

        tv_month.setText(DateFormat.format("MMMM yyyy", calendar));
        initGrid();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // An unparsable DATE leaves the current month in place.
            if (bundle.containsKey("mountcarmel.intent.extra.DATE")) {
                Date date = DateUtils.parseDate("MMM dd, yyyy", bundle.getString("mountcarmel.intent.extra.DATE"));
                if (date != null) {
                    calendar = new GregorianCalendar();
                    calendar.setTime(date);
                    tv_month.setText(DateFormat.format("MMMM yyyy", calendar));
                }
            }
            // getInt returns 0 when the student id key is missing. Arguments without this key load
            // nothing, so the grid keeps no adapter.
            if (bundle.containsKey("extra_activity_from")) {
                studentId = bundle.getInt("mountcarmel.intent.extra.STUDENT_ID");
                // "studentReport" fetches from the server when CALL_FROM is true or the attendance
                // table is empty. The row count covers every student in the table, not just this
                // one. Otherwise it loads locally.
                if (bundle.getString("extra_activity_from").equalsIgnoreCase("studentReport"))
                    if (bundle.getBoolean("mountcarmel.intent.extra.CALL_FROM") || DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getWritableDatabase(), "TblAttandance") == 0)
                        fetchAttendance();
                    else
                        getLoaderManager().initLoader(0, null, loaderCallbacks);
                else if (bundle.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    // "Admin Student List" needs the network. Offline, it shows a toast and loads
                    // nothing at all, not even the local tables.
                    if (!NetworkUtils.isNetworkAvailable(context))
                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    else {
                        progressDialog.show();
                        fetchAttendance();
                    }
                }
            }
        } else {
            // With no arguments the grid is built at once from the cache that was just emptied,
            // and no loader runs.
            if (progressDialog != null)
                progressDialog.dismissDialog(context);
            adapter = new CalendarAdapter(context, calendar, true);
            gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        Calendar cal = Calendar.getInstance();
        // The session range must be loaded before the first navigation update, which uses today's
        // date for the comparison.
        dateRange = getSession(context);

        updateNavigation(dateRange, cal.getTime()); //show the navigation buttons for the current month
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is handled in onOptionsItemSelected(MenuItem) and opens the colour legend.
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                androidx.fragment.app.FragmentManager manager = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager();
                ArrayList<InfoItem> infoList = new ArrayList<>();
                infoList.add(new InfoItem(R.drawable.absent_info, "Absent", ""));
                infoList.add(new InfoItem(R.drawable.present_info, "Present", ""));
                infoList.add(new InfoItem(R.drawable.holiday_info, "Holiday", ""));
                new OptionsDialog(context, infoList).show(manager, "");
                break;

            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up CurrentSession in the school table by dbCon. For user type 2 it queries again,
     * narrowed to the stored student id, and the second cursor replaces the first. If several rows
     * match, the last one read wins. With no rows it falls back to the stored student list JSON.
     * Any exception is logged and the value found so far, possibly null, is returned; a null value
     * makes updateNavigation do nothing.
     */
    public String getSession(Context context) {
        String session = null;
        try {
            contentResolver = context.getContentResolver();
            cursor = contentResolver.query(SchoolTable.contentUri, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? ", new String[]{AppPreferences.getDbCon(context)}, null, null);

            if (AppPreferences.getUserType(context) == 2)
                cursor = contentResolver.query(SchoolTable.contentUri, new String[]{"dbCon", "CurrentSession", "student_id"}, "dbCon =? AND student_id =? ", new String[]{AppPreferences.getDbCon(context), AppPreferences.getStudentId(context)}, null, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    session = cursor.getString(cursor.getColumnIndex("CurrentSession"));
                }
            } else {
                JsonArray array = AppUtils.parseJsonArray(AppPreferences.getStudentList(context));

                if (array.size() > 0) {

                    // For user type 2 with several stored students, the entry must match both the
                    // stored student id and the school code. Otherwise the first entry is used.
                    if (AppPreferences.getUserType(context) == 2 && array.size() > 1) {
                        for (int i = 0;i < array.size(); i++) {
                            JsonObject element = array.get(i).getAsJsonObject();
                            if (Integer.parseInt(AppPreferences.getStudentId(context)) == element.get("StudentId").getAsInt() && AppPreferences.getSchoolCode(context).equalsIgnoreCase(element.get("Code").getAsString())) {
                                session = (array.get(0).getAsJsonObject().has("CurrentSession")) ? element.get("CurrentSession").getAsString() : null;
                                break;
                            }
                        }
                    } else {
                        session = (array.get(0).getAsJsonObject().has("CurrentSession")) ? array.get(0).getAsJsonObject().get("CurrentSession").getAsString() : null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return session;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setHasOptionsMenu makes the host call onCreateOptionsMenu for this fragment, and
        // invalidateOptionsMenu rebuilds the menu now so the info icon appears.
        setHasOptionsMenu(true);
        ((androidx.appcompat.app.AppCompatActivity)context).invalidateOptionsMenu();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A dialog still showing after its window's activity is gone is reported as a leaked
        // window, so it is closed with the view.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @OnClick
    public void onClick(View v) {
        // Only the two arrow ids change the month. Any other id just refreshes the grid.
        switch (v.getId()) {
            case R.id.ib_prev:
                previousMonth();
                break;

            case R.id.Ib_next:
                nextMonth();
                break;
        }

        // Rebuilds the cells for the new month and updates the label and arrow visibility.
        refreshGrid();
    }
}
