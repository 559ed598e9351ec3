/*
 * Checks the admin homework screen against a WorkService running on a temporary folder and stopped
 * after each test. Opening the Homework tile must request GetWorksByDate for the device's current
 * day and list that day's works with their classes. Tapping another day of the week strip requests
 * that day, and tapping a work opens ViewDetailsActivity with the work's id and the admin flag.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminHomeworkActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Assigned at the start of the test, once the TemporaryFolder rule has created its folder.
     */
    private WorkService service;

    @After
    public void stop() {
        service.stop();
    }

    @Test
    public void adminSeesTheWorksOfADateByClass() throws Exception {
        service = new WorkService(data.getRoot());
        Activity screen = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Homework");

        Calendar day = Calendar.getInstance();
        // The first request sends today's date in MM/dd/yyyy form.
        assertTrue(service.last("GetWorksByDate").contains("\"Date\":\"" + DateFormat.format("MM/dd/yyyy", day) + "\""));
        List<String> texts = AppRunner.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Fractions: exercise 4.2") && texts.contains("5-A"));
        // Three classes are listed for the day.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recyclerClasses)).getAdapter().getItemCount());

        // Another day of the week strip asks for that day's works.
        day.add(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_WEEK) == day.getFirstDayOfWeek() ? 1 : -1);
        // The day moved to stays within the strip's week: one day back, or one forward when today
        // is the week's first day. It is tapped by its two-digit dd text.
        assertTrue(AppRunner.tap(screen, DateFormat.format("dd", day).toString()));
        assertTrue(service.last("GetWorksByDate").contains("\"Date\":\"" + DateFormat.format("MM/dd/yyyy", day) + "\""));

        assertTrue(AppRunner.tap(screen, "Fractions: exercise 4.2"));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 481 is the tapped work's id.
        assertEquals(481, details.getIntExtra("mountcarmel.intent.extra.WORK_ID", 0));
        assertTrue(details.getBooleanExtra("mountcarmel.intent.extra.is_admin", false));
    }
}
