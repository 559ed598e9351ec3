/*
 * Drives AddTestActivity from the teacher's class-test list and checks the requests it sends to
 * the recording service. mathematicsOf5A opens PerformanceTabActivity with class and subject
 * extras and waits for an existing test to appear; newTest opens the form from menu item 1 and
 * waits for its loaded rows. fill and marks write into the title, maximum-marks and per-row mark
 * fields, and count tallies recorded lines per endpoint. The tests cover adding then editing,
 * grades with an attached file, and validation and a server refusal; service and data come from
 * ResultsRunner.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A teacher adds a test with each student's marks, edits it, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AddTestActivityTest extends ResultsRunner {

    /** What ClassTestFragment starts for the teacher's Mathematics of class 5-A. */
    private PerformanceTabActivity mathematicsOf5A() throws Exception {
        // Signs in as the teacher whose Id 31 is sent as TeacherId when a test is added.
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        // CLASS_ID 12 and SUBID 21 are what the form later sends as ClassId and SubjectId.
        Intent intent = new Intent(dashboard, PerformanceTabActivity.class)
                .putExtra("mountcarmel.intent.extra.SUBJECT", "Mathematics")
                .putExtra("mountcarmel.intent.extra.CLASS_NAME", "5-A")
                .putExtra("mountcarmel.intent.extra.CLASS_ID", "12")
                .putExtra("mountcarmel.intent.extra.SUBID", "21")
                .putExtra("extra_activity_from", "teacherPerformance")
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", "0")
                .putExtra("mountcarmel.intent.extra.TYPE", "ClassTest");
        // setup runs the activity through create, start and resume, so the list starts loading at
        // once.
        PerformanceTabActivity tests = Robolectric.buildActivity(PerformanceTabActivity.class, intent).setup().get();
        // Waiting for an existing test's title makes sure the list has loaded before its menu is
        // used.
        AppRunner.waitFor(() -> AppRunner.texts(tests.getWindow().getDecorView()).contains("Class Quiz."));
        return tests;
    }

    private AddTestActivity newTest(PerformanceTabActivity tests) {
        // Menu item 1 opens the form; follow returns the activity it started.
        shadowOf(tests).clickMenuItem(1);
        AddTestActivity form = (AddTestActivity) AppRunner.follow(tests);
        // Both texts must be shown, so the student rows and the form's other loaded data have
        // arrived before it is filled.
        AppRunner.waitFor(() -> AppRunner.texts(form.getWindow().getDecorView()).containsAll(List.of("Meera Iyer", "Unit Test 1")));
        return form;
    }

    private static EditText marks(Activity form, int row) {
        // Rows are found among the RecyclerView's attached children, so an index counts from the
        // first visible row and the row must be laid out, which the screen height in the class's
        // qualifiers allows.
        return ((RecyclerView) form.findViewById(R.id.recyclerStudents)).getChildAt(row).findViewById(R.id.edtMarksObtained);
    }

    /**
     * Marks are set in row order; rows past the given marks are left as they are.
     */
    private static void fill(AddTestActivity form, String title, String maxMarks, String... marks) {
        ((EditText) form.findViewById(R.id.edtTestTitle)).setText(title);
        ((EditText) form.findViewById(R.id.edtMaxMarks)).setText(maxMarks);
        for (int i = 0; i < marks.length; i++) {
            marks(form, i).setText(marks[i]);
        }
    }

    private long count(String endpoint) {
        // Matching the endpoint plus a space keeps one endpoint from counting another whose name
        // begins with it.
        return service.received.stream().filter(line -> line.startsWith(endpoint + " ")).count();
    }

    @Test
    public void teacherAddsATestWithEachStudentsMarksAndEditsIt() throws Exception {
        PerformanceTabActivity tests = mathematicsOf5A();
        AddTestActivity form = newTest(tests);
        // A new test asks for its students' results with TestId 0.
        assertTrue(AppRunner.awaitReceived(service, "GetTestResultsForClassStudents").contains("\"ClassId\":\"12\",\"SubjectId\":\"21\",\"TestId\":\"0\""));
        // Three rows: a whole mark, a decimal mark and an empty one.
        fill(form, "Unit Test 3", "20", "18", "9.5", "");
        // The date picker's month is zero-based, so 11 is sent as month 12 in the MM/dd/yyyy
        // DateOfTest.
        form.onDateSet(null, 2026, 11, 1);
        tap(form, "Save");

        String added = AppRunner.awaitReceived(service, "AddTestV3");
        assertTrue(added, added.contains("\"TeacherId\":\"31\",\"TestTitle\":\"Unit Test 3\",\"DateOfTest\":\"12/01/2026\",\"TotalMarks\":\"20\",\"TermId\":1,\"SubTermId\":11,\"IsGrade\":false"));
        // An empty mark is sent as -1, as for the third row's student 113.
        assertTrue(added.contains("{\"StudentId\":111,\"MarksObtained\":\"18\"") && added.contains("{\"StudentId\":113,\"MarksObtained\":\"-1\""));
        // The form finishes with RESULT_OK only once the add has succeeded.
        AppRunner.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Test added successfully.", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass the form's result back to the list, so it is delivered by
        // hand; the list then reloads, giving the second GetTestResultsForClassNew3 request.
        shadowOf(tests).receiveResult(new Intent(tests, AddTestActivity.class), Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> count("GetTestResultsForClassNew3") == 2);

        // Tapping an existing test opens the same form for editing.
        tap(tests, "Class Quiz.");
        AddTestActivity edit = (AddTestActivity) AppRunner.follow(tests);
        AppRunner.waitFor(() -> AppRunner.texts(edit.getWindow().getDecorView()).containsAll(List.of("Class Quiz", "Unit Test 2")));
        // Row 1 shows the saved mark 8, which is changed to 10.
        assertEquals("8", marks(edit, 1).getText().toString());
        marks(edit, 1).setText("10");
        ((CheckBox) edit.findViewById(R.id.chkFinalize)).setChecked(true);
        // With Finalize checked, Save sends both UpdateTest3 and FinalizeTestUpdation2 for test
        // 305.
        tap(edit, "Save");
        String updated = AppRunner.awaitReceived(service, "UpdateTest3");
        // The update carries the existing test's own date and SubTermId 12, not values from the
        // earlier add.
        assertTrue(updated, updated.contains("\"DateOfTest\":\"11/02/2026\",\"TotalMarks\":\"20\",\"TermId\":1,\"SubTermId\":12"));
        assertTrue(updated.contains("{\"StudentId\":112,\"MarksObtained\":\"10\"") && updated.contains("\"TestId\":\"305\""));
        assertTrue(AppRunner.awaitReceived(service, "FinalizeTestUpdation2").contains("\"TestId\":\"305\""));
        AppRunner.waitFor(edit::isFinishing);
    }

    @Test
    public void gradesAndAnAttachmentAreSent() throws Exception {
        AddTestActivity form = newTest(mathematicsOf5A());
        fill(form, "Drawing", "10");
        form.onDateSet(null, 2026, 10, 20);
        // Grades switches the rows to grade fields, so marks are sent as -1 with IsGrade true.
        tap(form, "Grades");
        ((RecyclerView) form.findViewById(R.id.recyclerStudents)).getChildAt(0).findViewById(R.id.edtGradeObtained).performClick();
        // Lets the grade picker show before its A option is tapped.
        AppRunner.settle();
        tap(form, "A");
        assertEquals("A", ((EditText) ((RecyclerView) form.findViewById(R.id.recyclerStudents)).getChildAt(0)
                .findViewById(R.id.edtGradeObtained)).getText().toString());

        // The file sits in the temporary data folder, so it is removed after the test.
        File paper = data.newFile("paper.pdf");
        Files.write(paper.toPath(), "questions".getBytes());
        tap(form, "Attach");
        // The intent started by Attach is answered with RESULT_OK and the file's URI as its data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(paper)));
        tap(form, "Save");

        // The upload is awaited first; the add request then names the stored attachment.
        AppRunner.awaitReceived(service, "TestUpload.php");
        String added = AppRunner.awaitReceived(service, "AddTestV3");
        assertTrue(added, added.contains("\"IsGrade\":true,\"Attachment\":\"test_paper.pdf\""));
        assertTrue(added.contains("{\"StudentId\":111,\"MarksObtained\":\"-1\",\"Grade\":\"A\"}"));
    }

    @Test
    public void mistakesAndARefusalKeepTheForm() throws Exception {
        AddTestActivity form = newTest(mathematicsOf5A());
        // Maximum marks is empty and the first mark is 25, while the date is still unset.
        fill(form, "Unit Test 3", "", "25");
        tap(form, "Save");
        // Checks run in order: date, then maximum marks, then each mark against the maximum.
        assertEquals("Please select the test date.", ShadowToast.getTextOfLatestToast());
        form.onDateSet(null, 2026, 11, 1);
        tap(form, "Save");
        assertEquals("Please enter the maximum marks.", ShadowToast.getTextOfLatestToast());
        fill(form, "Unit Test 3", "20");
        tap(form, "Save");
        // 25 exceeds the maximum of 20, so the form refuses before any request is made.
        assertEquals("Marks of Asha Rao are more than the maximum marks.", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the service.
        assertEquals(0, count("AddTestV3"));

        // A reply file named after the endpoint in the data folder makes the next AddTestV3 answer
        // a Failure with this message.
        Files.write(new File(data.getRoot(), "AddTestV3.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"The term is closed.\"}".getBytes());
        // A mark equal to the maximum passes the checks, so the request is sent.
        marks(form, 0).setText("20");
        tap(form, "Save");
        AppRunner.waitFor(() -> "The term is closed.".equals(ShadowToast.getTextOfLatestToast()));
        // On a Failure status the message is shown and the form stays open.
        assertFalse(form.isFinishing());
    }
}
