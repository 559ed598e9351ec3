/*
 * Tests the appointment list for a parent and for an admin, each reached through the dashboard's
 * Appointment tile after signing in. A parent lists the child's appointments and files a request
 * through a form that refuses an empty reason. An admin lists every appointment, filters to the
 * pending ones, and approves or rejects with remarks that are required. Each step is checked
 * against the request lines the inherited service recorded; each line is a method name, a space,
 * then the JSON body. The last test holds back the approval's reply across a recreate and expects
 * an approve dialog to be showing afterwards.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppointmentListActivityTest extends SampleDataTest {

    /**
     * A parent lands on a child picker first, and the first child is chosen, so parent tests work
     * with student 101.
     */
    private Activity appointments(String user, String password) {
        Activity screen = AppRunner.follow(AppRunner.signIn(user, password));
        if (screen instanceof KidsActivity) {
            ((RecyclerView) screen.findViewById(R.id.recyclerKids)).getChildAt(0).performClick();
            screen = AppRunner.follow(screen);
        }
        AppRunner.settle();
        Activity list = AppRunner.open(screen, "Appointment");
        return list;
    }

    @Test
    public void aParentRequestsAnAppointment() {
        Activity list = appointments("parent", "parent123");
        // The parent's list is fetched by student id together with the school's database
        // connection name.
        assertTrue(AppRunner.wasReceived(service, "ListApptsForStudent {\"DbCon\":\"green_db\",\"StudentId\":\"101\"}"));
        assertTrue(AppRunner.texts(list).contains("Discuss maths progress"));
        assertFalse("a parent approves none", AppRunner.texts(list).contains("Approve"));

        AppRunner.tap(list, "Request Appointment");
        Activity request = AppRunner.follow(list);
        AppRunner.tap(request, "Submit");
        assertFalse("no reason, no request", AppRunner.wasReceived(service, "RequestAppt"));

        ((EditText) request.findViewById(R.id.edtReason)).setText("Talk about homework");
        AppRunner.tap(request, "Afternoon");
        AppRunner.tap(request, "Submit");
        // The assertion expects the keys DbCon, ParentId and Reason at the start, and Slot
        // directly before StudentId; SchoolCode is only checked to be present.
        assertTrue(service.received.stream().anyMatch(line -> line.startsWith("RequestAppt {\"DbCon\":\"green_db\",\"ParentId\":\"501\",\"Reason\":\"Talk about homework\"")
                && line.contains("\"SchoolCode\":\"GS\"") && line.contains("\"Slot\":\"Afternoon\",\"StudentId\":\"101\"")));
        assertEquals("Appointment requested successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(request.isFinishing());
    }

    @Test
    public void theAdminFiltersApprovesAndRejects() {
        Activity list = appointments("admin", "admin123");
        assertTrue(AppRunner.wasReceived(service, "ListAllAppts {\"DbCon\":\"green_db\""));
        RecyclerView rows = list.findViewById(R.id.recyclerAppointment);
        assertTrue(AppRunner.texts(list).contains("Discuss maths progress"));
        // The sample reply holds four appointments in all.
        assertEquals(4, rows.getAdapter().getItemCount());

        AppRunner.tap(list, "Filter");
        AppRunner.tap(list, "Pending");
        assertEquals("the two pending ones", 2, rows.getAdapter().getItemCount());

        // The first tap opens the dialog for a pending row; the second presses its Approve button
        // with no remarks, which is refused.
        AppRunner.tap(list, "Approve");
        AppRunner.tap(list, "Approve");
        assertEquals("remarks are required", "Please enter remarks.", ShadowToast.getTextOfLatestToast());
        ((EditText) AppRunner.dialog().findViewById(R.id.txtRemarks)).setText("Come at noon");
        AppRunner.tap(list, "Approve");
        // An approval sends appointment 11 with the remarks and a time, while the rejection
        // checked below must carry no time.
        assertTrue(service.received.stream().anyMatch(line -> line.startsWith("AcceptAppt {\"ApptId\":11,")
                && line.contains("\"Remarks\":\"Come at noon\"") && line.contains("\"ApptTime\":")));

        AppRunner.tap(list, "Reject");
        ((EditText) AppRunner.dialog().findViewById(R.id.txtRemarks)).setText("No slot free");
        AppRunner.tap(list, "Reject");
        assertTrue(service.received.stream().anyMatch(line -> line.startsWith("RejectAppt {\"ApptId\":11,")
                && line.contains("\"Remarks\":\"No slot free\"") && !line.contains("ApptTime")));
        // One list request on opening, one after the approval and one after the rejection make
        // three.
        assertEquals("the list is asked for again after each", 3, service.received.stream().filter(line -> line.startsWith("ListAllAppts")).count());
    }

    @Test
    public void anApprovalSentJustBeforeARotationLeavesTheApproveDialog() {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        assertTrue(AppRunner.tap(dashboard, "Appointment"));
        ActivityController<AppointmentListActivity> controller = Robolectric.buildActivity(AppointmentListActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();
        AppRunner.settle();
        assertTrue(AppRunner.tap(controller.get(), "Approve"));
        ((EditText) AppRunner.dialog().findViewById(R.id.txtRemarks)).setText("Come at noon");
        // Holding back the AcceptAppt reply keeps the request in flight while the screen is
        // recreated; the finally block clears the hold even if a step in between throws.
        service.delayed = "AcceptAppt";
        try {
            AppRunner.dialog().findViewById(R.id.txtApproveReject).performClick();
            // Waits until the approval has actually been sent, so that the recreate falls between
            // the request and its reply.
            AppRunner.waitFor(() -> AppRunner.wasReceived(service, "AcceptAppt ", ""));
            controller.recreate();
        } finally {
            service.delayed = null;
        }
        AppRunner.settle();
        // The dialog is still there after the reply settles, so it survived the recreate.
        assertTrue(AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains("Approve"));
    }
}
