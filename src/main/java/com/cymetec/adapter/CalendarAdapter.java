package com.cymetec.adapter;

import android.content.Context;

import com.cymetec.model.AttendanceRecord;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * The month grid of a student's attendance report: CalendarAdapter2's grid, read against
 * AttendanceRecord.cache as CalendarEventLoader fills it (a holiday is an enabled record, a day's
 * attendance a disabled one, checked when absent).
 */
public class CalendarAdapter extends CalendarAdapter2 {

    /** The grid's cells as "yyyy-MM-dd", the same list as CalendarAdapter2.dates. */
    public static List<String> dayStrings;

    /**
     * dayStrings is static, so it follows whichever adapter was built or refreshed last.
     */
    public CalendarAdapter(Context context, GregorianCalendar month, boolean isHidden) {
        super(context, month, isHidden);
        // Taken after super has filled dates.
        dayStrings = dates;
    }

    public void refreshDays() {
        populateDates();
        // Taken again after populateDates so dayStrings follows the grid that is shown.
        dayStrings = dates;
    }

    public void showHoliday(String date) {
        showEventDialog(date);
    }

    public String getDayType(String date) {
        // Scans the whole cache on every call, and the first enabled record for the date decides.
        for (AttendanceRecord record : AttendanceRecord.cache) {
            // A record's title holds its date in the same "yyyy-MM-dd" form as the grid's cells.
            if (date.equals(record.title) && record.enabled) {
                return "Holiday";
            }
        }
        return "";
    }

    public boolean isAbsent(String date) {
        for (AttendanceRecord record : AttendanceRecord.cache) {
            // Only disabled records count here; an enabled record for the same date is a holiday,
            // not an absence.
            if (date.equals(record.title) && !record.enabled && record.checked) {
                return true;
            }
        }
        return false;
    }
}
