/*
 * Robolectric tests of the downloads and videos screens. For a parent they are reached from
 * dashboard tiles, and the requests carry the child's class and student ids. For a teacher they
 * are built directly with a class id and name in the Intent. One test also checks how a failed
 * downloads reply is shown.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cymetec.AppRunner;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadsAndVideosTest extends SampleDataTest {

    @Test
    public void aParentsDownloadsAndVideosOpen() {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        AppRunner.tap(dashboard, "Downloads");
        Activity downloads = AppRunner.follow(dashboard);
        AppRunner.settle();
        // A parent's request carries ClassId and StudentId as strings.
        assertTrue(AppRunner.lastReceived(service, "GetAllDownloads").contains("\"ClassId\":\"12\",\"StudentId\":\"101\""));
        assertTrue(AppRunner.texts(downloads).contains("Class V exam timetable"));
        AppRunner.tap(downloads, "Open");
        // Open hands the file to a viewer through an ACTION_VIEW Intent whose URL ends in the
        // class folder and file name.
        Intent file = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertTrue(file.getDataString(), file.getDataString().endsWith("/Downloads/12/syllabus.pdf"));

        AppRunner.tap(dashboard, "Videos");
        Activity videos = AppRunner.follow(dashboard);
        AppRunner.settle();
        assertTrue(AppRunner.lastReceived(service, "GetRelevantVideos").contains("\"StudentId\":\"101\""));
        AppRunner.tap(videos, "The water cycle");
        // Tapping a video opens its link as given in the reply.
        assertEquals("https://videos.example/water-cycle", shadowOf(videos).getNextStartedActivity().getDataString());
    }

    @Test
    public void aClassesDownloadsAndVideos() {
        // Signs in as a teacher and follows to the dashboard, so the screens below have a
        // signed-in user.
        AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        Intent forClass = new Intent().putExtra("mountcarmel.intent.extra.CLASS_ID", 7).putExtra("mountcarmel.intent.extra.CLASS_NAME", "II-B");
        // Copying forClass gives each screen its own Intent with the same class extras.
        Activity downloads = Robolectric.buildActivity(DownloadsActivity.class, new Intent(forClass)).setup().get();
        AppRunner.settle();
        // Given as an Intent extra, the class id is sent as a number, not a string.
        assertTrue(AppRunner.lastReceived(service, "GetAllDownloads").contains("\"ClassId\":7"));
        // The class name is added to the title.
        assertTrue(AppRunner.texts(downloads).contains("Downloads - II-B") && AppRunner.texts(downloads).contains("Class II holiday homework"));

        // extra_activity_from set to Videos makes the subject screen list videos.
        Activity videos = Robolectric.buildActivity(VideoSubjectActivity.class, new Intent(forClass).putExtra("extra_activity_from", "Videos")).setup().get();
        AppRunner.settle();
        assertTrue(AppRunner.lastReceived(service, "GetRelevantVideos").contains("\"ClassId\":7"));
        assertTrue(AppRunner.texts(videos).contains("Phonics: long vowels") && AppRunner.texts(videos).contains("Counting in tens"));
    }

    @Test
    public void aRefusalShowsTheServicesMessage() throws Exception {
        AppRunner.follow(AppRunner.signIn("teacher", "teacher123"));
        // Rewritten before the screen starts, so its first load gets the failure.
        Files.write(new File(data.getRoot(), "GetAllDownloads.json").toPath(), "{\"Status\":\"Failed\",\"Message\":\"No downloads yet\"}".getBytes());
        Activity downloads = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        AppRunner.settle();
        assertEquals("No downloads yet", ShadowToast.getTextOfLatestToast());
        // Without class extras the title stays plain "Downloads".
        assertTrue(AppRunner.texts(downloads).contains("Downloads"));
    }
}
