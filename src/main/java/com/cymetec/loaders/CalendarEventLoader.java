/*
 * Loads one merged list of calendar entries for a student off the main thread: the school's
 * holidays, each spread into one entry per day, followed by the student's attendance rows.
 * loadEvents queries both content providers and builds the list. deliverResult and setEvents cache
 * it in the events field and pass it on while the loader is started. onStartLoading replays the
 * cached list and reloads only when content changed or nothing is cached, and the reset and cancel
 * paths empty lists that are being dropped.
 */
package com.cymetec.loaders;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import com.cymetec.db.AttendanceTable;
import com.cymetec.db.HolidayTable;
import com.cymetec.model.AttendanceRecord;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarEventLoader extends androidx.loader.content.AsyncTaskLoader {

    /**
     * Set only while loadEvents runs and guarded by this object's lock, so cancelLoadInBackground
     * can reach the load in progress.
     */
    private CancellationSignal cancellationSignal;
    /**
     * The last delivered list. It is null before the first load and after onReset, and that null
     * makes onStartLoading call forceLoad.
     */
    private List<AttendanceRecord> events;
    /**
     * Only the student id extra is read from it; with null args the attendance query gets a null
     * student id.
     */
    private Bundle args = null;

    public CalendarEventLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    /**
     * Parses month/day/year text and reformats it as year-month-day. When parsing fails, the stack
     * trace is printed and the empty string is returned instead of an exception.
     */
    private String toIsoDate(String s) {
        String dateISO = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(s);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateISO = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateISO;
    }

    // Adds one holiday entry for every day from start to end, both included.
    private List<AttendanceRecord> expandDateRange(String fromDate, String tillDate, String event, List<AttendanceRecord> events) {

        List<Date> dates = new ArrayList<>();
        DateFormat formatter ;
        Date startDate = null, endDate = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            startDate = formatter.parse(fromDate);
            endDate = formatter.parse(tillDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar sDate = Calendar.getInstance();
        sDate.setTime(startDate);
        Calendar eDate = Calendar.getInstance();
        eDate.setTime(endDate);
        // The loop includes both ends: three consecutive days yield three entries, equal start and
        // end yield one, and an end before the start yields none.
        while (!sDate.after(eDate)) {
            dates.add(sDate.getTime());
            String currentDate = DateUtils.formatMillis("yyyy-MM-dd", sDate.getTimeInMillis()) ;

            // Entries go into the caller's list, which is also the return value, so that list
            // grows in place.
            events.add(new AttendanceRecord(currentDate, event, true, false, false));

            sDate.add(Calendar.DATE, 1);
        }
        return events;
    }

    @Override
    public void onCanceled(Object attendanceRecords) {
        // A result that arrives after cancellation is not cached; it goes to the base class and is
        // then emptied.
        deliverEvents((List) attendanceRecords);
    }

    public void setEvents(List<AttendanceRecord> events) {
        // After a reset, the previously cached list is emptied before it is replaced.
        if (isReset()) {
            clearEvents(this.events);
        }
        this.events = events;
        // While stopped the list is only cached, and onStartLoading delivers it later.
        if (isStarted()) {
            super.deliverResult(events);
        }
    }

    @Override
    public void deliverResult(Object attendanceRecords) {
        // Every finished load passes through setEvents, so it is cached before it is delivered.
        setEvents((List) attendanceRecords);
    }

    /**
     * Passes the canceled list to the base class first and only then clears that list.
     */
    public void deliverEvents(List<AttendanceRecord> events) {
        super.onCanceled(events);
        clearEvents(events);
    }

    /**
     * Clears the list passed in as the parameter.
     */
    protected void clearEvents(List<AttendanceRecord> events) {
        if (events != null) {
            events.clear();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public Object loadInBackground() {
        return loadEvents();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void cancelLoadInBackground() {
        // Base cancellation runs first. The lock keeps the signal read consistent with loadEvents,
        // which creates and clears it under the same lock.
        super.cancelLoadInBackground();
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<AttendanceRecord> loadEvents() {
        synchronized (this) {
            // Checking for cancellation and creating the signal happen under the same lock as
            // cancelLoadInBackground(). This way a cancel can't slip in between the two steps.
            if (isLoadInBackgroundCanceled()) {
                // Thrown before the try block, so the catch below does not turn a cancellation
                // into a null result.
                throw new OperationCanceledException();
            }
            cancellationSignal = new CancellationSignal();
        }

        Cursor cursor = null;
        Cursor attendanceCursor = null;
        String studentId = null;

        if (args != null) {
            studentId = args.getString("mountcarmel.intent.extra.STUDENT_ID");
        }

        ContentResolver resolver = getContext().getContentResolver();
        try {
            List<AttendanceRecord> events = new ArrayList<>();
            // Holiday rows are filtered by the school id kept in app preferences.
            cursor = resolver.query(HolidayTable.contentUri,HolidayTable.HolidayColumns.columns,"school_code = ? ", new String[]{AppPreferences.getSchoolId(getContext())},null);



            while (cursor.moveToNext()) {

                // Stored dates can hold runs of whitespace. Collapsing them to single spaces lets
                // the hour-and-minute pattern match before conversion to yyyy-MM-dd.
                String fromDate =  DateUtils.convertDate("MMM dd yyyy hh:mma",cursor.getString(cursor.getColumnIndex("date")).replaceAll("\\s+"," "),"yyyy-MM-dd");
                String tillDate = DateUtils.convertDate("MMM dd yyyy hh:mma",cursor.getString(cursor.getColumnIndex("till_date")).replaceAll("\\s+"," "),"yyyy-MM-dd");
                // Both sides are in yyyy-MM-dd form, so a one-day holiday compares equal and gives
                // a single entry; longer spans are expanded day by day.
                if (fromDate.equalsIgnoreCase(tillDate)) {

                    events.add(new AttendanceRecord(fromDate, cursor.getString(cursor.getColumnIndex("event")), true, false, false));
                } else {
                    events = expandDateRange(fromDate.replaceAll("\\s+"," "), tillDate,cursor.getString(cursor.getColumnIndex("event")), events);

                }
            }
            // Attendance rows are added after all holiday entries, so the list holds holidays
            // first and then attendance in cursor order.
            attendanceCursor = resolver.query(AttendanceTable.contentUri, AttendanceTable.AttendanceColumns.columns,"student_id = ? ", new String[]{studentId},null);
            while (attendanceCursor.moveToNext()) {
                // Quote characters are stripped before the month/day/year date is converted.
                String date = toIsoDate(attendanceCursor.getString(attendanceCursor.getColumnIndex("date")).replace("\"", ""));
                // Only an is_absent value of 1 counts as absent; any other value makes the row
                // present.
                boolean absent = attendanceCursor.getInt(attendanceCursor.getColumnIndex("is_absent")) == 1;
                // Holiday entries pass true, false, false as the three flags. Attendance entries
                // pass false, then two flags that are always opposite: present first, absent
                // second.
                AttendanceRecord record = new AttendanceRecord(date, attendanceCursor.getString(attendanceCursor.getColumnIndex("event")), false, !absent, absent);
                events.add(record);
            }
            return events;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, so a later cancel never reaches a finished load's signal;
            // cursors are closed whether or not the reads succeeded.
            synchronized (this) {
                cancellationSignal = null;
            }
            if (cursor != null&&!cursor.isClosed()) {
                cursor.close();
            }
            if (attendanceCursor != null&&!attendanceCursor.isClosed()) {
                attendanceCursor.close();
            }
        }
    }

    @Override
    protected void onStartLoading() {
        // Replays the cached list at once, so a restarted screen shows data before any reload.
        if (events != null) {
            setEvents(events);
        }
        // Reloads when content changed while the loader was stopped, or when nothing is cached.
        if (takeContentChanged() || events == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Stops any running load before the cached list is emptied and dropped, so the next start
        // loads afresh.
        super.onReset();
        onStopLoading();
        clearEvents(events);
        events = null;
    }
}
