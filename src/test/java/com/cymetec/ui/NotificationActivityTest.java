/*
 * Tests the teacher's notification list: the first load, the Unread filter, marking one read by
 * tapping it, and a mark the service refuses. Replies are JSON files named after their endpoint in
 * the sample data folder. A test can rewrite one mid-run to change what the next call returns. A
 * row's read state is judged by its card's background colour.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.model.Notification2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest extends SampleDataTest {

    /** Signs the teacher in with the sample data and taps the dashboard's Notifications. */
    private Activity openNotifications() {
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        // The badge reads "2 New" from the startup data before anything is marked; the first test
        // later expects it to become "1 New".
        assertTrue(AppRunner.texts(dashboard.getWindow().getDecorView()).contains("2 New"));
        return AppRunner.open(dashboard, "Notifications");
    }

    /**
     * Overwrites data/<endpoint>.json with the reply, written in the platform's default charset,
     * so later calls to that endpoint get it.
     */
    private void write(String endpoint, String reply) throws Exception {
        Files.write(new File(data.getRoot(), endpoint + ".json").toPath(), reply.getBytes());
    }

    /**
     * row is a child index among the laid-out views, not an adapter position. A card counts as
     * read only when its background is a ColorDrawable of opaque white 0xFFFFFFFF; any other
     * drawable type throws ClassCastException here.
     */
    private static boolean isRead(Activity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        View card = list.getChildAt(row).findViewById(R.id.layoutCardView);
        return ((android.graphics.drawable.ColorDrawable) card.getBackground()).getColor() == 0xFFFFFFFF;
    }

    @Test
    public void listsFiltersAndMarksOneRead() throws Exception {
        Activity notifications = openNotifications();
        List<String> texts = AppRunner.texts(notifications.getWindow().getDecorView());
        // Dates are shown as month, day and year, then two spaces and a 12-hour time, e.g. "Dec
        // 01, 2026  08:45AM".
        assertTrue(texts.contains("Sports day moves to Friday 18 December.") && texts.contains("Dec 01, 2026  08:45AM"));
        assertEquals(4, ((RecyclerView) notifications.findViewById(R.id.recyclerList)).getAdapter().getItemCount());
        // The first load asks for every notification of teacher 31 with Filter -1.
        assertTrue(AppRunner.wasReceived(service, "RetreiveNotifications ", "\"Entity\":\"TEACHER\",\"EntityId\":\"31\",\"Filter\":-1"));

        assertTrue(AppRunner.tap(notifications, "Filter"));
        assertTrue(AppRunner.tap(notifications, "Unread"));
        // Choosing Unread resends the request with Filter 0, and the list shrinks from 4 rows to
        // 2.
        assertTrue(AppRunner.wasReceived(service, "RetreiveNotifications ", "\"Filter\":0"));
        assertEquals(2, ((RecyclerView) notifications.findViewById(R.id.recyclerList)).getAdapter().getItemCount());

        // The startup reply's count is lowered from 2 to 1 before the mark. The replace must match
        // the file's spacing exactly, or the later "1 New" check fails.
        write("GetStartupData3", new String(Files.readAllBytes(new File(data.getRoot(), "GetStartupData3.json").toPath()))
                .replace("\"NotificationCount\": 2", "\"NotificationCount\": 1"));
        assertTrue(AppRunner.tap(notifications, "Sports day moves to Friday 18 December."));
        // Tapping the row marks notification detail 904, and the row leaves the unread list.
        assertTrue(AppRunner.wasReceived(service, "MarkNotificationRead ", "\"NotificationDetailId\":904"));
        texts = AppRunner.texts(notifications.getWindow().getDecorView());
        assertTrue(!texts.contains("Sports day moves to Friday 18 December.") && texts.contains("Fee for the third term is due on 20 December."));

        // Back on the dashboard, the count of new ones is the service's again.
        Activity dashboard = Robolectric.buildActivity(DashboardActivityUna.class, LoginActivity.dashboard(notifications)).setup().get();
        // Settling lets the rebuilt dashboard fetch the startup data again, so its badge shows the
        // rewritten count.
        AppRunner.settle();
        assertTrue(AppRunner.texts(dashboard.getWindow().getDecorView()).contains("1 New"));

        // The row left moved up when the other went; a tap on it marks it.
        assertTrue(AppRunner.tap(notifications, "Fee for the third term is due on 20 December."));
        // The remaining row, now first in the list, carries detail id 903.
        assertTrue(AppRunner.wasReceived(service, "MarkNotificationRead ", "\"NotificationDetailId\":903"));
        // Once both unread rows are marked, the Unread list is empty.
        assertEquals(0, ((RecyclerView) notifications.findViewById(R.id.recyclerList)).getAdapter().getItemCount());
    }

    @Test
    public void aRefusedMarkLeavesItUnreadAndSaysWhy() throws Exception {
        Activity notifications = openNotifications();
        // From here on, every mark gets a Failed status with a message.
        write("MarkNotificationRead", "{\"Status\":\"Failed\",\"Message\":\"Notification not found.\"}");
        // Clearing earlier toasts makes sure the toast checked next comes from this tap.
        ShadowToast.reset();
        assertTrue(AppRunner.tap(notifications, "Fee for the third term is due on 20 December."));
        assertEquals("Notification not found.", ShadowToast.getTextOfLatestToast());
        // The refused row (child 1) keeps its unread look, while child 2 still looks read.
        assertTrue(!isRead(notifications, 1) && isRead(notifications, 2));
    }
}
