/*
 * Exercises the dashboard's start-up handling, log-out and tile navigation against the sample
 * service. answerStartUp rewrites the start-up reply and clears recorded dialogs and toasts, and a
 * new dashboard is then built from LoginActivity.dashboard's intent so that it reads the new
 * reply. dialogSaying polls the shown dialogs for one with a given message. opens taps a tile and
 * checks the screen class, the request and one shown text together, and the coordinator test
 * chains it over the tiles.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.cymetec.AppRunner;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.LoadingDialog;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityUnaTest extends SampleDataTest {

    private void answerStartUp(int id, String message) throws Exception {
        // The message is inserted without escaping, so it must not contain quotes. As the first
        // test traces, ID 1 ends in a toast, -1 in a dialog with a negative button, 0 in a dialog,
        // and -2 in a sign-out dialog.
        Files.write(new File(data.getRoot(), "GetStartupData3.json").toPath(), ("{\"Status\":\"Success\",\"ID\":" + id + ",\"Message\":\""
                + message + "\",\"IsCord\":false,\"NotificationCount\":0,\"SchoolInfoObj\":null,\"StartupInfo\":{}}").getBytes());
        // Resets the recorded dialogs and toasts so that earlier ones cannot satisfy the next
        // wait.
        ShadowAlertDialog.reset();
        ShadowToast.reset();
    }

    private static AlertDialog dialogSaying(String message) {
        // A one-element array lets the lambda store its match. If several dialogs carry the
        // message the last one wins, and waitFor polls until one is found.
        AlertDialog[] found = new AlertDialog[1];
        AppRunner.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && message.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void eachStartUpAnswerIsHandled() throws Exception {
        DashboardActivityUna dashboard = (DashboardActivityUna) AppRunner.dashboard("teacher", "teacher123");

        answerStartUp(1, "Welcome back");
        // Each dashboard is built afresh, so its start-up request reads the reply just written.
        Robolectric.buildActivity(DashboardActivityUna.class, LoginActivity.dashboard(dashboard)).setup();
        AppRunner.waitFor(() -> "Welcome back".equals(ShadowToast.getTextOfLatestToast()));

        answerStartUp(-1, "A new version is in the store");
        Robolectric.buildActivity(DashboardActivityUna.class, LoginActivity.dashboard(dashboard)).setup();
        assertTrue(dialogSaying("A new version is in the store").getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        answerStartUp(0, "The service is closed");
        Robolectric.buildActivity(DashboardActivityUna.class, LoginActivity.dashboard(dashboard)).setup();
        dialogSaying("The service is closed");

        answerStartUp(-2, "Your account was signed out");
        DashboardActivityUna last = Robolectric.buildActivity(DashboardActivityUna.class, LoginActivity.dashboard(dashboard)).setup().get();
        // Confirming the -2 dialog must start the login screen and clear the logged-in flag.
        dialogSaying("Your account was signed out").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> shadowOf(last).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.isLogin(last));
    }

    @Test
    public void aStartUpReplyWithNothingNewClosesThePleaseWait() throws Exception {
        // A status other than Success with no other fields must still leave no loading dialog
        // showing.
        Files.write(new File(data.getRoot(), "GetStartupData3.json").toPath(), "{\"Status\":\"OK\"}".getBytes());
        AppRunner.dashboard("admin", "admin123");
        assertFalse(AppRunner.dialog() instanceof LoadingDialog);
    }

    @Test
    public void logOutTellsTheServiceClearsTheSessionAndShowsTheLogin() throws Exception {
        DashboardActivityUna dashboard = (DashboardActivityUna) AppRunner.dashboard("teacher", "teacher123");
        // FirebaseMessaging's private topics set is read by reflection to see the school topic,
        // made of the school id plus _SCHOOL, which log-out must remove.
        Field field = FirebaseMessaging.class.getDeclaredField("topics");
        field.setAccessible(true);
        Set<?> topics = (Set<?>) field.get(FirebaseMessaging.getInstance());
        String schoolTopic = AppPreferences.getSchoolId(dashboard) + "_SCHOOL";
        assertTrue(topics.contains(schoolTopic));
        // The reset makes the log-out confirmation the latest alert dialog.
        ShadowAlertDialog.reset();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRunner.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        String logOut = service.received.stream().filter(line -> line.startsWith("LogOut1 ")).findFirst().get();
        // The LogOut1 request carries user id 1031 as a string, and afterwards the stored token is
        // empty.
        assertTrue(logOut.contains("\"UserId\":\"1031\"") && logOut.contains("\"DbCon\":\"green_db\""));
        assertFalse(AppPreferences.isLogin(dashboard));
        assertEquals("", AppPreferences.getToken(dashboard));
        assertFalse(topics.contains(schoolTopic));
        assertTrue(AppRunner.follow(dashboard) instanceof LoginActivity);
    }

    /** Taps the dashboard's tile or button and checks the screen it opens, what it asked and what it shows. */
    private Activity opens(Activity dashboard, String tile, Class<? extends Activity> screen, String request, String shown) {
        Activity opened = AppRunner.open(dashboard, tile);
        assertEquals(screen, opened.getClass());
        assertTrue(tile, AppRunner.wasReceived(service, request));
        assertTrue(tile, AppRunner.texts(opened).contains(shown));
        return opened;
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp") // the whole dashboard on the screen
    public void aClassCoordinatorsTilesAndButtonsOpenTheirScreens() {
        Activity dashboard = AppRunner.dashboard("coordinator", "coord123");
        assertTrue(AppRunner.wasReceived(service, "GetStartupData3 ", "\"Username\":\"coordinator\""));
        // The coordinator is flagged by isCod and sees Messages, Leaves and Class Incharge, but no
        // Leave Form.
        assertTrue(AppPreferences.isCod(dashboard));
        assertTrue(AppRunner.texts(dashboard).containsAll(Arrays.asList("Priya Sharma", "Messages", "Leaves", "Class Incharge")));
        assertFalse(AppRunner.texts(dashboard).contains("Leave Form"));

        opens(dashboard, "Student Attendance", AdminAttendanceActivity.class, "AttendanceSummary {\"DbCon\":\"green_db\"", "4  Class 5-B");
        // Coordinator requests carry id 32 in several forms: CordId and Id as strings, and
        // TeacherId for Leaves as a number.
        assertTrue(AppRunner.lastReceived(service, "AttendanceSummary").contains("\"CordId\":\"32\""));
        opens(dashboard, "Homework", AdminHomeworkActivity.class, "GetWorksByDate ", "Fractions: exercise 4.2");
        opens(dashboard, "Class Performance", ClassListActivity.class, "GetUniqueTeacherTimeTableClass1 {\"DbCon\":\"green_db\",\"TeacherId\":\"32\"", "3-A");
        opens(dashboard, "Syllabus", AdminNoticeActivity.class, "SyllabusSummary ", "Maths (Fractions) - Adding fractions");
        opens(dashboard, "Notices", AdminNoticeActivity.class, "NoticeSummary ", "Sports day");
        Activity classes = opens(dashboard, "Class Incharge", ClassListActivity.class, "GetAllCategoryClasses {\"DbCon\":\"green_db\",\"Id\":\"32\"", "5-B");
        // Only the coordinator's classes are listed, so 8-A, which the admin sees, is absent.
        assertFalse(AppRunner.texts(classes).contains("8-A"));
        opens(dashboard, "Messages", MessagingActivty.class, "GetAllParentNotes ", "Sports day kit");
        assertTrue(AppRunner.lastReceived(service, "GetAllParentNotes").contains("\"EntityId\":\"32\""));
        opens(dashboard, "Leaves", LeaveApplicationsActivity.class, "TeacherLeaves {\"DbCon\":\"green_db\",\"TeacherId\":32}", "Family function");
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp") // the Tracking tile on the screen
    public void aTripReplyAfterTheTilesAreBoundMakesTrackingOpenTheMap() throws Exception {
        // A startup reply that is not JSON fails and rebuilds no tiles: the tiles stay as bound on
        // resume, before the trip's reply (PickTripId 501) came.
        Files.write(new File(data.getRoot(), "GetStartupData3.json").toPath(), "\"Service busy\"".getBytes());
        // Location and phone permissions are granted before the dashboard starts, so the run does
        // not depend on asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        // The parent's PickRouteId 3 is sent in the trip request, and the map screen must then ask
        // for the location log of trip 501.
        assertTrue(AppRunner.wasReceived(service, "GetCurrentRouteTrip ", "\"PickRouteId\":\"3\""));

        Activity tracking = AppRunner.open(dashboard, "Tracking");
        assertEquals(BusTrackingActivity.class, tracking.getClass());
        assertTrue(AppRunner.wasReceived(service, "GetAllLocationLogOfRouteTrip ", "\"TripId\":\"501\""));
    }
}
