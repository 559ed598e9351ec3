/*
 * Checks the syllabus screens against a WorkService that each test starts on its own temporary
 * folder and stops afterwards. Parents and admins browse coverage by subject, a teacher toggles a
 * topic and saves, and a failed reply must show its message as a toast. Requests are checked
 * through service.last and service.received.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyllabusCoveredActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private WorkService service;

    @Before
    public void start() throws Exception {
        // A new service per test, on a fresh folder, keeps the requests recorded by one test out
        // of the next.
        service = new WorkService(data.getRoot());
    }

    @After
    public void stop() {
        service.stop();
    }

    @Test
    public void parentAndAdminSeeCoverageBySubject() {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        Activity syllabus = AppRunner.open(dashboard, "Syllabus");
        assertTrue(syllabus instanceof SyllabusCoveredActivity);
        assertTrue(service.last("GetClassSubjectSyllabus").contains("\"ClassId\":12}"));
        List<String> texts = AppRunner.texts(syllabus.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Maths (1)") && texts.contains("Science"));
        Activity topics = AppRunner.open(syllabus, "Maths (1)");
        // Opening a subject sends the same endpoint again, now with the SubjectId of the tapped
        // row.
        assertTrue(service.last("GetClassSubjectSyllabus").contains("\"ClassId\":12,\"SubjectId\":1"));
        assertTrue(AppRunner.texts(topics.getWindow().getDecorView()).contains("Like and unlike fractions"));

        // Logging out lets the same test sign in again as admin, whose request carries ClassId 0.
        AppPreferences.logout(dashboard);
        dashboard = AppRunner.dashboard("admin", "admin123");
        syllabus = AppRunner.open(dashboard, "Syllabus");
        assertTrue(service.last("GetClassSubjectSyllabus").contains("\"ClassId\":0}"));
        assertTrue(AppRunner.texts(syllabus.getWindow().getDecorView()).contains("English (1)"));
    }

    @Test
    public void teacherMarksTopicsCoveredAndSaves() {
        Activity timetable = AppRunner.open(AppRunner.dashboard("teacher", "teacher123"), "Timetable");
        assertTrue(AppRunner.tap(timetable, "Actions"));
        Activity screen = AppRunner.open(timetable, "Syllabus");
        assertTrue(service.last("GetClassSubjectSyllabus").endsWith("{\"DbCon\":\"green_db\",\"ClassId\":12,\"SubjectId\":1}"));

        RecyclerView list = screen.findViewById(R.id.recyclerList);
        // Only rows currently laid out are RecyclerView children, so the topic must be on screen
        // to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Adding fractions".equals(((TextView) row.findViewById(R.id.txt_syllabus_details)).getText().toString())) {
                row.findViewById(R.id.switch_compat).performClick();
            }
        }
        assertTrue(AppRunner.tap(screen, "Save"));
        String update = service.last("UpdateClassSyllabus");
        // After the toggle, the saved ids go out as the comma-joined "301,302", with teacher class
        // id 121.
        assertTrue(update, update.contains("\"TeacherClassId\":121") && update.contains("\"SubjectId\":1") && update.contains("\"SyllabusIds\":\"301,302\""));
        assertEquals("Syllabus updated successfully", ShadowToast.getTextOfLatestToast());
        // Two requests in all: the one made on opening and one more by the time the save has
        // finished.
        assertEquals(2, service.received("GetClassSubjectSyllabus").size());
    }

    @Test
    public void aFailedReplyShowsTheServicesMessage() throws Exception {
        // The reply is set before the screen opens, so its first request gets the Failed body, and
        // the toast must repeat its Message exactly.
        service.reply("GetClassSubjectSyllabus", "{\"Status\":\"Failed\",\"Message\":\"No syllabus for this class.\"}");
        AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Syllabus");
        assertEquals("No syllabus for this class.", ShadowToast.getTextOfLatestToast());
    }
}
