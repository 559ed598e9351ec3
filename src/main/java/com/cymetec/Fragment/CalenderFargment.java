/*
 * Shows one month at a time as a label and a list of rows, each "day: title". showMonth moves the
 * shared month calendar and clears the list. It then adds the holidays stored for the current
 * school, read through the content resolver, and asks the service for the month's entries, which
 * are appended when the reply comes. A reply is dropped if the fragment has detached (context is
 * null) or the user has stepped to another month. showEntries keeps only entries in the shown
 * month and year.
 */
package com.cymetec.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.db.HolidayTable;
import com.cymetec.model.Holiday;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CalendarActivity's month tab: the month's holidays and events (GetCalendarEnteries) and the
 * holidays stored on the device (TblHoliday), with the previous and next month.
 */
public class CalenderFargment extends BaseFragment {

    /** The form of HolidayDate and HolidayTill in the service's replies and in TblHoliday. */
    private static final String DATE_PATTERN = "MM/dd/yyyy hh:mm:ss a";

    /**
     * The shown month, shared by showMonth, the request body, the callback's check and
     * showEntries' filter.
     */
    private final Calendar month = Calendar.getInstance();
    private TextView txtMonth;
    private TextView txtNoEntries;
    /**
     * Rows as finished strings; showMonth clears them and both sources append to them.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Set in onAttach and nulled in onDetach, so late callbacks can tell the fragment is gone.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_month, container, false);
        txtMonth = view.findViewById(R.id.txtMonth);
        txtNoEntries = view.findViewById(R.id.txtNoEntries);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) view.findViewById(R.id.listEntries)).setAdapter(adapter);
        view.findViewById(R.id.btnPrevMonth).setOnClickListener(v -> showMonth(-1));
        view.findViewById(R.id.btnNextMonth).setOnClickListener(v -> showMonth(1));
        // Step 0 loads the current month when the view is made.
        showMonth(0);
        return view;
    }

    private void showMonth(int step) {
        // Pins the day to 1 so only the month moves, because add clamps the day to the new month's
        // length (the 31st plus one month would otherwise end on the 28th or 29th).
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, step);
        txtMonth.setText(DateUtils.format("MMMM yyyy", month.getTime()));
        adapter.clear();
        // Stored holidays are shown at once; the service's entries are appended later in the
        // callback.
        List<Holiday> entries = storedHolidays();
        showEntries(entries);
        loadEntries();
    }

    private List<Holiday> storedHolidays() {
        List<Holiday> holidays = new ArrayList<>();
        // Reads the event, date and till_date columns of rows whose school_code equals the stored
        // school id.
        Cursor cursor = context.getContentResolver().query(HolidayTable.contentUri, HolidayTable.HolidayColumns.columns,
                "school_code = ?", new String[]{String.valueOf(AppPreferences.getSchoolId(context))}, null);
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                holidays.add(new Holiday(cursor.getString(cursor.getColumnIndexOrThrow("event")),
                        cursor.getString(cursor.getColumnIndexOrThrow("date")), cursor.getString(cursor.getColumnIndexOrThrow("till_date"))));
            }
            cursor.close();
        }
        return holidays;
    }

    private void loadEntries() {
        // When offline, only a toast is shown and the list keeps just the stored holidays.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(context));
        // Calendar.MONTH counts from 0, so +1 sends 1 to 12; March is 2 and goes out as 3.
        body.addProperty("Month", month.get(Calendar.MONTH) + 1);
        body.addProperty("Year", month.get(Calendar.YEAR));
        // Captured so the callback can see whether the user stepped to another month while the
        // request ran.
        final int shownMonth = month.get(Calendar.MONTH);
        ApiClient.getInstance(context).getBaseService().getCalendarEnteries(AppUtils.getRequestHeaders(context), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Ignores the reply if the fragment is detached or the shown month has changed.
                if (context == null || shownMonth != month.get(Calendar.MONTH)) return;
                // An HTTP error or empty body shows the HTTP message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any Status other than "Success" (case ignored) shows the service's Message
                // instead.
                if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each CalendarEntries element becomes a Holiday through Gson.
                JsonArray array = response.body().getAsJsonArray("CalendarEntries");
                List<Holiday> entries = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    entries.add(new Gson().fromJson(array.get(i), Holiday.class));
                }
                // Appends to the stored holidays already in the list.
                showEntries(entries);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The failure toast needs a context, so it is skipped after detach.
                if (context != null)
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Adds the entries that fall in the shown month, as "05 Mon: title" or "05 Mon - 07 Wed: title". */
    private void showEntries(List<Holiday> entries) {
        for (Holiday entry : entries) {
            try {
                Calendar start = Calendar.getInstance();
                // Collapses runs of whitespace to one space so the text matches DATE_PATTERN's
                // single spaces.
                start.setTime(DateUtils.parse(DATE_PATTERN, entry.getHolidayDate().replaceAll("\\s+", " ")).toDate());
                // Entries from another month or year are skipped, so the service and the table may
                // return more than the shown month.
                if (start.get(Calendar.MONTH) != month.get(Calendar.MONTH) || start.get(Calendar.YEAR) != month.get(Calendar.YEAR)) continue;
                String day = DateUtils.format("dd EEE", start.getTime());
                // A missing till date gives an empty string, and that means a one-day row.
                String till = entry.getHolidayTill() == null ? "" : DateUtils.format("dd EEE", DateUtils.parse(DATE_PATTERN, entry.getHolidayTill().replaceAll("\\s+", " ")).toDate());
                // Shows one day when the till date is empty or formats to the same "dd EEE" as the
                // start, and a range otherwise.
                adapter.add((till.isEmpty() || till.equals(day) ? day : day + " - " + till) + ": " + entry.getTitle());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The empty text depends on all rows in the adapter, so it is set again after each of the
        // two appends.
        txtNoEntries.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending callbacks check this null and do nothing.
        context = null;
    }
}
