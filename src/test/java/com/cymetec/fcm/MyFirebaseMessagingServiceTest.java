/*
 * Drives the Firebase messaging service under Robolectric after a teacher has signed in, checking
 * what it sends to the recording service and what a push does. The first test waits for the
 * UpdateFCMToken request carrying the current instance token. It then feeds a new token and
 * expects a request that names the previous token as the old one. The second test delivers a
 * homework push, reads the single notification it posts, and replays the tap's intent through
 * LoginActivity to see which screens open.
 */
package com.cymetec.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cymetec.AppRunner;
import com.cymetec.LoginActivity;
import com.cymetec.SampleDataTest;
import com.cymetec.ui.DashboardActivityUna;
import com.cymetec.ui.ParentHomeworkNoticeActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends SampleDataTest {

    @Before
    public void signIn() {
        // Runs before every test, so each starts as the signed-in teacher whose Id 31 appears in
        // the token request.
        AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
    }

    @Test
    public void theTokenIsSentToTheService() {
        // Recorded lines are the endpoint, a space, then the JSON body; this first request carries
        // an empty OldFCMToken.
        String first = "UpdateFCMToken {\"DbCons\":[{\"DbCon\":\"green_db\"}],\"DeviceTypeId\":\"1\",\"Id\":\"31\",\"NewFCMToken\":\""
                + FirebaseInstanceId.getInstance().getToken() + "\",\"OldFCMToken\":\"\",\"UserTypeId\":3}";
        // Polled rather than asserted at once, since the line may be recorded only after sign-in
        // returns.
        AppRunner.waitFor(() -> service.received.contains(first));

        // A fresh service instance gets token-2 through onNewToken, the callback Firebase uses
        // when the token changes.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-2");
        // The new request must send token-2 as new and the previously sent token as old.
        AppRunner.waitFor(() -> service.received.stream().anyMatch(line -> line.contains("\"NewFCMToken\":\"token-2\",\"OldFCMToken\":\""
                + FirebaseInstanceId.getInstance().getToken() + "\"")));
    }

    @Test
    public void aPushIsShownAndItsTapOpensTheScreenItIsAbout() {
        Bundle data = new Bundle();
        data.putString("heading", "Maths homework for 5-A");
        data.putString("type", "Work");
        data.putString("id", "900");
        data.putString("StudentId", "101");
        data.putString("SchoolId", "7");
        // A RemoteMessage built from a Bundle carries these keys as the push's data payload.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // The notification's body text is the heading value.
        assertEquals("Maths homework for 5-A", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntents returns the PendingIntent's intents; the last one is what a tap
        // launches, with any earlier ones behind it.
        Intent[] tapped = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent launch = tapped[tapped.length - 1];
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Each getNextStartedActivity call removes one recorded start, so this first intent is
        // kept as screen and the second call, in the next assertion, yields the dashboard.
        Intent screen = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ParentHomeworkNoticeActivity.class.getName(), screen.getComponent().getClassName());
        // StudentId arrives as the string 101 in the push and is passed on as an int extra.
        assertEquals(101, screen.getIntExtra("mountcarmel.intent.extra.STUDENT_ID", 0));
        // A push of type Work opens the screen with the origin tag Homework.
        assertEquals("Homework", screen.getStringExtra("extra_activity_from"));
        // LoginActivity finishes itself after starting both screens.
        assertTrue(login.isFinishing());
    }
}
