/*
 * Covers attendance for each role, starting from its dashboard tile and using the sample replies
 * from SampleDataTest. An admin sees the day's summary by class, opens a class's roll and then the
 * regular absentees. A teacher marks today's attendance, and a parent views a child's month
 * calendar with its counts. An admin also marks teachers in and out. Tests that change a reply
 * write its JSON file into the data folder before the screen that asks for it opens. Expected
 * dates are built from the current clock, so they match the day the test runs.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/** The attendance jobs, each started where its user starts: signed in, the tile tapped. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends SampleDataTest {

    /** The screen's texts once its lists have been laid out with the replies. */
    private static List<String> texts(Activity screen) {
        // Measures exactly at the window's current size and lays out again, so that rows bound
        // since the last pass exist as views before their texts are read.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return AppRunner.texts(root);
    }

    @Test
    public void adminSeesTheDaysSummaryByClassOpensAClassAndTheAbsentees() throws Exception {
        Activity summary = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Student Attendance");

        // The summary request carries today's date in month/day/year form.
        String today = DateUtils.formatDate("MM/dd/yyyy", System.currentTimeMillis());
        assertTrue(AppRunner.lastReceived(service, "AttendanceSummary").contains("\"AttendanceDate\":\"" + today + "\""));
        // The sample summary totals 67 students with 5 absent, and each class row begins with its
        // serial number followed by two spaces.
        assertTrue(texts(summary).contains("Total Strength=67"));
        assertTrue(texts(summary).contains("Absent=5"));
        assertTrue(texts(summary).contains("1  Class 4-B"));

        Activity attendance = AppRunner.open(summary, "1  Class 4-B");
        // Opening a class asks for its roll by class id 7, sent as a number.
        assertTrue(AppRunner.lastReceived(service, "StudentsOfClass1").contains("\"ClassId\":7"));
        assertTrue(texts(attendance).contains("2. Kiran Shah"));

        // The summary screen's menu item 1 opens the regular absentees report.
        shadowOf(summary).clickMenuItem(1);
        Activity absentees = AppRunner.follow(summary);
        AppRunner.settle();
        assertTrue(absentees instanceof AbsenteesReportActivity);
        assertNotNull(AppRunner.lastReceived(service, "GetRegularAbsentees"));
        assertTrue(texts(absentees).contains("Student Name : Lata Menon"));
        assertTrue(texts(absentees).contains("Student Name : Farah Khan"));
    }

    @Test
    public void teacherMarksAClassPresentAndAbsentForToday() throws Exception {
        // A teacher reaches a class from the timetable or the class list, with the extras these put.
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        // The date extra is in the display form MMM dd, yyyy, while the saved request below
        // carries MM/dd/yyyy, so the screen converts between the two.
        Intent intent = new Intent(dashboard, AttendanceActivity.class)
                .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", 21)
                .putExtra("mountcarmel.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy", System.currentTimeMillis()))
                .putExtra("mountcarmel.intent.extra.CLASS_NAME", "Class 4-B")
                .putExtra("mountcarmel.intent.extra.CLASS_ID", 7)
                .putExtra("mountcarmel.intent.extra.SUBID", "0")
                .putExtra("mountcarmel.intent.extra.DATE", false)
                .putExtra("extra_activity_from", true);
        Activity attendance = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        AppRunner.settle();
        // Lays out the roll so that the rows to be tapped exist as views.
        texts(attendance);

        // After these two taps, the saved marks checked below show 131 absent and 102 and 132
        // present.
        AppRunner.tap(attendance, "2. Kiran Shah");
        AppRunner.tap(attendance, "3. Lata Menon");
        // Clearing earlier toasts ensures the latest toast is the one that saving produced.
        ShadowToast.reset();
        AppRunner.tap(attendance, "Save");

        String marks = AppRunner.lastReceived(service, "MarkClassExtendedAttendance");
        assertTrue(marks.contains("\"ClassId\":7"));
        assertTrue(marks.contains("\"AttendanceDate\":\"" + DateUtils.formatDate("MM/dd/yyyy", System.currentTimeMillis()) + "\""));
        assertTrue(marks.contains("{\"StudentId\":102,\"Status\":\"P\"},{\"StudentId\":131,\"Status\":\"A\"},{\"StudentId\":132,\"Status\":\"P\"}"));
        assertEquals("Attendance saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentSeesTheChildsMonthWithItsCountsAndMovesBetweenMonths() throws Exception {
        Activity month = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Attendance");

        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, so one is added to match the month number the service
        // is sent.
        assertTrue(AppRunner.lastReceived(service, "GetStudentAttendanceForMonth").contains("\"Month\":" + (calendar.get(Calendar.MONTH) + 1)));
        assertTrue(AppRunner.lastReceived(service, "GetStudentAttendanceForMonth").contains("\"Id\":101"));
        // The sample month has 2 absent days and 8 present days.
        assertEquals("2", ((TextView) month.findViewById(R.id.txtAbsentCount)).getText().toString());
        assertEquals("8", ((TextView) month.findViewById(R.id.txtPresentCount)).getText().toString());

        AppRunner.tap(month, "Previous");
        // Calendar.add rolls the year back as well, so in January the expected month becomes 12.
        calendar.add(Calendar.MONTH, -1);
        assertTrue(AppRunner.lastReceived(service, "GetStudentAttendanceForMonth").contains("\"Month\":" + (calendar.get(Calendar.MONTH) + 1)));
        assertEquals(DateUtils.formatDate("MMMM yyyy", calendar.getTimeInMillis()), ((TextView) month.findViewById(R.id.tv_month)).getText().toString());
    }

    @Test
    public void aLongPressedDayOfThePreviousMonthOpensThatMonthWithItsNextArrow() throws Exception {
        Activity month = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Attendance");
        GridView grid = month.findViewById(R.id.gv_calendar);
        View first = grid.getChildAt(0);
        // A long press and then an item click on the grid's first cell load the previous month, as
        // the request checked below shows.
        first.performLongClick();
        grid.performItemClick(first, 0, 0);
        AppRunner.settle();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        assertTrue(AppRunner.lastReceived(service, "GetStudentAttendanceForMonth").contains("\"Month\":" + (calendar.get(Calendar.MONTH) + 1)));
        // On that earlier month, the next arrow is visible.
        assertEquals(View.VISIBLE, month.findViewById(R.id.Ib_next).getVisibility());
    }

    @Test
    public void aNullCountInTheMonthsSummaryShowsEmptyBesideTheOthers() throws Exception {
        // The reply is rewritten before the screen opens, so the very first request already meets
        // a null HalfLeave count.
        Files.write(new File(data.getRoot(), "GetStudentAttendanceForMonth.json").toPath(),
                ("{\"Status\":\"Success\",\"Message\":\"\",\"AttendanceData\":[],"
                        + "\"AttSummary\":{\"Present\":8,\"Absent\":2,\"HalfLeave\":null,\"FullLeave\":0}}").getBytes());
        Activity month = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Attendance");
        // A null count shows as empty text and raises no dialog, while the other counts still show
        // their values.
        assertEquals("", ((TextView) month.findViewById(R.id.txtHalfLeaveCount)).getText().toString());
        assertEquals("8", ((TextView) month.findViewById(R.id.txtPresentCount)).getText().toString());
        assertNull(AppRunner.dialog());
    }

    @Test
    public void aTeachersMonthWithANullEarlyGoingCountShowsItEmpty() throws Exception {
        // No tile opens a teacher's month; the Intent carries the extras the fragment reads for it.
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Files.write(new File(data.getRoot(), "GetTeacherAttendanceForMonth.json").toPath(),
                ("{\"Status\":\"Success\",\"Message\":\"\",\"AttendanceData\":[],"
                        + "\"AttSummary\":{\"Present\":8,\"Absent\":2,\"HalfLeave\":0,\"FullLeave\":0,\"EarlyGoing\":null,\"LateComing\":3}}").getBytes());
        // The frag tag selects the calendar fragment, and the CALL_FROM value Teacher makes it
        // send the teacher's month request with id 31 taken from the student-id extra.
        Activity month = Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(dashboard, FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", "StudentAttendanceCalendarFragment")
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", 31)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher")).setup().get();
        AppRunner.settle();
        assertTrue(AppRunner.lastReceived(service, "GetTeacherAttendanceForMonth").contains("\"Id\":31"));
        // A null EarlyGoing count shows empty, while LateComing still shows its 3.
        assertEquals("", ((TextView) month.findViewById(R.id.txtEarlyGoingCount)).getText().toString());
        assertEquals("3", ((TextView) month.findViewById(R.id.txtLateComingCount)).getText().toString());
        assertNull(AppRunner.dialog());
    }

    @Test
    public void leavingTheChildsMonthBeforeItFailsToCome() throws Exception {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        // A bare JSON string in place of an object is the failing reply the month request will
        // get.
        Files.write(new File(data.getRoot(), "GetStudentAttendanceForMonth.json").toPath(), "\"Service Unavailable\"".getBytes());
        assertTrue(AppRunner.tap(dashboard, "Attendance"));
        AppRunner.leaveBeforeTheReply(dashboard, "GetStudentAttendanceForMonth");
    }

    @Test
    public void teacherAttendanceIsMarkedInAndOutSavedAndMadeFinal() throws Exception {
        Activity teachers = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Teacher Attendance");
        assertNotNull(AppRunner.lastReceived(service, "GetTeachersForAttendance"));
        assertTrue(texts(teachers).contains("Anil Kumar"));
        assertTrue(texts(teachers).contains("Bina Joseph"));

        // The rows are laid out again before tapping, so the In and Out controls exist as views.
        texts(teachers);
        AppRunner.tap(teachers, "In");
        AppRunner.tap(teachers, "Out");
        AppRunner.tap(teachers, "Save");
        String saved = AppRunner.lastReceived(service, "MarkTeacherAttendance");
        // The saved line must hold teacher 31 with both times; each time begins with an
        // abbreviated month, and the in time also has a two-digit day and a four-digit year.
        assertTrue(saved, saved.matches(".*\\{\"TeacherId\":31,\"InDateTime\":\"[A-Z][a-z]{2} \\d\\d \\d{4} [^\"]+\",\"OutDateTime\":\"[A-Z][a-z]{2} [^\"]+\"}.*"));

        // Clearing toasts again ensures the checked toast comes from making the attendance final.
        ShadowToast.reset();
        AppRunner.tap(teachers, "Final");
        assertTrue(AppRunner.lastReceived(service, "MarkTeacherAttendanceFinal").contains("\"TeacherId\":31"));
        assertEquals("Attendance made final", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSummaryShowsTheServicesRefusalAndZerosForADayWithoutAttendance() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Files.write(new File(data.getRoot(), "AttendanceSummary.json").toPath(),
                "{\"Status\":\"Failed\",\"Message\":\"No attendance for this day\"}".getBytes());
        // Clears earlier toasts so that the refusal's message is the latest one.
        ShadowToast.reset();
        AppRunner.open(dashboard, "Student Attendance");
        assertEquals("No attendance for this day", ShadowToast.getTextOfLatestToast());

        // A successful reply with an empty list shows zero strength and a placeholder line instead
        // of a toast.
        Files.write(new File(data.getRoot(), "AttendanceSummary.json").toPath(),
                "{\"Status\":\"Success\",\"Message\":\"\",\"AttendanceInfo\":[]}".getBytes());
        Activity empty = AppRunner.open(dashboard, "Student Attendance");
        assertTrue(texts(empty).contains("Total Strength=0"));
        assertTrue(texts(empty).contains("No attendance marked"));
    }
}
