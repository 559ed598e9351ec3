/*
 * Drives the class list and a class's timetable screen as an admin against the sample service,
 * checking both what the screens show and the requests recorded in service.received. Each test
 * logs in through the dashboard helper and follows the started intents into the class list and
 * then AllTeacherTimeTableActivity. For failure cases a reply file is written under the request's
 * name into the sample data folder before the tap that sends that request, so writing first and
 * tapping second is the order each test relies on. The private helpers join a window's texts, pull
 * the student list fragment out of the timetable's fragments, search a view tree for a type and
 * count requests by prefix.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymetec.AppRunner;
import com.cymetec.Fragment.AllTeacherTimeTableFragment;
import com.cymetec.Fragment.StudentListFragment;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The class list, a class's timetable and students, and a period's actions. */
@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest extends SampleDataTest {

    /**
     * Joins every text under the decor view with '|', so neighbouring labels can be checked as one
     * substring such as 5-A|5-B|8-A, which checks their order as well as their presence.
     */
    private static String shown(Activity screen) {
        return String.join("|", AppRunner.texts(screen.getWindow().getDecorView()));
    }

    @Test
    public void classesFilteredByCategoryThenAClassShowsItsTimetableAndStudentsSortedBothWays() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        assertTrue(AppRunner.tap(dashboard, "Classes"));
        Activity classes = AppRunner.follow(dashboard);
        assertTrue(shown(classes).contains("5-A|5-B|8-A"));

        // Picking Primary sends CategoryId 1 with Id -1, and once its reply arrives only that
        // category's classes are listed, so 5-A must be gone.
        assertTrue(AppRunner.tap(classes, "Filter"));
        assertTrue(AppRunner.tap(classes, "Primary"));
        assertTrue(service.received.contains("GetAllCategoryClasses {\"DbCon\":\"green_db\",\"Id\":-1,\"CategoryId\":1}"));
        assertTrue(shown(classes).contains("2-B|3-A"));
        assertFalse(shown(classes).contains("5-A"));

        // Tapping 2-B opens the timetable for ClassId 7, which requests both the timetable and the
        // class's students sorted by RollNo with SubjectId -1.
        assertTrue(AppRunner.tap(classes, "2-B"));
        AllTeacherTimeTableActivity timetable = (AllTeacherTimeTableActivity) AppRunner.follow(classes);
        assertTrue(service.received.contains("GetAllTeacherTimeTableForClass {\"DbCon\":\"green_db\",\"ClassId\":7}"));
        assertTrue(service.received.contains("GetClassSubjectwiseStudents {\"DbCon\":\"green_db\",\"ClassId\":7,\"SortBy\":\"RollNo\",\"SubjectId\":-1}"));
        assertTrue(shown(timetable).contains("Faculty: Anil Kumar(CL. Incharge)|Mathematics"));

        assertTrue(AppRunner.tap(timetable, "Students"));
        View students = studentList(timetable).getView();
        assertTrue(String.join("|", AppRunner.texts(students)).contains("Ravi Rao|Admission No: A102|Roll No: 1"));
        // The list's fab opens the sort choices, and settle lets that dialog show before its
        // option is tapped.
        students.findViewById(R.id.fab).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.tap(timetable, "By Name"));
        // Name order puts the students alphabetically, so the student who came first by roll
        // number now comes after the other one.
        assertTrue(String.join("|", AppRunner.texts(students)).matches(".*Bala Nair.*Ravi Rao.*"));
        students.findViewById(R.id.fab).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.tap(timetable, "By Roll Number"));
        // Choosing roll order again must send a second RollNo request, one from opening the class
        // and one from this choice.
        assertEquals(2, count(service.received, "GetClassSubjectwiseStudents {\"DbCon\":\"green_db\",\"ClassId\":7,\"SortBy\":\"RollNo\""));
        assertTrue(String.join("|", AppRunner.texts(students)).matches(".*Ravi Rao.*Bala Nair.*"));
    }

    @Test
    public void eachActionOfAPeriodOpensItsScreen() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        // options and screens are parallel arrays, so the option at index i must start the
        // activity at the same index. Both card options lead to the same warning card list.
        String[] options = {"Syllabus", "Homework", "Notice", "Events", "Diary", "Attendance", "Warning Cards", "Appreciation Cards", "Test"};
        Class<?>[] screens = {SyllabusCoveredNextScreen.class, HomeworkTabActivity.class, NoticeTabActivity.class, GalleryActivity.class,
                DiaryActivity.class, AttendanceActivity.class, StudentWarningCardListActivity.class, StudentWarningCardListActivity.class,
                PerformanceTabActivity.class};
        // The timetable is built straight from an intent carrying class id 12 and name 5-A,
        // skipping the class list.
        Activity timetable = org.robolectric.Robolectric.buildActivity(AllTeacherTimeTableActivity.class, new Intent(dashboard, AllTeacherTimeTableActivity.class)
                .putExtra("mountcarmel.intent.extra.CLASS_ID", 12).putExtra("mountcarmel.intent.extra.CLASS_NAME", "5-A")).setup().get();
        AppRunner.settle();
        for (int i = 0; i < options.length; i++) {
            assertTrue(AppRunner.tap(timetable, "Actions"));
            assertTrue(options[i], AppRunner.tap(timetable, options[i]));
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass
            // checks only the screen that its own tap started.
            Intent opened = shadowOf(timetable).getNextStartedActivity();
            assertEquals(options[i], screens[i].getName(), opened.getComponent().getClassName());
        }
        // Leaves is checked outside the loop because its screen is not in the arrays.
        assertTrue(AppRunner.tap(timetable, "Actions"));
        assertTrue(AppRunner.tap(timetable, "Leaves"));
        assertEquals(LeaveApplicationsActivity.class.getName(), shadowOf(timetable).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedClassListShowsTheServiceMessage() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        // The failure reply is written before Classes is tapped, so the very first class list
        // request gets it. Its Message must appear as a toast, and no sample class may be listed.
        Files.write(new File(data.getRoot(), "GetAllCategoryClasses.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        assertTrue(AppRunner.tap(dashboard, "Classes"));
        Activity classes = AppRunner.follow(dashboard);
        AppRunner.waitFor(() -> "Session expired".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(classes).contains("5-A"));
    }

    @Test
    public void leavingAClassBeforeItsTimetableIsRefused() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Activity classes = AppRunner.open(dashboard, "Classes");
        // The reply is written after the class list has loaded, so only the timetable request
        // fails. The request name is passed to leaveBeforeTheReply for the case where the screen
        // is left while that reply is still pending.
        Files.write(new File(data.getRoot(), "GetAllTeacherTimeTableForClass.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        assertTrue(AppRunner.tap(classes, "5-A"));
        AppRunner.leaveBeforeTheReply(classes, "GetAllTeacherTimeTableForClass");
    }

    @Test
    public void leavingAClassBeforeItsStudentsFailToCome() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Activity classes = AppRunner.open(dashboard, "Classes");
        // A bare JSON string instead of a status object makes the students reply unreadable, which
        // is a different failure from the Failure object used for the timetable.
        Files.write(new File(data.getRoot(), "GetClassSubjectwiseStudents.json").toPath(), "\"Service Unavailable\"".getBytes());
        assertTrue(AppRunner.tap(classes, "5-A"));
        AppRunner.leaveBeforeTheReply(classes, "GetClassSubjectwiseStudents");
    }

    @Test
    public void aDayTappedOnTheStripStaysShownWhenTheClassChanges() {
        Activity classes = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Classes");
        AllTeacherTimeTableActivity timetable = (AllTeacherTimeTableActivity) AppRunner.open(classes, "5-A");
        View page = timetable.getSupportFragmentManager().getFragments().get(0).getView();
        ViewGroup strip = page.findViewById(R.id.recyclerTime);
        String today = DateFormat.format("dd", new Date()).toString();
        // Takes the first strip entry unless it shows today's two-digit day, in which case it
        // takes the second, so the picked day always differs from today.
        View other = strip.getChildAt(((TextView) strip.getChildAt(0).findViewById(R.id.txtDate)).getText().toString().equals(today) ? 1 : 0);
        String picked = ((TextView) other.findViewById(R.id.txtDate)).getText().toString();
        other.performClick();
        AppRunner.settle();
        // The fab opens the class chooser, and picking 5-B sends ClassId 13 to reload the
        // timetable for that other class.
        page.findViewById(R.id.fab).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.tap(timetable, "5-B"));
        assertTrue(service.received.contains("GetAllTeacherTimeTableForClass {\"DbCon\":\"green_db\",\"ClassId\":13}"));
        List<String> marked = new ArrayList<>();
        // Dates drawn in white are the marked ones, and after the class change exactly one must be
        // marked: the picked day, not today.
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView date = strip.getChildAt(i).findViewById(R.id.txtDate);
            if (date.getCurrentTextColor() == Color.WHITE) marked.add(date.getText().toString());
        }
        assertEquals(List.of(picked), marked);
    }

    @Test
    public void aClassTimetableRotatedShowsItsStudentsAgain() {
        Activity classes = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Classes");
        assertTrue(AppRunner.tap(classes, "5-A"));
        // The started intent is built into a controller so that recreate can simulate rotation.
        // The Students tab must still show roll number 1 afterwards.
        ActivityController<AllTeacherTimeTableActivity> controller = Robolectric.buildActivity(AllTeacherTimeTableActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup();
        AppRunner.settle();
        controller.recreate();
        AppRunner.settle();
        assertTrue(AppRunner.tap(controller.get(), "Students"));
        assertTrue(shown(controller.get()).contains("Roll No: 1"));
    }

    @Test
    public void nameOrderPickedWhenTheStudentsFailedToComeSortsNothing() throws Exception {
        Activity classes = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Classes");
        // The students reply is broken before the class opens, so the list never gets any
        // students.
        Files.write(new File(data.getRoot(), "GetClassSubjectwiseStudents.json").toPath(), "\"Service Unavailable\"".getBytes());
        AllTeacherTimeTableActivity timetable = (AllTeacherTimeTableActivity) AppRunner.open(classes, "5-A");
        assertTrue(AppRunner.tap(timetable, "Students"));
        studentList(timetable).getView().findViewById(R.id.fab).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.tap(timetable, "By Name"));
        // With no students loaded, name order has nothing to sort, and no roll number text may
        // appear.
        assertFalse(shown(timetable).contains("Roll No: 1"));
    }

    @Test
    public void aClassOpenedOfflineLeavesNoLoadingDialogOverIt() {
        Activity classes = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Classes");
        // Clearing the active network info makes the device look offline. Opening a class must
        // then leave no dialog showing.
        shadowOf((ConnectivityManager) classes.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRunner.open(classes, "5-A");
        assertNull(AppRunner.dialog());
    }

    @Test
    public void aClassWithoutATimetableShowsNoPeriodsOfTheClassBefore() throws Exception {
        Activity classes = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Classes");
        AllTeacherTimeTableActivity timetable = (AllTeacherTimeTableActivity) AppRunner.open(classes, "5-A");
        assertTrue(shown(timetable).contains("Faculty: "));
        // A success reply with null TimeTableData is written after 5-A's periods have shown, so
        // only the load for 5-B gets it, and 5-A's Faculty label must not linger.
        Files.write(new File(data.getRoot(), "GetAllTeacherTimeTableForClass.json").toPath(),
                "{\"Status\":\"Success\",\"Message\":\"\",\"TimeTableData\":null}".getBytes());
        timetable.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fab).performClick();
        AppRunner.settle();
        assertTrue(AppRunner.tap(timetable, "5-B"));
        assertFalse(shown(timetable).contains("Faculty: "));
    }

    @Test
    public void attendanceOpenedForAPastDatePickedInTheDialogIsNotForToday() {
        Activity classes = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Classes");
        AllTeacherTimeTableActivity timetable = (AllTeacherTimeTableActivity) AppRunner.open(classes, "5-A");
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        ((AllTeacherTimeTableFragment) timetable.getSupportFragmentManager().getFragments().get(0))
                .onDateSet(null, past.get(Calendar.YEAR), past.get(Calendar.MONTH), past.get(Calendar.DAY_OF_MONTH));
        AppRunner.settle();
        assertTrue(AppRunner.tap(timetable, "More"));
        // The More menu opens in its own window, so the root view registered last is searched for
        // the menu's ListView.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] roots = windows.getViewRootNames();
        ListView menu = find(windows.getRootView(roots[roots.length - 1]), ListView.class);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // performItemClick receives the matching row, its position, and the same index again
            // as the id.
            if (AppRunner.texts(menu.getChildAt(i)).contains("Attendance")) menu.performItemClick(menu.getChildAt(i), i, i);
        }
        Intent opened = shadowOf(timetable).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), opened.getComponent().getClassName());
        // The DATE extra is read with true as the default, so false means it was put explicitly.
        // Both the More menu and Actions must open attendance as not for today.
        assertFalse(opened.getBooleanExtra("mountcarmel.intent.extra.DATE", true));
        assertTrue(AppRunner.tap(timetable, "Actions"));
        assertTrue(AppRunner.tap(timetable, "Attendance"));
        assertFalse(shadowOf(timetable).getNextStartedActivity().getBooleanExtra("mountcarmel.intent.extra.DATE", true));
    }

    /**
     * Searches depth first: it returns the view itself if it matches, otherwise the first match
     * among the children in order, otherwise null. The loop condition ends at once for a view that
     * is not a group.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns the first StudentListFragment among the timetable's fragments, and fails the test if
     * none has been added yet.
     */
    private static StudentListFragment studentList(AllTeacherTimeTableActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StudentListFragment) return (StudentListFragment) fragment;
        }
        throw new AssertionError("no student list");
    }

    /**
     * Matches by prefix, so a shortened prefix counts every request whatever fields follow it, for
     * example any SubjectId after SortBy RollNo.
     */
    private static int count(List<String> received, String prefix) {
        int n = 0;
        for (String line : received) if (line.startsWith(prefix)) n++;
        return n;
    }
}
