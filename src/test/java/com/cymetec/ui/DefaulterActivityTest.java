/*
 * Robolectric tests of the defaulters screen opened from the dashboard. Menu item 2 picks a fee
 * schedule from a dialog, and the list is reloaded for that schedule. Menu item 1 asks for
 * confirmation and then sends NotifyDefaulters for the current schedule. The easy-fee school uses
 * its own unpaid request and has no schedule filter.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cymetec.AppRunner;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class DefaulterActivityTest extends SampleDataTest {

    @Test
    public void anAdminPicksAScheduleAndNotifiesItsDefaulters() throws Exception {
        Activity defaulters = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Defaulters");
        // On opening, the unpaid list is asked for with FeeScheduleId -1, before any schedule is
        // chosen.
        assertTrue(AppRunner.lastReceived(service, "GetUnpaidFee").contains("\"FeeScheduleId\":-1"));
        assertTrue(AppRunner.lastReceived(service, "GetFeeScheduleList").contains("\"DbCon\":\"green_db\""));

        // Menu item 2 opens the schedule choice, which is read from the dialog's decor view.
        shadowOf(defaulters).clickMenuItem(2);
        AppRunner.settle();
        List<String> choices = AppRunner.texts(AppRunner.dialog().getWindow().getDecorView());
        assertTrue(choices.toString(), choices.contains("All") && choices.contains("Term 1") && choices.contains("Transport"));
        // Choosing Transport reloads the list with that schedule's id, 3, and the title names the
        // schedule.
        FeeSteps.tap(defaulters, "Transport");

        assertTrue(AppRunner.lastReceived(service, "GetUnpaidFee").contains("\"FeeScheduleId\":3"));
        List<String> texts = AppRunner.texts(defaulters);
        assertTrue(texts.toString(), texts.contains("Defaulters - Transport") && texts.contains("Ravi Rao") && texts.contains("Imran Khan")
                && texts.contains("Amount :2500") && !texts.contains("Asha Rao"));

        // Menu item 1 asks for confirmation; the notification is sent only after Yes.
        shadowOf(defaulters).clickMenuItem(1);
        AppRunner.settle();
        FeeSteps.tap(defaulters, "Yes");
        String notify = AppRunner.lastReceived(service, "NotifyDefaulters");
        // The notification carries the chosen schedule and IsEasyFee false for a regular school.
        assertTrue(notify, notify.contains("\"FeeScheduleId\":3") && notify.contains("\"IsEasyFee\":false") && notify.contains("\"DbCon\":\"green_db\""));
        assertEquals("Notification sent successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScheduleWithoutDefaultersSaysSoAndShowsNone() throws Exception {
        Activity defaulters = FeeSteps.open(AppRunner.dashboard("admin", "admin123"), "Defaulters");
        shadowOf(defaulters).clickMenuItem(2);
        AppRunner.settle();
        // Term 2 has no defaulters in the sample data, so a toast says so and the earlier rows are
        // gone.
        FeeSteps.tap(defaulters, "Term 2");

        assertEquals("No defaulters for this schedule.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.texts(defaulters).contains("Asha Rao"));
    }

    @Test
    public void anEasyFeeSchoolHasItsOwnDefaultersAndNoScheduleFilter() throws Exception {
        Activity defaulters = FeeSteps.open(AppRunner.dashboard("superadmin", "super123", 1), "Defaulters");

        // The easy-fee school uses GetUnpiadEasyFee, and the regular unpaid request is never sent.
        assertTrue(AppRunner.lastReceived(service, "GetUnpiadEasyFee").contains("\"DbCon\":\"blue_db\""));
        assertNull(AppRunner.lastReceived(service, "GetUnpaidFee"));
        // Waits because the rows arrive after the request returns.
        AppRunner.waitFor(() -> AppRunner.texts(defaulters).contains("Neha Dsouza"));
        RoboMenu menu = new RoboMenu(defaulters);
        // Builds a fresh menu to see which items this school gets: notify, but no schedule filter.
        defaulters.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(2));
        assertTrue(menu.findItem(1) != null);
    }
}
