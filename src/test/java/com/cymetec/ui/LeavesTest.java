/*
 * Exercises the leave screens against SampleDataTest's sample data. Its service records every
 * request and, when a test writes a file named after an endpoint into the data folder, answers
 * that endpoint with the file. texts forces a layout pass before reading text so that list rows
 * are bound. filterApproveAndReject is shared by the student and teacher summaries, and
 * closeBeforeTheReply by the approve and reject dialogs. The other tests cover rotation, parent
 * and teacher applications, the one-day rule, refusals, and leaving or closing before a reply.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The leave jobs: the summaries with their filter and approve/reject, and leave applications. */
@RunWith(RobolectricTestRunner.class)
public class LeavesTest extends SampleDataTest {

    /**
     * Measures and lays out the decor view at its current size before collecting text, so rows a
     * list has not yet bound are shown. Several callers ignore the result and call it only for
     * this layout pass.
     */
    private static List<String> texts(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return AppRunner.texts(root);
    }

    /** Filters the summary to "Approved" and back, approves the first pending leave and rejects one with a remark. */
    private void filterApproveAndReject(Activity summary, String endpoint, String update, String approvedName, int firstId) {
        AppRunner.settle();
        // The summary opens on status 0, the pending leaves.
        assertTrue(AppRunner.lastReceived(service, endpoint).contains("\"LeaveStatus\":0"));
        texts(summary);

        assertTrue(AppRunner.tap(summary, "Filter"));
        // Picking Approved asks again with LeaveStatus 1 and lists the approved name the caller
        // gives.
        assertTrue(AppRunner.tap(summary, "Approved"));
        assertTrue(AppRunner.lastReceived(service, endpoint).contains("\"LeaveStatus\":1"));
        assertTrue(texts(summary).contains(approvedName));
        assertTrue(AppRunner.tap(summary, "Filter"));
        assertTrue(AppRunner.tap(summary, "Pending"));
        texts(summary);

        // The first Approve opens the first pending leave's dialog, and the second taps that
        // dialog's button, which sends StatusId 1 for firstId.
        assertTrue(AppRunner.tap(summary, "Approve"));
        assertTrue(AppRunner.tap(summary, "Approve"));
        String approve = AppRunner.lastReceived(service, update);
        assertTrue(approve.contains("\"LeaveId\":" + firstId));
        assertTrue(approve.contains("\"StatusId\":1"));
        texts(summary);

        // Rejecting goes through the same dialog with a remark typed and sends StatusId 2 with
        // that remark; afterwards no dialog is left showing.
        assertTrue(AppRunner.tap(summary, "Reject"));
        ((EditText) AppRunner.dialog().findViewById(R.id.txtRemarks)).setText("Exams that week");
        assertTrue(AppRunner.tap(summary, "Reject"));
        String reject = AppRunner.lastReceived(service, update);
        assertTrue(reject.contains("\"StatusId\":2"));
        assertTrue(reject.contains("\"Remarks\":\"Exams that week\""));
        assertFalse(AppRunner.dialog() != null);
    }

    @Test
    public void adminFiltersStudentAndTeacherLeavesApprovesOneAndRejectsOneWithARemark() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Activity students = AppRunner.open(dashboard, "Student Leaves");
        assertTrue(texts(students).contains("Asha Rao"));
        assertTrue(texts(students).contains("Family function"));
        // Student leaves are updated through UpdateStudentLeaveStatus with 201 as the first
        // pending id, and teacher leaves through UpdateTeacherLeaveStatus with 301.
        filterApproveAndReject(students, "StudentLeavesSummary", "UpdateStudentLeaveStatus", "Ravi Rao", 201);

