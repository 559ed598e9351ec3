/*
 * Drives the admin's teacher card screens against the sample-data service. Each test opens a list
 * from the dashboard, then checks the requests the service logged (endpoint name, a space, a JSON
 * body) and what the screens and toasts show. newWarningCard walks the list row, the choice dialog
 * and the new card form, and keeps the form's intent in opened so that a test can hand the form's
 * result back to the list. The refusal test rewrites the endpoint's reply file under data so that
 * the next submit meets a failure.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class TeacherWarningAppreciationCardActivityTest extends SampleDataTest {

    /**
     * Counts the logged requests to one endpoint. The trailing space stops a longer endpoint name
     * that merely starts with this one from being counted.
     */
    private long count(String endpoint) {
        return service.received.stream().filter(line -> line.startsWith(endpoint + " ")).count();
    }

    /**
     * Signs in as the admin and opens the dashboard tile that shows this text.
     */
    private Activity teachersCards(String tile) {
        return AppRunner.open(AppRunner.dashboard("admin", "admin123"), tile);
    }

    private Intent opened;

    /** Rahul Verma's warning card row tapped, "Warning Card" chosen: the new card form, Red picked. */
    private Activity newWarningCard(Activity list) {
        assertTrue(AppRunner.tap(list, "Name: Rahul Verma"));
        assertTrue(AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains("Appreciation Card"));
        assertTrue(AppRunner.tap(list, "Warning Card"));
        // Peeked before follow moves on to the form, so that the same intent can later be replayed
        // to the list with receiveResult.
        opened = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity form = AppRunner.follow(list);
        assertTrue(AppRunner.wasReceived(service, "ListWCardColorTeacher {\"DbCon\":\"green_db\",\"CardType\":\"W\"}"));
        AppRunner.tap(form, "Red");
        // Picking Red asks for its reasons with Id 2, the same colour id that is later sent as
        // WCardColorTeacherId.
        assertTrue(AppRunner.wasReceived(service, "ListWCardTeacherReasons {\"DbCon\":\"green_db\",\"Id\":\"2\"}"));
        return form;
    }

    @Test
    public void theTeachersCardsListed() {
        Activity list = teachersCards("Teachers Appreciation Cards");
        assertTrue(AppRunner.wasReceived(service, "ListAllTeacherCards {\"DbCon\":\"green_db\",\"CardType\":\"A\"}"));
        assertTrue(AppRunner.texts(list).contains("Teachers Appreciation Cards"));
        assertTrue(AppRunner.texts(list).contains("Name: Leela Iyer"));
        assertTrue(AppRunner.texts(list).contains("Reason: Ran the sports day"));
    }

    @Test
    public void aCardIssuedToATeacher() {
        Activity list = teachersCards("Teachers Warning Cards");
        assertTrue(AppRunner.wasReceived(service, "ListAllTeacherCards {\"DbCon\":\"green_db\",\"CardType\":\"W\"}"));
        Activity form = newWarningCard(list);
        AppRunner.tap(form, "Submit");
        assertTrue(AppRunner.wasReceived(service, "IssueWarningCardTeacher {\"DbCon\":\"green_db\",\"Reason\":\"Late to school\",\"TeacherId\":\"33\",\"WCardColorTeacherId\":\"2\""));
        assertEquals("Warning card issued.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Robolectric does not pass a finished activity's result back on its own, so the list is
        // given RESULT_OK here. One load on opening plus one reload gives the count of 2.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        AppRunner.settle();
        assertEquals("the list is asked for again", 2, count("ListAllTeacherCards"));
    }

    @Test
    public void aTeacherCardRefused() throws Exception {
        Activity form = newWarningCard(teachersCards("Teachers Warning Cards"));
        ((Spinner) form.findViewById(R.id.spnReasons)).setSelection(2);
        // Submitting with spinner position 2 and an empty reason field is refused on the form with
        // a toast, before any request is sent.
        AppRunner.tap(form, "Submit");
        assertEquals("reason Other needs a text", "Please enter reason.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.wasReceived(service, "IssueWarningCardTeacher"));

        Files.write(new File(data.getRoot(), "IssueWarningCardTeacher.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Card limit reached.\"}".getBytes());
        ((EditText) form.findViewById(R.id.edtReason)).setText("Left class early");
        AppRunner.tap(form, "Submit");
        // The typed text is sent prefixed with "Other - ".
        assertTrue(AppRunner.wasReceived(service, "IssueWarningCardTeacher {\"DbCon\":\"green_db\",\"Reason\":\"Other - Left class early\",\"TeacherId\":\"33\""));
        AppRunner.waitFor(() -> "Card limit reached.".equals(ShadowToast.getTextOfLatestToast()));
        // A Failure reply leaves the form open, unlike the issued case, which sets RESULT_OK.
        assertFalse(form.isFinishing());
    }
}
