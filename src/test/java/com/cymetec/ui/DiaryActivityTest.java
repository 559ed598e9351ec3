/*
 * Drives the teacher's diary planner through a signed-in session and checks both the screens and
 * the requests that a local WorkService records. Each test gets a fresh temporary folder and a
 * service built on it, which is stopped afterwards. openPlanner walks from the dashboard through
 * the timetable and the period's Actions to Diary, and tick checks one topic in the syllabus
 * picker. The tests write an entry from picked topics, leave before a save's reply, and page
 * through earlier entries.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cymetec.AppRunner;
import com.cymetec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiaryActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private WorkService service;

    @Before
    public void start() throws Exception {
        service = new WorkService(data.getRoot());
    }

    @After
    public void stop() {
        service.stop();
    }

    /** The planner for 5-A's Mathematics (teacher class 121): the teacher's timetable, the period's Actions, Diary. */
    private DiaryActivity openPlanner() {
        Activity timetable = AppRunner.open(AppRunner.dashboard("teacher", "teacher123"), "Timetable");
        assertTrue(AppRunner.tap(timetable, "Actions"));
        return (DiaryActivity) AppRunner.open(timetable, "Diary");
    }

    /**
     * Only rows the RecyclerView has laid out are its children, so a topic scrolled out of view is
     * reported as not shown instead of being ticked. The scan clicks the first row whose text
     * equals the topic and stops there.
     */
    private static void tick(Activity picker, String topic) {
        RecyclerView list = picker.findViewById(R.id.recyclerList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (topic.equals(((TextView) row.findViewById(R.id.txt_syllabus_details)).getText().toString())) {
                row.findViewById(R.id.checkBox).performClick();
                return;
            }
        }
        throw new AssertionError(topic + " not shown");
    }

    @Test
    public void aPlannerEntryWrittenWithTopicsFromTheSyllabus() {
        DiaryActivity planner = openPlanner();
        assertTrue(AppRunner.tap(planner, "Select topics from the syllabus"));
        // The intent is peeked rather than taken, so follow can still open the picker. It is kept
        // so that receiveResult can later match the result to this request.
        Intent pick = shadowOf(planner).peekNextStartedActivityForResult().intent;
        Activity picker = AppRunner.follow(planner);
        AppRunner.settle();
        // Once it has settled, the picker asks for the syllabus of class 12, subject 1.
        assertTrue(service.last("GetClassSubjectSyllabus").contains("\"ClassId\":12,\"SubjectId\":1"));
        tick(picker, "Adding fractions");
        tick(picker, "Decimal place value");
        assertTrue(AppRunner.tap(picker, "Done"));
        // The picker's result is handed back by hand because Robolectric does not return it to the
        // planner by itself; settle then lets the planner show the picked topics.
        shadowOf(planner).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRunner.settle();
        List<String> texts = AppRunner.texts(planner.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(" - Adding fractions, Decimal place value"));

        assertTrue(AppRunner.tap(planner, "Save"));
        String entry = service.last("CreateDairyEntry");
        // A new entry is sent with DairyId "-1" and the picked topics' ids joined by a comma into
        // one string, here 302 and 303 for the two ticked rows.
        assertTrue(entry, entry.contains("\"DairyId\":\"-1\"") && entry.contains("\"TeacherClassId\":121") && entry.contains("\"SyllabusIds\":\"302,303\""));
        assertEquals("Planner content added successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(planner.isFinishing());
    }

    @Test
    public void leavingThePlannerBeforeItsEntryIsSaved() {
        Activity timetable = AppRunner.open(AppRunner.dashboard("teacher", "teacher123"), "Timetable");
        assertTrue(AppRunner.tap(timetable, "Actions"));
        assertTrue(AppRunner.tap(timetable, "Diary"));
        // Built through a controller instead of AppRunner.open because leaveBeforeTheReply takes
        // the controller to drive the screen away.
        ActivityController<DiaryActivity> planner = Robolectric.buildActivity(DiaryActivity.class,
                shadowOf(timetable).getNextStartedActivity()).setup();
        AppRunner.settle();
        ((TextView) planner.get().findViewById(R.id.edtContent)).setText("Fractions revision");
        // Clicking Add sends CreateDairyEntry, and the helper leaves the planner before that reply
        // arrives.
        AppRunner.leaveBeforeTheReply(planner, planner.get().findViewById(R.id.btnAdd)::performClick, "CreateDairyEntry");
    }

    @Test
    public void previousEntriesPageFromTheOneTapped() {
        DiaryActivity planner = openPlanner();
        assertTrue(AppRunner.tap(planner, "Previous Planner"));
        // Previous Planner lists the entries of the same teacher class, 121.
        assertTrue(service.last("GetDairyEnteries").contains("\"TeacherClassId\":121"));
        assertTrue(AppRunner.tap(planner, "- Adding fractions, Decimal place value"));

        Activity slider = AppRunner.follow(planner);
        assertTrue(slider instanceof SliderDiaryActivity);
        ViewPager pager = slider.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager holds both entries and opens on index 1, the tapped one; moving to index 0
        // shows the other entry's topics.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        AppRunner.settle();
        assertTrue(AppRunner.texts(slider.getWindow().getDecorView()).contains(" - Like and unlike fractions"));
    }
}
