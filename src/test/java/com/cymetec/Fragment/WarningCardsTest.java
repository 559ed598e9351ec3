package com.cymetec.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.model.WCardInfo;
import com.cymetec.ui.FragmentHolderActivity;
import com.cymetec.ui.WarningCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Each test signs in afresh and navigates from the dashboard it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningCardsTest extends SampleDataTest {

    /** The class's students with their cards, reached from the teacher's timetable: a period's Actions, the cards. */
    private Activity students(String cardType) {
        // Card type "W" opens Warning Cards, and any other value opens Appreciation Cards; both
        // are reached through a period's Actions on the teacher's timetable.
        Activity timetable = AppRunner.open(AppRunner.dashboard("teacher", "teacher123"), "Timetable");
        AppRunner.tap(timetable, "Actions");
        return AppRunner.open(timetable, cardType.equals("W") ? "Warning Cards" : "Appreciation Cards");
    }

    /** The new card form for Asha Rao (101). */
    private Activity newCard(String cardType) {
        // Tapping the student's name opens the form for that student; 101 is the StudentId the
        // issue request must carry.
        return AppRunner.open(students(cardType), "Asha Rao");
    }

    @Test
    public void aTeacherIssuesAWarningCard() {
        Activity form = newCard("W");
        // The form asks for the colours of its card type as soon as it opens, with the DbCon
        // stored at sign-in.
        assertTrue(AppRunner.wasReceived(service, "ListWCardColor {\"DbCon\":\"green_db\",\"CardType\":\"W\"}"));
        AppRunner.tap(form, "Submit");
        // Submitting before a colour is picked only shows the prompt.
        assertEquals("Please select card type.", ShadowToast.getTextOfLatestToast());

        AppRunner.tap(form, "Red");
        // Picking Red requests that colour's reasons by its id, 2, and the same id comes back as
        // WCardColorId in the issue request.
        assertTrue(AppRunner.wasReceived(service, "ListWCardReasons {\"DbCon\":\"green_db\",\"Id\":\"2\"}"));
        AppRunner.tap(form, "Submit");
        // Here the line must start with these fields, in this order; TeacherId 31 is the signed-in
        // teacher. No reason is tapped, so "Late to class" must come from the served reasons.
        assertTrue(service.received.stream().anyMatch(line -> line.startsWith("IssueWarningCard {\"DbCon\":\"green_db\",\"Reason\":\"Late to class\",\"WCardColorId\":\"2\",\"StudentId\":\"101\",\"TeacherId\":\"31\"")));
        assertEquals("Warning card issued.", ShadowToast.getTextOfLatestToast());
        // RESULT_OK lets the student list know that a card was issued.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void leavingTheNewCardFormBeforeItsColoursAreRefused() throws Exception {
        Activity students = students("W");
        // The file is rewritten after the list is shown, so only the form's colour request gets
        // the failure reply.
        Files.write(new File(data.getRoot(), "ListWCardColor.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        // tap only starts the form. leaveBeforeTheReply builds it from the started intent, holds
        // the ListWCardColor reply until the request arrives, destroys the form, and then lets the
        // failure arrive. The test passes if nothing throws.
        assertTrue(AppRunner.tap(students, "Asha Rao"));
        AppRunner.leaveBeforeTheReply(students, "ListWCardColor");
    }

    @Test
    public void aWarningCardWithNoReasonsToChooseAsksForOne() throws Exception {
        // The empty reasons list is written before any screen opens, so the form's first reasons
        // request gets it.
        Files.write(new File(data.getRoot(), "ListWCardReasons.json").toPath(),
                "{\"Status\":\"Success\",\"Message\":\"\",\"Reasons\":[]}".getBytes());
        Activity form = newCard("W");
        AppRunner.tap(form, "Red");
        AppRunner.tap(form, "Submit");
        assertEquals("Please select reason.", ShadowToast.getTextOfLatestToast());
        // With no reason chosen, the issue request must never be sent.
        assertFalse(AppRunner.wasReceived(service, "IssueWarningCard"));
    }

    @Test
    public void anAppreciationCardNeedsAReason() {
        Activity form = newCard("A");
        assertTrue(AppRunner.wasReceived(service, "ListWCardColor {\"DbCon\":\"green_db\",\"CardType\":\"A\"}"));
        AppRunner.tap(form, "Green");
        // An appreciation card takes a typed reason, so choosing a colour must not fetch a reasons
        // list.
        assertFalse("an appreciation card has no reasons to choose", AppRunner.wasReceived(service, "ListWCardReasons"));
        AppRunner.tap(form, "Submit");
        assertEquals("Please enter reason.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.wasReceived(service, "IssueWarningCard"));

        ((EditText) form.findViewById(R.id.edtReason)).setText("Won the quiz");
        AppRunner.tap(form, "Submit");
        // Green's colour id is 3. Only the start of the line is matched, so the fields after
        // StudentId are not checked.
        assertTrue(AppRunner.wasReceived(service, "IssueWarningCard {\"DbCon\":\"green_db\",\"Reason\":\"Won the quiz\",\"WCardColorId\":\"3\",\"StudentId\":\"101\""));
        assertEquals("Appreciation card issued.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeachersIssuedCards() {
        Activity dashboard = AppRunner.dashboard("teacher", "teacher123");
        // From the teacher's dashboard, this list shows the cards the teacher issued, fetched by
        // teacher id 31.
        Activity list = AppRunner.open(dashboard, "Appreciation Cards");
        assertTrue(AppRunner.wasReceived(service, "ListAllWCardsIssuedByTeacher {\"DbCon\":\"green_db\",\"Id\":\"31\",\"CardType\":\"A\"}"));
        assertTrue(AppRunner.texts(list).contains("Name: Nikhil Sen"));
    }

    @Test
    public void aParentsReceivedCardsOneOpened() {
        Activity dashboard = AppRunner.dashboard("parent", "parent123");
        Activity list = AppRunner.open(dashboard, "Warning Cards");
        // The parent's child is student 101.
        assertTrue(AppRunner.wasReceived(service, "ListWCardsForStudent {\"DbCon\":\"green_db\",\"Id\":\"101\",\"CardType\":\"W\"}"));
        assertTrue(AppRunner.texts(list).contains("Reason: Late to class"));
        // This counts the adapter's items, so it holds even for rows not laid out.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());

        Activity detail = AppRunner.open(list, "Reason: Late to class");
        // WCardId is sent as a number, unlike the quoted ids elsewhere.
        assertTrue(AppRunner.wasReceived(service, "GetStudentWCardDetail {\"DbCon\":\"green_db\",\"WCardId\":21}"));
        assertTrue(AppRunner.texts(detail).contains("Issued: Dec 10 2026 10:15AM by Priya Sharma"));
        assertFalse("a parent approves none", AppRunner.texts(detail).contains("Approve"));
    }

    /**
     * Builds the student's card list directly with extras instead of through the menus. frag_tag
     * selects the fragment, the STUDENT_ID extra is the same key as AppUtils.KEY_STUDENT_ID, and
     * index picks a row from those already laid out.
     */
    private Activity detailForAdmin(int index) {
        Activity dashboard = AppRunner.dashboard("admin", "admin123");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("mountcarmel.intent.extra.card_type", "W")
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", "102")
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
        Activity cards = Robolectric.buildActivity(FragmentHolderActivity.class, list).setup().get();
        // Settling lets the list's reply arrive, so the row at index exists before it is clicked.
        AppRunner.settle();
        ((RecyclerView) cards.findViewById(R.id.recyclerPreviousWork)).getChildAt(index).performClick();
        Activity detail = AppRunner.follow(cards);
        AppRunner.settle();
        return detail;
    }

    @Test
    public void theAdminApprovesOneAndRejectsOneWithARemark() {
        // Row 1 of student 102's list is card 25.
        Activity detail = detailForAdmin(1);
        assertTrue(AppRunner.wasReceived(service, "GetStudentWCardDetail {\"DbCon\":\"green_db\",\"WCardId\":25}"));
        AppRunner.tap(detail, "Approve");
        ((EditText) AppRunner.dialog().findViewById(R.id.edtRemark)).setText("Seen by the principal");
        AppRunner.tap(detail, "Submit");
        // ApprovedBy is the signed-in admin's id, 1.
        assertTrue(AppRunner.wasReceived(service, "ApproveWarningCard {\"DbCon\":\"green_db\",\"WCardId\":25,\"Remarks\":\"Seen by the principal\",\"ApprovedBy\":\"1\"}"));
        assertEquals("Card approved.", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The first detail screen has finished, so the same card is opened again from a copy of
        // its intent to try Reject. The served sample data has not changed, so the card is still
        // undecided.
        Intent again = new Intent(detail.getIntent());
        Activity second = Robolectric.buildActivity(WarningCardDetailActivity.class, again).setup().get();
        AppRunner.settle();
        AppRunner.tap(second, "Reject");
        ((EditText) AppRunner.dialog().findViewById(R.id.edtRemark)).setText("Not his fault");
        AppRunner.tap(second, "Submit");
        assertTrue(AppRunner.wasReceived(service, "RejectWarningCard {\"DbCon\":\"green_db\",\"WCardId\":25,\"Remarks\":\"Not his fault\""));
        assertEquals("Card rejected.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDecidedCardOffersNoApproval() {
        Activity detail = detailForAdmin(0);
        // The detail screen gets the card as a parcelable extra, and row 0 is already Rejected.
        WCardInfo card = detail.getIntent().getParcelableExtra("mountcarmel.intent.extra.diary_item");
        assertEquals("Rejected", card.getStatus());
        assertFalse(AppRunner.texts(detail).contains("Approve"));
    }

    @Test
    public void aStudentsCardsOutliveARotation() {
        AppRunner.dashboard("admin", "admin123");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("mountcarmel.intent.extra.card_type", "W")
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", "102")
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
        // The controller is kept so that recreate can tear the screen down and rebuild it as a
        // configuration change would.
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class, list).setup();
        AppRunner.settle();
        controller.recreate();
        AppRunner.settle();
        Activity cards = controller.get();
        // Exactly one child shows that the fragment was not added a second time when the activity
        // was recreated.
        assertEquals(1, ((ViewGroup) cards.findViewById(R.id.contentFrame)).getChildCount());
        assertTrue(AppRunner.texts(cards).contains("Reason: Late to class"));
    }

    @Test
    public void aPushOfTypeWCardParentOpensTheStudentsCards() {
        AppRunner.dashboard("parent", "parent123");
        // The push opens the sign-in screen with a notification type and student 102, while the
        // parent is still signed in from the dashboard call.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), com.cymetec.LoginActivity.class)
                .putExtra(com.cymetec.utils.AppUtils.KEY_TYPE, "WCardParent").putExtra(com.cymetec.utils.AppUtils.KEY_STUDENT_ID, "102");
        Activity login = Robolectric.buildActivity(com.cymetec.LoginActivity.class, push).setup().get();
        Intent started;
        do {
            // Started intents are drained in order until the card list's intent is found.
            started = shadowOf(login).getNextStartedActivity(); // the dashboard, and the list over it
        } while (!started.getComponent().getClassName().equals(FragmentHolderActivity.class.getName()));
        Activity list = Robolectric.buildActivity(FragmentHolderActivity.class, started).setup().get();
        AppRunner.settle();
        // The list is for the student named in the push, 102, not for the signed-in parent's
        // child, 101.
        assertTrue(AppRunner.wasReceived(service, "ListWCardsForStudent {\"DbCon\":\"green_db\",\"Id\":\"102\",\"CardType\":\"W\"}"));
        assertTrue(AppRunner.texts(list).contains("Reason: Late to class"));
    }
}
