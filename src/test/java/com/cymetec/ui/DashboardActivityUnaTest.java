package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.cymetec.AppRunner;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.SchoolServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityUnaTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private SchoolServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = AppRunner.serveSampleData(data.getRoot());
    }

    @After
    public void stopService() {
        service.stop();
    }

    private void answerStartUp(int id, String message) throws Exception {
        Files.write(new File(data.getRoot(), "GetStartupData3.json").toPath(), ("{\"Status\":\"Success\",\"ID\":" + id + ",\"Message\":\""
                + message + "\",\"IsCord\":false,\"NotificationCount\":0,\"SchoolInfoObj\":null,\"StartupInfo\":{}}").getBytes());
        ShadowAlertDialog.reset();
        ShadowToast.reset();
    }

    private static AlertDialog dialogSaying(String message) {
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
        dialogSaying("Your account was signed out").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> shadowOf(last).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppPreferences.isLogin(last));
    }

    @Test
    public void logOutTellsTheServiceClearsTheSessionAndShowsTheLogin() throws Exception {
        DashboardActivityUna dashboard = (DashboardActivityUna) AppRunner.dashboard("teacher", "teacher123");
        ShadowAlertDialog.reset();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRunner.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        String logOut = service.received.stream().filter(line -> line.startsWith("LogOut1 ")).findFirst().get();
        assertTrue(logOut.contains("\"UserId\":\"1031\"") && logOut.contains("\"DbCon\":\"green_db\""));
        assertFalse(AppPreferences.isLogin(dashboard));
        assertEquals("", AppPreferences.getToken(dashboard));
        assertTrue(AppRunner.follow(dashboard) instanceof LoginActivity);
    }
}
