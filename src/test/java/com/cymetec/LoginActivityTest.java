/*
 * Drives sign-in through the login screen for each role and checks where each one lands. Teachers
 * and admins reach the main dashboard with tiles for their role, a driver reaches a dashboard of
 * its own, a parent reaches a child picker and a super admin reaches a school picker. Each test
 * signs in through AppRunner and follows to the next screen. It then reads stored preferences and
 * the request lines the inherited service recorded. The last tests cover a refused password, an
 * empty field and a stored session that skips the form.
 */
package com.cymetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.fcm.MyFirebaseMessagingService;
import com.cymetec.ui.DashboardActivityUna;
import com.cymetec.ui.DriverDashboardActivity;
import com.cymetec.ui.KidsActivity;
import com.cymetec.ui.SchoolActivity;
import com.cymetec.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends SampleDataTest {

    /**
     * Waits until the dashboard shows its summary heading, so that tiles added after a reply are
     * counted, and then reads the texts again from that settled view.
     */
    private static List<String> settled(Activity screen) {
        AppRunner.waitFor(() -> AppRunner.texts(screen.getWindow().getDecorView()).contains("Today's Summary"));
        return AppRunner.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void teacherAndAdminReachTheDashboardWithTheirRolesTiles() {
        Activity teacher = AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        assertTrue(teacher instanceof DashboardActivityUna);
        List<String> texts = settled(teacher);
        // The tile sets tell the roles apart: Notify appears for a teacher but not an admin, and
        // Teachers appears for an admin but not a teacher.
        assertTrue(texts.contains("Timetable") && texts.contains("Notify") && !texts.contains("Teachers"));
        // The stored credentials are the user name and password joined by a colon.
        assertEquals("teacher:teacher123", AppPreferences.getLoginCredentials(teacher));
        // The first recorded request is the sign-in itself, with the user name in its JSON body.
        assertTrue(service.received.get(0).contains("\"Username\":\"teacher\""));

        // aSignedInUserSkipsTheForm shows that a stored session bypasses the form, so the
        // teacher's session is cleared before the admin signs in.
        AppPreferences.logout(teacher);
        Activity admin = AppRunner.follow(AppRunner.signIn("admin", "admin123"));
        texts = settled(admin);
        assertTrue(texts.contains("Teachers") && texts.contains("Fee Collection") && !texts.contains("Notify"));
    }

    @Test
    public void driverReachesTheDriverDashboard() {
        Activity driver = AppRunner.follow(AppRunner.signIn("driver", "driver123"));
        assertTrue(driver instanceof DriverDashboardActivity);
        assertTrue(AppRunner.texts(driver.getWindow().getDecorView()).contains("Route"));
    }

    @Test
    public void parentChoosesOneOfTwoChildren() {
        Activity kids = AppRunner.follow(AppRunner.signIn("parent", "parent123"));
        assertTrue(kids instanceof KidsActivity);
        RecyclerView list = kids.findViewById(R.id.recyclerKids);
        assertEquals(2, list.getChildCount());
        // Choosing the second child selects student 102 in class 7, as the stored ids below
        // confirm.
        list.getChildAt(1).performClick();

        Activity dashboard = AppRunner.follow(kids);
        List<String> texts = settled(dashboard);
        assertTrue(texts.contains("Ravi Rao") && texts.contains("Attendance") && texts.contains("Homework"));
        assertEquals("102", AppPreferences.getStudentId(dashboard));
        assertEquals("7", AppPreferences.getClassId(dashboard));
    }

    @Test
    public void superAdminChoosesASchool() {
        Activity schools = AppRunner.follow(AppRunner.signIn("superadmin", "super123"));
        assertTrue(schools instanceof SchoolActivity);
        ((RecyclerView) schools.findViewById(R.id.recyclerSchools)).getChildAt(1).performClick();

        Activity dashboard = AppRunner.follow(schools);
        assertTrue(settled(dashboard).contains("Teachers"));
        // Picking the second school stores both its database connection name and its school id.
        assertEquals("blue_db", AppPreferences.getDbCon(dashboard));
        assertEquals("8", AppPreferences.getSchoolId(dashboard));
    }

    @Test
    public void aTokenRefreshedBeforeTheSuperAdminChoosesASchoolGoesToTheChosenSchool() {
        Activity schools = AppRunner.follow(AppRunner.signIn("superadmin", "super123"));
        // The new token arrives while the school picker is still showing, before any school, and
        // so any database, has been chosen.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-2");
        AppRunner.settle();
        assertFalse(AppRunner.wasReceived(service, "UpdateFCMToken", ""));

        ((RecyclerView) schools.findViewById(R.id.recyclerSchools)).getChildAt(1).performClick();
        AppRunner.follow(schools);
        // Once a school is chosen, the held token goes out with that school's database connection
        // in its body.
        assertTrue(AppRunner.awaitReceived(service, "UpdateFCMToken").contains("\"DbCons\":[{\"DbCon\":\"blue_db\"}]"));
    }

    @Test
    public void aWrongPasswordShowsTheServicesMessageAndTheFormStays() {
        LoginActivity login = AppRunner.signIn("parent", "wrong");
        assertEquals("Invalid user name or password.", ShadowToast.getTextOfLatestToast());
        // No next screen, no finishing and no stored login together mean the form stays open for
        // another try.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AppPreferences.isLogin(login));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        LoginActivity login = AppRunner.signIn("parent", "");
        // The empty password is caught locally: the toast shows the app's own string and the
        // service records nothing.
        assertEquals(login.getString(R.string.enter_user_name_password), ShadowToast.getTextOfLatestToast());
        assertTrue(service.received.isEmpty());
    }

    @Test
    public void aSignedInUserSkipsTheForm() {
        AppRunner.follow(AppRunner.signIn("driver", "driver123"));
        // A second login screen, built after the driver has signed in, finds the stored session,
        // starts the driver dashboard and finishes itself.
        LoginActivity again = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DriverDashboardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
