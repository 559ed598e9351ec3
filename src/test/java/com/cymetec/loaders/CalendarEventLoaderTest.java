/*
 * Checks that CalendarEventLoader returns the current school's holidays followed by one student's
 * attendance, as AttendanceRecord entries titled by ISO date. The helpers insert rows through the
 * content resolver. The school id is read from preferences and the student id from the loader's
 * arguments, so the rows of school 8 and student 43 must be left out. A holiday spanning three
 * days is expanded into one entry per day, and the flags set apart holidays, absences and
 * presences.
 */
package com.cymetec.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.cymetec.db.AttendanceTable;
import com.cymetec.db.HolidayTable;
import com.cymetec.model.AttendanceRecord;
import com.cymetec.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Holiday dates are stored as month-name text with a 12-hour time; the first call below has a
     * doubled space before the time, which parsing must accept.
     */
    private void holiday(ContentResolver resolver, String school, String from, String till, String event) {
        ContentValues v = new ContentValues();
        v.put("school_code", school);
        v.put("date", from);
        v.put("till_date", till);
        v.put("event", event);
        resolver.insert(HolidayTable.contentUri, v);
    }

    /**
     * is_absent 1 marks an absence, and the event text is derived from it.
     */
    private void attendance(ContentResolver resolver, String student, String date, int absent) {
        ContentValues v = new ContentValues();
        v.put("student_id", student);
        v.put("date", date);
        v.put("is_absent", absent);
        v.put("event", absent == 1 ? "Absent" : "Present");
        resolver.insert(AttendanceTable.contentUri, v);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mergesTheSchoolsHolidaysWithTheStudentsAttendance() {
        // The loader takes the school from preferences, so it is set before any loading.
        AppPreferences.setSchoolId(context, "7");
        ContentResolver resolver = context.getContentResolver();
        holiday(resolver, "7", "Dec 24 2026  12:00AM", "Dec 26 2026 12:00AM", "Winter break");
        holiday(resolver, "7", "Jan 26 2027 12:00AM", "Jan 26 2027 12:00AM", "Republic Day");
        holiday(resolver, "8", "Jan 01 2027 12:00AM", "Jan 01 2027 12:00AM", "Other school");
        // This date is wrapped in literal quote marks, yet the expected title below is a plain ISO
        // date.
        attendance(resolver, "42", "\"12/01/2026\"", 1);
        attendance(resolver, "42", "12/02/2026", 0);
        attendance(resolver, "43", "12/01/2026", 1);

        Bundle args = new Bundle();
        args.putString("mountcarmel.intent.extra.STUDENT_ID", "42");
        // loadInBackground is called directly on the test thread, so no LoaderManager is involved.
        List<AttendanceRecord> events = (List<AttendanceRecord>) new CalendarEventLoader(context, args).loadInBackground();

        // Six entries: three days of the break, one single-day holiday, and student 42's two rows.
        assertEquals(6, events.size());
        // Holidays come first in insertion order, then attendance, even though the attendance days
        // fall earlier.
        String[] dates = {"2026-12-24", "2026-12-25", "2026-12-26", "2027-01-26", "2026-12-01", "2026-12-02"};
        for (int i = 0; i < dates.length; i++) {
            assertEquals(dates[i], events.get(i).title);
        }
        // The middle day of the break carries the holiday's event text.
        assertEquals("Winter break", events.get(1).value);
        assertTrue(events.get(3).enabled);
        AttendanceRecord absent = events.get(4);
        // An absence is not enabled but checked, a holiday is enabled, and a present day is
        // marked.
        assertFalse(absent.enabled);
        assertTrue(absent.checked);
        assertFalse(absent.marked);
        assertTrue(events.get(5).marked);
    }
}
