/*
 * Checks the teachers' work approval screen, opened from a teacher's dashboard, against a
 * WorkService built over a fresh temporary folder for each test and stopped afterwards. The
 * pending tab and the approved tab each send their own request carrying the teacher id. Tapping a
 * pending work starts a details screen, passing the work id and the caller's name as extras. Other
 * tests replace the pending list's reply: one with no images field, and one with a refusal whose
 * message must be shown.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cymetec.AppRunner;
import com.cymetec.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApproveWorkTabActivityTest {

    /**
     * Holds the reply files the service serves, such as the pending list's JSON; a new folder for
     * each test keeps one test's edited replies out of the next.
     */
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

    private static Activity openTeachersWork() {
        return AppRunner.open(AppRunner.dashboard("teacher", "teacher123"), "Teachers Work");
    }

    @Test
    public void pendingAndApprovedWorksOfTheTeacher() {
        Activity screen = openTeachersWork();
        assertTrue(screen instanceof ApproveWorkTabActivity);
        // Both lists are asked for by teacher id 31, which is sent as a string.
        assertTrue(service.last("GetListPendingForApproval").contains("\"TeacherId\":\"31\""));
        List<String> texts = AppRunner.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Long division practice, 10 sums") && texts.contains("Dec 18, 2026"));

        assertTrue(AppRunner.tap(screen, "Approved by me"));
        assertTrue(service.last("GetListApprovedByMe").contains("\"TeacherId\":\"31\""));
        texts = AppRunner.texts(screen.getWindow().getDecorView());
        // Switching tabs replaces the list: the pending work is no longer shown once the approved
        // works are.
        assertTrue(texts.toString(), texts.contains("Poem recital practice") && !texts.contains("Long division practice, 10 sums"));

        AppRunner.tap(screen, "Pending");
        assertTrue(AppRunner.tap(screen, "Unit test: the water cycle"));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The default of 0 would show if the extra were missing; the sample work's id is 502.
        assertEquals(502, details.getIntExtra("mountcarmel.intent.extra.WORK_ID", 0));
        assertEquals("ApprovedWorkFragment", details.getStringExtra("mountcarmel.intent.extra.CALL_FROM"));
    }

    @Test
    public void aWorkWithoutImagesOpensNothingFromItsImagesLabel() throws Exception {
        File works = new File(data.getRoot(), "GetListPendingForApproval.json");
        // The regex removes every empty Images array together with its leading comma, so the reply
        // is still valid JSON but those works have no images field at all.
        service.reply("GetListPendingForApproval", new String(Files.readAllBytes(works.toPath())).replaceAll(",\\s*\"Images\": \\[\\]", ""));
        Activity screen = openTeachersWork();
        assertTrue(AppRunner.tap(screen, "Unit test: the water cycle"));
        Activity details = AppRunner.follow(screen);
        details.findViewById(R.id.txtImages).performClick();
        // With no images, tapping the label starts no further screen.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aRefusalShowsTheServicesMessage() throws Exception {
        service.reply("GetListPendingForApproval", "{\"Status\":\"Failed\",\"Message\":\"You approve no class's work.\"}");
        openTeachersWork();
        assertEquals("You approve no class's work.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTeachersWorkBeforeARefusal() throws Exception {
        service.reply("GetListPendingForApproval", "{\"Status\":\"Failed\",\"Message\":\"You approve no class's work.\"}");
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        assertTrue(AppRunner.tap(dashboard, "Teachers Work"));
        // The tile tap sends the refused request; the helper leaves before the reply arrives, and
        // the test makes no assertion of its own.
        AppRunner.leaveBeforeTheReply(dashboard, "GetListPendingForApproval");
    }
}
