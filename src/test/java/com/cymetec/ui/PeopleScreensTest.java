/*
 * Tests a teacher's timetable, the student search, the directory, the teachers' list, the profiles
 * and the password change. Each test signs in as a sample user, reaches a screen by tapping labels
 * or by building it from an intent, and asserts on exact request lines and on the shown texts.
 * Screens are joined into one "|"-separated string, so the order of neighbouring texts can be
 * checked. Some tests first rewrite a canned reply file in the sample data folder to shape the
 * list.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A teacher's timetable, the student search, the directory, teachers and the profiles. */
@RunWith(RobolectricTestRunner.class)
public class PeopleScreensTest extends SampleDataTest {

    /**
     * Joining with "|" keeps screen order, so "Asha Rao|5-A|Admission No: A101" proves the three
     * texts appear side by side in that order.
     */
    private static String shown(Activity screen) {
        return String.join("|", AppRunner.texts(screen.getWindow().getDecorView()));
    }

    /**
     * Builds the activity through create, start and resume, then settles so its first request has
     * been answered.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppRunner.settle();
        return activity;
    }

    /**
     * The class name of the next started activity. It throws if nothing was started.
     */
    private static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aTeachersOwnTimetableOffersEachPeriodsActions() throws Exception {
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        assertTrue(AppRunner.tap(dashboard, "Timetable"));
        Activity timetable = AppRunner.follow(dashboard);
        // The timetable request sends the teacher id as the number 31.
        assertTrue(service.received.contains("GetTeacherTimeTable {\"DbCon\":\"" + AppPreferences.getDbCon(dashboard) + "\",\"TeacherId\":31}"));
        // Each period shows subject, class and time in order. The class-incharge mark is part of
        // the class text.
        assertTrue(shown(timetable).contains("Subject: Mathematics|Class: 5-A(CL. Incharge)|08:00 AM - 08:45 AM"));

        assertTrue(AppRunner.tap(timetable, "Actions"));
        assertTrue(AppRunner.tap(timetable, "Attendance"));
        Intent attendance = shadowOf(timetable).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        // The class extra is plain "5-A", without the "(CL. Incharge)" shown on screen.
        assertEquals("5-A", attendance.getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        assertTrue(AppRunner.tap(timetable, "Homework"));
        assertEquals(HomeworkTabActivity.class.getName(), opened(timetable));
    }

    @Test
    public void searchedStudentsOfferTheirActionsAndNoMatchShowsTheEmptyState() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Activity search = open(SearchStudentActivity.class, new Intent(dashboard, SearchStudentActivity.class)
                .putExtra("mountcarmel.intent.extra.name", "Rao"));
        // The name given in the intent is searched at once, with no typing.
        assertTrue(service.received.stream().anyMatch(r -> r.startsWith("SearchStudents ") && r.contains("\"Searchstring\":\"Rao\"")));
        assertTrue(shown(search).contains("Asha Rao"));
        assertTrue(shown(search).contains("Ravi Rao"));

        assertTrue(AppRunner.tap(search, "Attendance"));
        Intent attendance = shadowOf(search).getNextStartedActivity();
        // Attendance from a search row opens the fragment holder on the AttendanceReport fragment
        // rather than AttendanceActivity.
        assertEquals(FragmentHolderActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("AttendanceReport", attendance.getStringExtra("mountcarmel.intent.extra.frag_tag"));
        assertTrue(AppRunner.tap(search, "Asha Rao"));
        Activity profile = AppRunner.follow(search);
        // The student profile sends the student id as the number 101.
        assertTrue(service.received.contains("RetreiveStudentProfile {\"DbCon\":\"green_db\",\"StudentId\":101}"));
        assertTrue(shown(profile).contains("Asha Rao|5-A|Admission No: A101"));

        EditText box = search.findViewById(R.id.edtSearch);
        box.setText("Zed");
        // A search is triggered by the keyboard's search action; a name with no match shows the
        // empty-state layout.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.relative_no_record).getVisibility());
        assertFalse(shown(search).contains("Asha Rao"));
    }

    @Test
    public void theDirectoryFindsAStudentAndATeacherEachOpeningItsProfile() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        assertTrue(AppRunner.tap(dashboard, "Directories"));
        Activity directory = AppRunner.follow(dashboard);
        ((EditText) directory.findViewById(R.id.edtSearch)).setText("Kum");
        AppRunner.settle();
        assertTrue(service.received.contains("UserDirectory {\"DbCon\":\"green_db\",\"Searchstring\":\"Kum\"}"));
        assertTrue(shown(directory).contains("Kiran Kumar"));
        assertTrue(shown(directory).contains("Anil Kumar"));

        assertTrue(AppRunner.tap(directory, "Kiran Kumar"));
        Intent student = shadowOf(directory).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), student.getComponent().getClassName());
        // A student row passes its id as an int extra (103).
        assertEquals(103, student.getIntExtra("mountcarmel.intent.extra.STUDENT_ID", 0));
        assertTrue(AppRunner.tap(directory, "Anil Kumar"));
        Activity teacher = AppRunner.follow(directory);
        // A teacher row opens the teacher's profile, which sends its id as the string "31".
        assertTrue(service.received.contains("RetreiveTeacherProfile {\"DbCon\":\"green_db\",\"TeacherId\":\"31\"}"));
        assertTrue(shown(teacher).contains("Anil Kumar|Mathematics Teacher"));
    }

    @Test
    public void aNameEnteredInOneChangeIsSearchedInTheDirectory() throws Exception {
        // The reply is cut down to a single student, so the list shows only what one search for
        // "Kiran" returned.
        Files.write(new File(data.getRoot(), "UserDirectory.json").toPath(), ("{\"Status\":\"Success\",\"Message\":\"\",\"UserDirInfo\":[{\"Id\":\"103\","
                + "\"Type\":\"Student\",\"Name\":\"Kiran Kumar\",\"ClassName\":\"5-A\",\"ContactNo\":\"98450 50103\",\"Pic\":\"\","
                + "\"DOB\":\"03/14/2016 12:00:00 AM\",\"AdmNo\":\"A103\",\"ParentNames\":\"Suresh Kumar, Rekha Kumar\",\"ClassIncharge\":\"Anil Kumar\"}]}").getBytes());
        Activity directory = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Directories");
        ((EditText) directory.findViewById(R.id.edtSearch)).setText("Kiran");
        AppRunner.settle();
        assertTrue(service.received.contains("UserDirectory {\"DbCon\":\"green_db\",\"Searchstring\":\"Kiran\"}"));
        assertTrue(shown(directory).contains("Kiran Kumar"));
    }

    @Test
    public void theTeachersListOpensATeachersProfile() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        assertTrue(AppRunner.tap(dashboard, "Teachers"));
        Activity teachers = AppRunner.follow(dashboard);
        assertTrue(service.received.contains("GetAllTeachers {\"DbCon\":\"green_db\"}"));
        assertTrue(shown(teachers).contains("Anil Kumar"));
        assertTrue(AppRunner.tap(teachers, "Priya Sharma"));
        Activity profile = AppRunner.follow(teachers);
        // Picking the second teacher asks for id "32" and shows that teacher's subject under the
        // name.
        assertTrue(service.received.contains("RetreiveTeacherProfile {\"DbCon\":\"green_db\",\"TeacherId\":\"32\"}"));
        assertTrue(shown(profile).contains("Priya Sharma|English Teacher"));
    }

    @Test
    public void aTouchOnTheAvatarOfATeacherWithoutAPhotoOpensTheProfileAfterScrolling() throws Exception {
        // The first twelve teachers have a photo; rows scrolled in later reuse their views.
        StringBuilder teachers = new StringBuilder();
        // Builds 24 teachers with ids 101 to 124 and phone numbers ending in the same digits; only
        // the first twelve get a picture name.
        for (int i = 1; i <= 24; i++) {
            teachers.append(i > 1 ? "," : "").append("{\"TeacherId\":\"").append(100 + i).append("\",\"Name\":\"Teacher ").append(i)
                    .append("\",\"Email\":\"\",\"ClassName\":\"\",\"ContactNo\":\"98450 60").append(100 + i).append("\",\"Pic\":\"")
                    .append(i <= 12 ? "t" + i + ".jpg" : "").append("\"}");
        }
        Files.write(new File(data.getRoot(), "GetAllTeachers.json").toPath(),
                ("{\"Status\":\"Success\",\"Message\":\"\",\"Teachers\":[" + teachers + "]}").getBytes());
        Activity list = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Teachers");
        RecyclerView rows = list.findViewById(R.id.recyclerTeachers);
        // Scrolling in 50-pixel steps to the end makes rows recycle. The last row, at position 23,
        // is Teacher 24 with id 124.
        while (rows.canScrollVertically(1)) {
            rows.scrollBy(0, 50);
        }
        View last = rows.getLayoutManager().findViewByPosition(23);
        View avatar = last.findViewById(R.id.imgKid);
        int[] at = new int[2];
        // Real down and up events at the avatar's centre, 50 ms apart, go through the window's
        // touch dispatch instead of performClick. The listener the recycled row actually holds
        // decides the result.
        avatar.getLocationInWindow(at);
        float x = at[0] + avatar.getWidth() / 2f;
        float y = at[1] + avatar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.settle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(TeacherProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The id passed is the scrolled-in row's own "124", not that of the row whose view was
        // reused.
        assertEquals("124", opened.getStringExtra("mountcarmel.intent.extra.TEACHER_ID"));
    }

    @Test
    public void aDriverViewsAndEditsTheirProfileWithANewPhoto() throws Exception {
        // Location permissions are granted first because the driver's dashboard is opened with
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity dashboard = AppRunner.dashboard("driver", "driver123");
        // Empties the queue of activities the driver's dashboard started by itself, so the next
        // one taken is the profile.
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // what the dashboard opened on its own
        }
        dashboard.findViewById(R.id.btnProfile).performClick();
        Activity profile = AppRunner.follow(dashboard);
        // A driver's profile is fetched with UserTypeId 4, and the name field shows the stored
        // name.
        assertTrue(AppRunner.wasReceived(service, "GetProfile ", "\"UserTypeId\":4"));
        assertEquals("Raju Singh", ((EditText) profile.findViewById(R.id.editText1)).getText().toString());

        ((EditText) profile.findViewById(R.id.editText1)).setText("Raju K Singh");
        assertTrue(AppRunner.tap(profile, "Update"));
        assertTrue(AppRunner.wasReceived(service, "UpdateProfile ", "\"Name\":\"Raju K Singh\""));

        assertTrue(AppRunner.tap(profile, "Profile"));
        // The Profile tap starts an activity for a result. Its intent is answered with a
        // camera-style bitmap under "data".
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        AppRunner.settle();
        assertTrue(AppRunner.wasReceived(service, "ImageUpload.php ", ""));
        // The picture is uploaded first. The profile is then updated with Pic set to
        // "profile_pic.jpg".
        assertTrue(AppRunner.wasReceived(service, "UpdateProfile ", "\"Pic\":\"profile_pic.jpg\""));
    }

    @Test
    public void aParentSeesTheirChildsProfileAndTheOlderProfileScreenShowsTheSame() throws Exception {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        // A parent reaches the child's profile from the dashboard's student profile area.
        dashboard.findViewById(R.id.layoutStudentProfile).performClick();
        Activity profile = AppRunner.follow(dashboard);
        assertTrue(service.received.contains("RetreiveStudentProfile {\"DbCon\":\"" + AppPreferences.getDbCon(dashboard) + "\",\"StudentId\":101}"));
        assertTrue(shown(profile).contains("Asha Rao|5-A|Admission No: A101"));
        // The sibling's name appears on the same profile.
        assertTrue(shown(profile).contains("Ravi Rao"));

        // The older profile screen, built with no extras, shows the same header for the signed-in
        // parent's child.
        Activity older = open(StudentProfileActivity.class, new Intent(dashboard, StudentProfileActivity.class));
        assertTrue(shown(older).contains("Asha Rao|5-A|Admission No: A101"));
    }

    @Test
    public void aParentsChildsProfileOpensTheChildsAttendanceAndHomework() throws Exception {
        profileOpensAttendanceAndHomework(AppRunner.dashboard("parent", "parent123"));
    }

    @Test
    public void aClasssStudentsProfileOpensTheStudentsAttendanceAndHomeworkForStaff() throws Exception {
        // Staff reach the same profile through Classes, then class 5-A, then its Students tab.
        Activity timetable = AppRunner.open(AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Classes"), "5-A");
        assertTrue(AppRunner.tap(timetable, "Students"));
        AppRunner.settle();
        profileOpensAttendanceAndHomework(timetable);
    }

    /**
     * Opens Asha Rao's profile from start, then checks that Attendance and Homework each load data
     * for student 101.
     */
    private void profileOpensAttendanceAndHomework(Activity start) {
        Activity profile = AppRunner.open(start, "Asha Rao");
        // Only requests sent after this point count, so requests made earlier in the test cannot
        // satisfy the checks.
        int before = service.received.size();
        Activity attendance = AppRunner.open(profile, "Attendance");
        assertTrue(service.received.subList(before, service.received.size()).contains(
                "GetAttendance {\"DbCon\":\"green_db\",\"StudentId\":101,\"Timestamp\":\"\"}"));
        assertTrue(shown(attendance).startsWith("Attendance - Asha Rao|"));
        Activity homework = AppRunner.open(profile, "Homework");
        assertTrue(service.received.subList(before, service.received.size()).stream()
                .anyMatch(r -> r.startsWith("DayReport2 ") && r.endsWith("\"StudentId\":101}")));
        assertTrue(shown(homework).contains("Homework - Asha Rao|Fractions: exercise 4.2"));
    }

    @Test
    public void changingThePasswordRefusesAMismatchThenSendsItAndStoresIt() throws Exception {
        Activity dashboard = AppRunner.dashboard("driver", "driver123");
        Activity screen = open(ChangePasswordActivity.class, new Intent(dashboard, ChangePasswordActivity.class));
        ((EditText) screen.findViewById(R.id.edtOldPwd)).setText("driver123");
        ((EditText) screen.findViewById(R.id.edtNewPwd)).setText("bus456");
        ((EditText) screen.findViewById(R.id.edtConfirmPwd)).setText("bus457");
        assertTrue(AppRunner.tap(screen, "Change Password"));
        // A new password that does not match its confirmation is refused on the screen, and
        // nothing is sent.
        assertEquals("Password do no match, please re-enter password", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.wasReceived(service, "ChangePassword ", ""));

        ((EditText) screen.findViewById(R.id.edtConfirmPwd)).setText("bus456");
        assertTrue(AppRunner.tap(screen, "Change Password"));
        // The request must match exactly, field order included: old and new password, user id 1041
        // and type 4.
        assertTrue(service.received.contains(
                "ChangePassword {\"DbCon\":\"" + AppPreferences.getDbCon(screen) + "\",\"NewPassword\":\"bus456\",\"OldPassword\":\"driver123\",\"UserId\":1041,\"UserTypeId\":4}"));
        // After success the stored login becomes "user:password" with the new password, and the
        // screen closes.
        assertEquals("driver:bus456", AppPreferences.getLoginCredentials(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServiceAndNothingIsStored() throws Exception {
        Activity dashboard = AppRunner.dashboard("driver", "driver123");
        Activity screen = open(ChangePasswordActivity.class, new Intent(dashboard, ChangePasswordActivity.class));
        ((EditText) screen.findViewById(R.id.edtOldPwd)).setText("guess");
        ((EditText) screen.findViewById(R.id.edtNewPwd)).setText("bus456");
        ((EditText) screen.findViewById(R.id.edtConfirmPwd)).setText("bus456");
        assertTrue(AppRunner.tap(screen, "Change Password"));
        // The service's refusal message is shown as a toast.
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        // The stored credentials still hold the old password.
        assertEquals("driver:driver123", AppPreferences.getLoginCredentials(screen));
    }
}
