/*
 * Walks a teacher and an admin through the warning and appreciation card screens by tapping
 * visible texts. Each request is checked by counting how many recorded lines start with an exact
 * endpoint-and-body prefix. Screens started for a result are answered by hand through
 * receiveResult, using the intent captured before following. The tests then count a second request
 * to show that the list was loaded again. Some tests rewrite a reply file in the data folder
 * before the action that fetches it.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudentWarningCardListActivityTest extends SampleDataTest {

    private long received(String start) {
        // It counts rather than checks presence, so a repeated request shows up as 2. A prefix
        // that ends before the body's closing brace leaves any later fields unchecked.
        return service.received.stream().filter(line -> line.startsWith(start)).count();
    }

    /** Signs in, opens the tile, then each text in turn, following the screen each opens. */
    private Activity reach(String user, String password, String... taps) {
        // The sign-in screen is followed once, and settle lets pending work finish before the
        // first tap.
        Activity screen = AppRunner.follow(AppRunner.signIn(user, password));
        AppRunner.settle();
        for (String text : taps) {
            // The text doubles as the assertion message, so a failed tap names the text that was
            // not found.
            assertTrue(text, AppRunner.tap(screen, text));
            // peekNextStartedActivity only looks. A tap that starts nothing leaves the same screen
            // in use for the next text.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null) {
                screen = AppRunner.follow(screen);
                AppRunner.settle();
            }
        }
        return screen;
    }

    @Test
    public void aTeacherSeesAClassesCardsOpensAStudentsAndIssuesOne() {
        Activity list = reach("teacher", "teacher123", "Timetable", "Actions", "Warning Cards");
        // Class id 12 and card type W come from the teacher's timetable and the Warning Cards
        // choice.
        assertEquals(1, received("GetStudentsOfClassWithWCard {\"DbCon\":\"green_db\",\"CardType\":\"W\",\"ClassId\":12}"));
        assertTrue(AppRunner.texts(list).containsAll(List.of("Warning Cards", "Asha Rao", "Yellow(1)", "Red(1)", "Dev Patel")));

        Activity cards = AppRunner.open(list, "Red(1)");
        // A teacher's card list is asked for with the teacher's id, 31, and the student id 101 of
        // the tapped "Red(1)" row.
        assertEquals(1, received("ListAllWCardsOfStdByTeacher {\"DbCon\":\"green_db\",\"Id\":\"31\",\"CardType\":\"W\",\"StudentId\":101}"));
        assertTrue(AppRunner.texts(cards).containsAll(List.of("Asha Rao", "A101", "Reason: Late to class")));

        AppRunner.tap(list, "Dev Patel");
        // The request intent is kept before following, so the result can later be delivered to
        // this exact request.
        Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity form = AppRunner.follow(list);
        AppRunner.settle();
        AppRunner.tap(form, "Red");
        AppRunner.tap(form, "Submit");
        // Choosing Red sends WCardColorId "2". The prefix stops after TeacherId, so no field after
        // it is checked.
        assertEquals(1, received("IssueWarningCard {\"DbCon\":\"green_db\",\"Reason\":\"Late to class\",\"WCardColorId\":\"2\",\"StudentId\":\"121\",\"TeacherId\":\"31\""));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Robolectric does not pass a finished activity's result back on its own, so the form's OK
        // result is delivered here by hand.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        AppRunner.settle();
        assertEquals("the list is asked for again", 2, received("GetStudentsOfClassWithWCard {\"DbCon\":\"green_db\",\"CardType\":\"W\",\"ClassId\":12}"));
    }

    @Test
    public void theAdminSeesAllOfAStudentsCards() {
        Activity list = reach("admin", "admin123", "Classes", "2-B", "Actions", "Appreciation Cards");
        assertEquals(1, received("GetStudentsOfClassWithWCard {\"DbCon\":\"green_db\",\"CardType\":\"A\",\"ClassId\":7}"));
        Activity cards = AppRunner.open(list, "Blue(1)");
        // The admin's list uses ListWCardsForStudent, with the student id 102 as Id, rather than
        // the teacher endpoint.
        assertEquals(1, received("ListWCardsForStudent {\"DbCon\":\"green_db\",\"Id\":\"102\",\"CardType\":\"A\"}"));
        assertTrue(AppRunner.texts(cards).contains("Reason: Art competition"));
    }

    @Test
    public void aStudentsCardsAreListedAgainWhenTheirViewIsMadeAgain() {
        Activity list = reach("admin", "admin123", "Classes", "2-B", "Actions", "Appreciation Cards");
        FragmentHolderActivity cards = (FragmentHolderActivity) AppRunner.open(list, "Blue(1)");
        androidx.fragment.app.FragmentManager manager = cards.getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = manager.findFragmentByTag("PreviousWarningCardFragment");
        // Detaching and then attaching destroys and rebuilds the fragment's view while keeping the
        // fragment. commitNow runs each step at once, and the count of 2 shows that rebuilding the
        // view asks for the cards again.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        AppRunner.settle();
        assertEquals(2, received("ListWCardsForStudent {\"DbCon\":\"green_db\",\"Id\":\"102\",\"CardType\":\"A\"}"));
        assertTrue(AppRunner.texts(cards).contains("Reason: Art competition"));
    }

    @Test
    public void aStudentsCardsListedAgainWithNoneLeftShowNoOldCards() throws Exception {
        Activity list = reach("admin", "admin123", "Classes", "2-B", "Actions", "Appreciation Cards");
        Activity cards = AppRunner.open(list, "Blue(1)");
        assertTrue(AppRunner.tap(cards, "Reason: Art competition"));
        Intent request = shadowOf(cards).peekNextStartedActivityForResult().intent;
        Activity detail = AppRunner.follow(cards);
        // Approve opens a dialog, and its remark field is filled in before Submit.
        AppRunner.tap(detail, "Approve");
        ((EditText) AppRunner.dialog().findViewById(R.id.edtRemark)).setText("Well drawn");
        AppRunner.tap(detail, "Submit");
        // The empty card list is written after the approval but before the result is delivered, so
        // the reload reads no cards.
        Files.write(new File(data.getRoot(), "ListWCardsForStudent.json").toPath(),
                "{\"Status\":\"Success\",\"Message\":\"\",\"WarningCards\":[]}".getBytes());
        shadowOf(cards).receiveResult(request, shadowOf(detail).getResultCode(), null);
        AppRunner.settle();
        assertEquals(2, received("ListWCardsForStudent {\"DbCon\":\"green_db\",\"Id\":\"102\",\"CardType\":\"A\"}"));
        assertTrue(AppRunner.texts(cards).contains("No card issued."));
        // The old card must be gone from the screen, not just joined by the empty-list message.
        assertFalse(AppRunner.texts(cards).contains("Reason: Neat handwriting"));
    }

    @Test
    public void leavingAStudentsCardsBeforeTheyAreRefused() throws Exception {
        Activity list = reach("teacher", "teacher123", "Timetable", "Actions", "Warning Cards");
        // A Failure reply with a message replaces the student's cards before the tap.
        Files.write(new File(data.getRoot(), "ListAllWCardsOfStdByTeacher.json").toPath(),
                "{\"Status\":\"Failure\",\"Message\":\"Session expired\"}".getBytes());
        assertTrue(AppRunner.tap(list, "Red(1)"));
        AppRunner.leaveBeforeTheReply(list, "ListAllWCardsOfStdByTeacher");
    }
}
