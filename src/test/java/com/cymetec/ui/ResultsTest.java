/*
 * Drives the results screens under Robolectric by signing in, tapping visible texts or starting
 * screens with prepared intents, and following each screen that the previous one starts. Each step
 * is checked twice: by the request body recorded for an endpoint, and by the texts or chart data
 * shown once the reply has come. Some tests rewrite a reply file in the data folder before the tap
 * that asks for it, so what is asserted afterwards reflects the edited reply. The leaving tests
 * only set a screen going and pass it to AppRunner.leaveBeforeTheReply together with the endpoint
 * it waits on.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The results screens: a parent's exam results, a searched student's, a teacher's class performance. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends ResultsRunner {

    @Test
    public void parentSeesSubjectWiseAndTermWiseResultsAsTableAndChart() throws Exception {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        tap(dashboard, "Exam Results");
        Activity results = AppRunner.follow(dashboard);
        // The parent's student id goes out as the string "101". The searched student in the next
        // test is sent as the number 112, taken from an int extra, so each body is matched with
        // its own quoting.
        assertTrue(AppRunner.awaitReceived(service, "GetClassStudentSubjects").contains("\"ClassId\":12,\"StudentId\":\"101\""));
        // waitFor polls because the subjects arrive later than the tap. The counts in brackets, as
        // in "Mathematics (3)", are part of the shown label.
        AppRunner.waitFor(() -> shown(results).containsAll(List.of("Subject Wise", "Term Wise", "Mathematics (3)", "Science (2)")));

        tap(results, "Term Wise");
        assertTrue(AppRunner.awaitReceived(service, "GetClassStudentTerms").contains("\"StudentId\":\"101\""));
        tap(results, "Subject Wise");
        // Going back to Subject Wise must show the subject list again. It is checked here with
        // "English (2)", which the first check did not include.
        AppRunner.waitFor(() -> AppRunner.texts(results.getWindow().getDecorView()).contains("English (2)"));

        tap(results, "Mathematics (3)");
        Activity tests = AppRunner.follow(results);
        // The subject id 21 comes from the tapped "Mathematics (3)" row and is sent as a string
        // next to the student id.
        assertTrue(AppRunner.awaitReceived(service, "GetSubjectwiseAllTest2").contains("\"SubjectId\":\"21\",\"StudentId\":\"101\""));
        AppRunner.waitFor(() -> AppRunner.texts(tests.getWindow().getDecorView()).contains("Unit Test 1."));
        List<String> table = shown(tests);
        // A test name is shown with a trailing full stop, and an absent mark shows as the word
        // Absent rather than a number.
        assertTrue(table.containsAll(List.of("Marks Obt.", "Jul 10, 2026", "42.5", "Absent", "Half Yearly.")));

        tap(tests, "PERFORMANCE CHART");
        HorizontalBarChart chart = tests.findViewById(R.id.chart2);
        // Three bar entries, matching the 3 in "Mathematics (3)". The first label joins a name and
        // a bracketed value.
        assertEquals(3, chart.getData().getDataSet().getEntryCount());
        assertEquals("Half Yearly(100)", chart.getData().getXVal(0));
    }

    @Test
    public void aSearchedStudentsResultsOpenFromTheSearchResult() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        // The extras give the student and class directly instead of the signed-in user's own
        // student. The CLASS_NAME extra holds a student's name, which the screen is expected to
        // show.
        Intent intent = new Intent(dashboard, PerformanceActivity.class)
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", 112)
                .putExtra("mountcarmel.intent.extra.CLASS_ID", 7)
                .putExtra("mountcarmel.intent.extra.CLASS_NAME", "Kiran Das")
                .putExtra("extra_activity_from", "ParentPerformance");
        // setup() takes the activity through create, start and resume, so its first request goes
        // out as it would on a normal start.
        Activity subjects = Robolectric.buildActivity(PerformanceActivity.class, intent).setup().get();
        assertTrue(AppRunner.awaitReceived(service, "GetClassStudentSubjects").contains("\"ClassId\":7,\"StudentId\":112"));
        AppRunner.waitFor(() -> AppRunner.texts(subjects.getWindow().getDecorView()).contains("Hindi (1)"));
        assertTrue(shown(subjects).containsAll(List.of("Kiran Das", "English (1)")));

        tap(subjects, "Hindi (1)");
        Activity tests = AppRunner.follow(subjects);
        assertTrue(AppRunner.awaitReceived(service, "GetSubjectwiseAllTest2").contains("\"SubjectId\":\"25\",\"StudentId\":\"112\""));
        AppRunner.waitFor(() -> AppRunner.texts(tests.getWindow().getDecorView()).contains("Unit Test 2."));
        assertTrue(shown(tests).containsAll(List.of("Hindi", "Rank", "81.0")));
    }

    @Test
    public void leavingATestBeforeItsResultsArrive() {
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        dashboard.startActivity(new Intent(dashboard, TestDetailActivity.class)
                .putExtra("mountcarmel.intent.extra.TEST_ID", "301").putExtra("AvgMarks", "37.46"));
        // This test asserts nothing itself. Its check lies in leaveBeforeTheReply for the pending
        // GetResultsForTest request, started with test id 301 and an average passed as a string
        // extra.
        AppRunner.leaveBeforeTheReply(dashboard, "GetResultsForTest");
    }

    @Test
    public void leavingTheExamResultsBeforeTheSubjectsFailToCome() throws Exception {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        // A bare JSON string, "Service Unavailable", replaces the usual subjects data before the
        // tile is tapped. The request that the tap sends therefore meets the edited reply.
        Files.write(new File(data.getRoot(), "GetClassStudentSubjects.json").toPath(), "\"Service Unavailable\"".getBytes());
        tap(dashboard, "Exam Results");
        AppRunner.leaveBeforeTheReply(dashboard, "GetClassStudentSubjects");
    }

    @Test
    public void leavingAClassPerformanceBeforeTheSubjectsFailToCome() throws Exception {
        Activity classes = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Class Performance");
        // Same as above, for the subjects that a chosen class asks for.
        Files.write(new File(data.getRoot(), "GetClassSubjects.json").toPath(), "\"Service Unavailable\"".getBytes());
        tap(classes, "5-A");
        AppRunner.leaveBeforeTheReply(classes, "GetClassSubjects");
    }

    @Test
    public void teacherOpensAClassSubjectItsTestsAndOneTestInDetail() throws Exception {
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        // What ClassListActivity starts for the "Class Performance" tile's chosen class.
        Intent intent = new Intent(dashboard, ParentPerformanceActivity.class)
                .putExtra("mountcarmel.intent.extra.CLASS_ID", 12)
                .putExtra("mountcarmel.intent.extra.CLASS_NAME", "5-A")
                .putExtra("extra_activity_from", "teacherPerformance");
        Activity performance = Robolectric.buildActivity(ParentPerformanceActivity.class, intent).setup().get();
        // The teacher's own id, 31, is sent with the class id taken from the extra.
        assertTrue(AppRunner.awaitReceived(service, "GetTeacherClassSubjects").contains("\"ClassId\":12,\"TeacherId\":\"31\""));
        AppRunner.waitFor(() -> AppRunner.texts(performance.getWindow().getDecorView()).contains("Science (2)"));

        // Unit Test 2 comes without IsPublic and with no lowest marks.
        Path results = new File(data.getRoot(), "GetTestResultsForClassNew3.json").toPath();
        // Both edits are plain text replacements, so they take effect only if the file holds
        // exactly these spellings. The removed IsPublic field takes its trailing comma with it to
        // keep the JSON valid.
        Files.write(results, Files.readString(results).replace("\"LowestMarks\": 18.0", "\"LowestMarks\": null")
                .replace("\"IsPublic\": false,", "").getBytes());
        tap(performance, "Mathematics (3)");
        Activity tests = AppRunner.follow(performance);
        assertTrue(AppRunner.awaitReceived(service, "GetTestResultsForClassNew3").contains("\"SubjectId\":\"21\",\"ClassId\":\"12\""));
        AppRunner.waitFor(() -> AppRunner.texts(tests.getWindow().getDecorView()).contains("Unit Test 1."));
        List<String> table = shown(tests);
        assertTrue(table.containsAll(List.of("Avg.Marks Obt.", "Lowest Marks", "34.25", "Class Quiz.")));
        int row = table.indexOf("Unit Test 2.");
        // Four cells from the Unit Test 2 row: the name, 36.50 (two decimals, unlike the 42.5 in
        // the parent's table), 50, and 0 where the lowest marks came as null.
        assertEquals(List.of("Unit Test 2.", "36.50", "50", "0"), table.subList(row, row + 4));

        tap(tests, "Unit Test 1.");
        Activity detail = AppRunner.follow(tests);
        // A test row opens TestDetailActivity for that test, whose id 301 is then sent.
        assertTrue(detail instanceof TestDetailActivity);
        assertTrue(AppRunner.awaitReceived(service, "GetResultsForTest").contains("\"TestId\":\"301\""));
        AppRunner.waitFor(() -> AppRunner.texts(detail.getWindow().getDecorView()).contains("Kiran Das"));
        assertTrue(shown(detail).containsAll(List.of("Unit Test 1", "Jul 10, 2026", "Student Rank", "48.0")));
        HorizontalBarChart chart = detail.findViewById(R.id.chart2);
        assertEquals(4, chart.getData().getDataSet().getEntryCount());
        // Four bars, with the first labelled "Rohit Sen(90)".
        assertEquals("Rohit Sen(90)", chart.getData().getXVal(0));

        // Meera Iyer comes with a -1 percentage: her bar goes, and each bar after keeps its own name.
        Path testResults = new File(data.getRoot(), "GetResultsForTest.json").toPath();
        // String.replace changes every occurrence of "Percentage": 24, so this relies on Meera
        // Iyer's entry being the only one with that value.
        Files.write(testResults, Files.readString(testResults).replace("\"Percentage\": 24", "\"Percentage\": -1").getBytes());
        // Tapping the row again opens a fresh detail screen, which reads the edited reply.
        tap(tests, "Unit Test 1.");
        Activity again = AppRunner.follow(tests);
        AppRunner.waitFor(() -> AppRunner.texts(again.getWindow().getDecorView()).contains("Kiran Das"));
        chart = again.findViewById(R.id.chart2);
        assertEquals(3, chart.getData().getDataSet().getEntryCount());
        // With one bar removed, entry 2 is the third remaining bar. Its label is looked up by its
        // own x index, not by its position, so it must still read "Asha Rao(85)".
        assertEquals("Asha Rao(85)", chart.getData().getXVal(chart.getData().getDataSet().getEntry(2).getXIndex()));
    }
}
