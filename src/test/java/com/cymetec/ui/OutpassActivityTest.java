/*
 * Checks the outpass screens: a parent's read-only list for the child, a teacher issuing an
 * outpass, the admin's search by day, and a push notification that leads to a student's outpasses.
 * Each test signs in first, then opens the screen from the dashboard or builds it from an intent
 * with the needed extras. It checks the recorded requests, the shown texts and the toasts.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutpassActivityTest extends SampleDataTest {

    @Test
    public void aParentSeesTheChildsOutpasses() {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        Activity outpasses = AppRunner.open(dashboard, "Outpass");
        // A parent's list is fetched for the signed-in child, student 101.
        assertTrue(AppRunner.wasReceived(service, "GetAllStudentOutPasses {\"DbCon\":\"green_db\",\"StudentId\":\"101\"}"));
        assertTrue(AppRunner.texts(outpasses).contains("Sports trial"));
        // Issuing is for staff only, so the parent's screen has no "Issue Outpass".
        assertFalse("a parent issues none", AppRunner.texts(outpasses).contains("Issue Outpass"));
    }

    @Test
    public void staffIssueAnOutpassToAStudentOfAClass() {
        // Signing in as the teacher sets up the session; the dashboard itself is not used.
        AppRunner.dashboard("teacher", "teacher123");
        // The student id goes in as the string "502", and CALL_FROM "Student" opens the list for
        // that one student.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutpassActivity.class)
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", "502")
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
        Activity outpasses = Robolectric.buildActivity(OutpassActivity.class, intent).setup().get();
        AppRunner.settle();
        assertTrue(AppRunner.texts(outpasses).contains("Fever"));

        AppRunner.tap(outpasses, "Issue Outpass");
        ((EditText) ((ViewGroup) AppRunner.dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("Going home early");
        AppRunner.tap(outpasses, "OK");
        // The request must start with the student id, and it carries the typed remarks.
        assertTrue(service.received.stream().anyMatch(line -> line.startsWith("IssueOutPass {\"DbCon\":\"green_db\",\"StudentId\":\"502\"")
                && line.contains("\"Remarks\":\"Going home early\"")));
        assertEquals("Outpass issued.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAdminSearchesAllOutpassesByDay() {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Activity outpasses = AppRunner.open(dashboard, "Outpasses");
        // The date label's text is sent verbatim as the Searchstring, so the check is built from
        // what the screen shows.
        String today = ((TextView) outpasses.findViewById(R.id.date)).getText().toString();
        assertTrue(AppRunner.wasReceived(service, "GetAllOutPasses {\"DbCon\":\"green_db\",\"Searchstring\":\"" + today + "\"}"));
        // the attendance screen's summary card (same layout) leaves the list little room
        assertEquals(2, ((RecyclerView) outpasses.findViewById(R.id.recyclerClasses)).getAdapter().getItemCount());

        RecyclerView days = outpasses.findViewById(R.id.recyclerTime);
        // Picks a day tile other than today. Characters 4 to 6 of the date label are compared with
        // the first tile's day text: if the label holds "07" there and tile 0 shows "07", tile 1
        // is used, otherwise tile 0.
        int other = today.substring(4, 6).equals(((TextView) days.getChildAt(0).findViewById(R.id.txtDate)).getText().toString()) ? 1 : 0;
        days.getChildAt(other).performClick();
        AppRunner.settle();
        String day = ((TextView) outpasses.findViewById(R.id.date)).getText().toString();
        // A tap on another day changes the label, and the list is requested again for that new
        // text.
        assertFalse(today.equals(day));
        assertTrue(AppRunner.wasReceived(service, "GetAllOutPasses {\"DbCon\":\"green_db\",\"Searchstring\":\"" + day + "\"}"));
    }

    @Test
    public void aPushOfTypeOutPassOpensTheStudentsOutpasses() {
        AppRunner.dashboard("parent", "parent123");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(AppUtils.KEY_TYPE, "OutPass").putExtra(AppUtils.KEY_STUDENT_ID, "102");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        Intent started;
        // The login screen starts the dashboard and then the outpass list. Intents are taken until
        // the OutpassActivity one, which must be among them.
        do {
            started = shadowOf(login).getNextStartedActivity(); // the dashboard, and the list over it
        } while (!started.getComponent().getClassName().equals(OutpassActivity.class.getName()));
        Robolectric.buildActivity(OutpassActivity.class, started).setup();
        AppRunner.settle();
        // The list built from that intent asks for student 102, not for the signed-in parent's own
        // child.
        assertTrue(AppRunner.wasReceived(service, "GetAllStudentOutPasses {\"DbCon\":\"green_db\",\"StudentId\":\"102\"}"));
    }
}