        Activity teachers = AppRunner.open(dashboard, "Teacher Leaves");
        assertTrue(texts(teachers).contains("Anita Desai"));
        filterApproveAndReject(teachers, "TeacherLeavesSummary", "UpdateTeacherLeaveStatus", "Priya Menon", 301);
    }

    @Test
    public void aStatusPickedFromTheMenuListsFromTheFirstLeave() {
        Activity students = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Student Leaves");
        assertTrue(texts(students).contains("Asha Rao"));
        // Choosing a status from the options menu reloads from the first leave, ChunkStart -1.
        shadowOf(students).clickMenuItem(R.id.action_all);
        AppRunner.settle();
        assertTrue(AppRunner.lastReceived(service, "StudentLeavesSummary").contains("\"ChunkStart\":-1"));
    }

    @Test
    public void theLeaveFilterAndTheRejectDialogOutliveARotation() {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        assertTrue(AppRunner.tap(dashboard, "Student Leaves"));
        // A controller lets the summary be recreated, as on a rotation, while first the filter
        // dialog and then the reject dialog is open.
        ActivityController<LeaveSummaryActivity> controller = Robolectric.buildActivity(LeaveSummaryActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        AppRunner.settle();
        assertTrue(AppRunner.tap(controller.get(), "Filter"));
        controller.recreate();
        AppRunner.settle();
        // After recreation, the rebuilt filter dialog still offers Approved.
        assertTrue(AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains("Approved"));

        AppRunner.dialog().dismiss();
        assertTrue(AppRunner.tap(controller.get(), "Reject"));
        controller.recreate();
        AppRunner.settle();
        Dialog rebuilt = AppRunner.dialog();
        assertTrue(AppRunner.texts(rebuilt.getWindow().getDecorView()).contains("Reject"));
        // Clicking the rebuilt reject dialog's button closes it.
        rebuilt.findViewById(R.id.txtApproveReject).performClick();
        AppRunner.settle();
        assertFalse(rebuilt.isShowing());
    }

    @Test
    public void aParentSeesTheChildsLeavesAndAppliesForOne() throws Exception {
        Activity leaves = AppRunner.open(AppRunner.dashboard("parent", "parent123"), "Leaves");
        // The parent's list is for student 101.
        assertTrue(AppRunner.lastReceived(service, "StudentLeaves").contains("\"StudentId\":101"));
        assertTrue(texts(leaves).contains("Family function"));
        assertTrue(texts(leaves).contains("Pending"));

        // The dates and the reason are typed as text and sent exactly as typed.
        Activity form = AppRunner.open(leaves, "Apply Leave");
        ((EditText) form.findViewById(R.id.edtDateFrom)).setText("12/21/2026");
        ((EditText) form.findViewById(R.id.edtDateTo)).setText("12/22/2026");
        ((EditText) form.findViewById(R.id.edtReason)).setText("Cousin's wedding");
        assertTrue(AppRunner.tap(form, "Submit"));

        String apply = AppRunner.lastReceived(service, "ApplyLeave");
        assertTrue(apply.contains("\"StudentId\":101"));
        assertTrue(apply.contains("\"DateFrom\":\"12/21/2026\",\"DateTo\":\"12/22/2026\",\"Reason\":\"Cousin's wedding\""));
        assertEquals("Leave applied", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aTeachersListAndARangeRefusedWhereTheSchoolAllowsOneDayOnly() throws Exception {
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        Activity leaves = AppRunner.open(dashboard, "Leave Form");
        assertTrue(AppRunner.lastReceived(service, "TeacherLeaves").contains("\"TeacherId\":31"));
        assertTrue(texts(leaves).contains("Medical appointment"));

        // The one-day rule is read from the preferences, so setting it before the form opens makes
        // the form refuse a range of two days.
        AppPreferences.setSingleDayLeave(dashboard, true);
        Activity form = AppRunner.open(leaves, "Apply Leave");
        ((EditText) form.findViewById(R.id.edtDateFrom)).setText("12/21/2026");
        ((EditText) form.findViewById(R.id.edtDateTo)).setText("12/22/2026");
        assertTrue(AppRunner.tap(form, "Submit"));
        assertEquals("Leave can be applied for one day only", ShadowToast.getTextOfLatestToast());
        // The refused range sends no ApplyTeacherLeave request.
        assertFalse(AppRunner.wasReceived(service, "ApplyTeacherLeave ", ""));

        ((EditText) form.findViewById(R.id.edtDateTo)).setText("12/21/2026");
        // With both dates the same, the form sends the leave for teacher 31.
        assertTrue(AppRunner.tap(form, "Submit"));
        assertTrue(AppRunner.lastReceived(service, "ApplyTeacherLeave").contains("\"DateFrom\":\"12/21/2026\",\"DateTo\":\"12/21/2026\""));
        assertTrue(AppRunner.lastReceived(service, "ApplyTeacherLeave").contains("\"TeacherId\":31"));
    }

    @Test
    public void aStudentsLeavesFromTheSearchAndARefusedApplication() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        // The file is written before the request, so ApplyLeave answers Failed with this message;
        // the form shows the message as a toast and stays open.
        Files.write(new File(data.getRoot(), "ApplyLeave.json").toPath(),
                "{\"Status\":\"Failed\",\"Message\":\"Leave already applied for these dates\"}".getBytes());
        // The screen is opened directly for student 102, with CALL_FROM set to StudentLeaves.
        Intent intent = new Intent(dashboard, LeaveApplicationsActivity.class)
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", 102)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "StudentLeaves");
        Activity leaves = Robolectric.buildActivity(LeaveApplicationsActivity.class, intent).setup().get();
        AppRunner.settle();
        assertTrue(AppRunner.lastReceived(service, "StudentLeaves").contains("\"StudentId\":102"));
        assertTrue(texts(leaves).contains("Wedding"));

        Activity form = AppRunner.open(leaves, "Apply Leave");
        ((EditText) form.findViewById(R.id.edtDateFrom)).setText("12/01/2026");
        // Only the from date is filled before Submit, and the request is still sent for student
        // 102.
        assertTrue(AppRunner.tap(form, "Submit"));
        assertTrue(AppRunner.lastReceived(service, "ApplyLeave").contains("\"StudentId\":102"));
        assertEquals("Leave already applied for these dates", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void leavingTeacherLeavesBeforeARefusal() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        // The summary's reply is made a Failed status before the tap, and leaveBeforeTheReply then
        // leaves the dashboard before it comes.
        Files.write(new File(data.getRoot(), "TeacherLeavesSummary.json").toPath(),
                "{\"Status\":\"Failed\",\"Message\":\"Session expired\"}".getBytes());
        assertTrue(AppRunner.tap(dashboard, "Teacher Leaves"));
        AppRunner.leaveBeforeTheReply(dashboard, "TeacherLeavesSummary");
    }

    @Test
    public void leavingStudentLeavesBeforeTheyFailToCome() throws Exception {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        // A bare JSON string, instead of an object, is written as the reply.
        Files.write(new File(data.getRoot(), "StudentLeavesSummary.json").toPath(), "\"Service Unavailable\"".getBytes());
        assertTrue(AppRunner.tap(dashboard, "Student Leaves"));
        AppRunner.leaveBeforeTheReply(dashboard, "StudentLeavesSummary");
    }

    @Test
    public void closingTheApproveOrRejectDialogBeforeItsReply() throws Exception {
        Activity students = AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Student Leaves");
        closeBeforeTheReply(students, "Approve");
        // The Approve round gets the normal reply; this file makes the Reject round's reply a bare
        // string instead.
        Files.write(new File(data.getRoot(), "UpdateStudentLeaveStatus.json").toPath(), "\"Service Unavailable\"".getBytes());
        closeBeforeTheReply(students, "Reject");
    }

    /** Opens the first leave's action, sends it, and closes the spinner and the dialog before the reply. */
    private void closeBeforeTheReply(Activity summary, String action) {
        assertTrue(AppRunner.tap(summary, action));
        Dialog leave = AppRunner.dialog();
        // The expected body part is StatusId 1 for Approve and 2 for any other action.
        String sent = "\"StatusId\":" + (action.equals("Approve") ? 1 : 2);
        // Naming the endpoint in delayed holds back its reply while the two back presses run. The
        // finally clears it even when an assertion fails, so later requests in the test are
        // answered.
        service.delayed = "UpdateStudentLeaveStatus";
        try {
            leave.findViewById(R.id.txtApproveReject).performClick();
            // Waits until the request carrying this action's status has been received before
            // closing anything.
            AppRunner.waitFor(() -> AppRunner.wasReceived(service, "UpdateStudentLeaveStatus ", sent));
            // AppRunner.dialog gives the latest dialog, the progress spinner, which is closed
            // before the leave dialog.
            AppRunner.dialog().onBackPressed();
            leave.onBackPressed();
        } finally {
            service.delayed = null;
        }
        // Lets the held reply arrive after both dialogs are gone.
        AppRunner.settle();
    }
}
