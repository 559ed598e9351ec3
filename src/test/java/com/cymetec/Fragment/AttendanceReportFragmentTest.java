/*
 * Drives the attendance report screen against the service, which serves a temporary copy of the
 * sample data with GetAttendance.json rewritten for each test. One test checks that the holidays
 * and absences stored from the reply show on the month grid and open their dialogs. The other
 * feeds a reply whose rows cannot all be stored and checks that the next opening asks for the full
 * data again.
 */
package com.cymetec.Fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cymetec.AppRunner;
import com.cymetec.ui.FragmentHolderActivity;
import com.cymetec.utils.DateUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import standin.SchoolServiceStandIn;

/** A student's attendance report, opened as a search result or a class's student list opens it. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceReportFragmentTest {

    /**
     * A fresh folder for each test, so a rewritten reply never leaks into the other test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private SchoolServiceStandIn service;

    @After
    public void stopService() {
        service.stop();
    }

    /** This month's day as the service writes it. */
    private static String day(int day, String pattern) {
        // Keeps today's month, year and time of day and moves only the day; for example, day(8,
        // "MM/dd/yyyy") gives the 8th of the current month in that form.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return DateUtils.formatDate(pattern, calendar.getTimeInMillis());
    }

    /** Asha Rao's (101) report as the admin's student list opens it, settled. */
    private static Activity openReport() {
        Activity dashboard = AppRunner.follow(AppRunner.signIn("admin", "admin123"));
        // The screen is started directly with the extras the student list would send, rather than
        // by tapping through the dashboard.
        Intent intent = new Intent(dashboard, FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", "AttendanceReport")
                .putExtra("extra_activity_from", "Admin Student List")
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", 101)
                .putExtra("mountcarmel.intent.extra.name", "Asha Rao");
        Activity report = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        AppRunner.settle();
        return report;
    }

    @Test
    public void theCalendarShowsTheStoredDaysAndATapShowsTheSubjectsMissed() throws Exception {
        service = AppRunner.serveSampleData(data.getRoot());
        // This month's days, so the grid the screen opens on shows them.
        Files.write(new File(data.getRoot(), "GetAttendance.json").toPath(), ("{\"Status\":\"Success\",\"Message\":\"\",\"Timestamp\":\"t1\","
                + "\"Holidays\":[{\"HolidayId\":\"41\",\"Title\":\"Founders Day\",\"HolidayDate\":\"" + day(5, "MMM dd yyyy") + " 12:00AM\","
                + "\"HolidayTill\":\"" + day(5, "MMM dd yyyy") + " 12:00AM\",\"Active\":true}],"
                + "\"AttendanceData\":[{\"AttendanceDate\":\"" + day(8, "MM/dd/yyyy") + "\",\"AttendanceStatus\":\"A\"},"
                + "{\"AttendanceDate\":\"" + day(9, "MM/dd/yyyy") + "\",\"AttendanceStatus\":\"P\"}]}").getBytes());
        Activity report = openReport();
        // The request must carry student 101 from the intent extra.
        assertTrue(AppRunner.lastReceived(service, "GetAttendance").contains("\"StudentId\":101"));

        // Day 5 is the holiday written above; tap matches the grid cell showing "5".
        AppRunner.tap(report, "5");
        List<String> holiday = AppRunner.texts(AppRunner.dialog().getWindow().getDecorView());
        assertTrue(holiday.toString(), holiday.contains("Founders Day"));
        // Closing the dialog matters: tap searches a showing dialog before the screen, so
        // otherwise the next tap would miss the grid.
        AppRunner.tap(report, "OK");

        AppRunner.tap(report, "8");
        // Tapping the absent day 8 must request that date's details; the subjects come from the
        // sample data's unchanged reply.
        assertTrue(AppRunner.lastReceived(service, "GetStudentAbsentDetails").contains("\"DateOfAbsent\":\"" + day(8, "MM/dd/yyyy") + "\""));
        List<String> subjects = AppRunner.texts(AppRunner.dialog().getWindow().getDecorView());
        assertTrue(subjects.toString(), subjects.contains("Mathematics") && subjects.contains("Science"));
    }

    @Test
    public void aSyncThatFailsMidwayIsFetchedAgainWhole() throws Exception {
        service = AppRunner.serveSampleData(data.getRoot());
        // The second row has no status, so storing the rows stops there.
        Files.write(new File(data.getRoot(), "GetAttendance.json").toPath(), ("{\"Status\":\"Success\",\"Message\":\"\",\"Timestamp\":\"t1\","
                + "\"Holidays\":[],\"AttendanceData\":[{\"AttendanceDate\":\"" + day(8, "MM/dd/yyyy") + "\",\"AttendanceStatus\":\"A\"},"
                + "{\"AttendanceDate\":\"" + day(9, "MM/dd/yyyy") + "\",\"AttendanceStatus\":null}]}").getBytes());
        Activity report = openReport();
        // A second screen opened with the same intent makes the app sync again.
        Robolectric.buildActivity(FragmentHolderActivity.class, report.getIntent()).setup();
        AppRunner.settle();
        // An empty Timestamp, rather than "t1", shows that the partial sync did not keep its
        // timestamp.
        assertTrue(AppRunner.lastReceived(service, "GetAttendance").contains("\"Timestamp\":\"\""));
    }
}
