/*
 * Checks the admin's warning and appreciation card lists, opened from dashboard tiles, and their
 * status filter. Each list request carries CardType W or A and a Status of -1 for all, 0 for
 * pending or 1 for processed, and the exact recorded lines are asserted. The filter dialog marks
 * its current choice with a background, and a chosen status other than all becomes the action-bar
 * subtitle. Opening a student from the list asks for that student's cards by id.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminWaningCardActivityTest extends SampleDataTest {

    /**
     * Each call signs in as the admin and opens the dashboard tile with the given title.
     */
    private Activity studentsCards(String tile) {
        return AppRunner.open(AppRunner.dashboard("admin", "admin123"), tile);
    }

    @Test
    public void theAdminsStudentsWarningCardsFilteredAndOneStudentsOpened() {
        Activity list = studentsCards("Students Warning Cards");
        // The list opens unfiltered, with Status -1.
        assertTrue(AppRunner.wasReceived(service, "ListAllStudentWCards {\"DbCon\":\"green_db\",\"CardType\":\"W\",\"Status\":-1}"));
        assertTrue(AppRunner.texts(list).containsAll(List.of("Students Warning Cards", "Asha Rao", "Nikhil Sen", "Yellow(1)", "Red(1)")));

        // Filter opens a dialog whose options are tapped by their text.
        assertTrue(AppRunner.tap(list, "Filter"));
        assertTrue(AppRunner.tap(list, "Processed"));
        assertTrue(AppRunner.wasReceived(service, "ListAllStudentWCards {\"DbCon\":\"green_db\",\"CardType\":\"W\",\"Status\":1}"));
        assertTrue(AppRunner.texts(list).containsAll(List.of("Processed", "Asha Rao", "Ravi Rao")));
        // A student with no processed card drops out of the filtered list.
        assertFalse("no processed card of his", AppRunner.texts(list).contains("Nikhil Sen"));

        Activity cards = AppRunner.open(list, "Ravi Rao");
        // 102 is the tapped student's id.
        assertTrue(AppRunner.wasReceived(service, "ListWCardsForStudent {\"DbCon\":\"green_db\",\"Id\":\"102\",\"CardType\":\"W\"}"));
        assertTrue(AppRunner.texts(cards).contains("Reason: Fight in the playground"));
    }

    @Test
    public void theFilterMarksItsChoiceAndAllAsksForEveryCard() {
        Activity list = studentsCards("Students Appreciation Cards");
        assertTrue(AppRunner.wasReceived(service, "ListAllStudentWCards {\"DbCon\":\"green_db\",\"CardType\":\"A\",\"Status\":-1}"));
        assertTrue(AppRunner.texts(list).contains("Green(1)"));

        AppRunner.tap(list, "Filter");
        // The marked option is the one with a background; the others have none.
        assertNotNull("All is marked at first", AppRunner.dialog().findViewById(R.id.txt_all).getBackground());
        assertNull(AppRunner.dialog().findViewById(R.id.txt_pending).getBackground());
        AppRunner.tap(list, "Pending");
        assertTrue(AppRunner.wasReceived(service, "ListAllStudentWCards {\"DbCon\":\"green_db\",\"CardType\":\"A\",\"Status\":0}"));
        // The Green(1) count is gone once only pending cards are asked for.
        assertFalse(AppRunner.texts(list).contains("Green(1)"));
        assertEquals("Pending", ((AppCompatActivity) list).getSupportActionBar().getSubtitle());

        AppRunner.tap(list, "Filter");
        assertNotNull("Pending is marked now", AppRunner.dialog().findViewById(R.id.txt_pending).getBackground());
        AppRunner.tap(list, "All");
        // Counting is needed because choosing All again repeats the first Status -1 request
        // exactly, which a single match would already find.
        assertEquals(2, service.received.stream().filter(line -> line.startsWith("ListAllStudentWCards {\"DbCon\":\"green_db\",\"CardType\":\"A\",\"Status\":-1}")).count());
        assertTrue(AppRunner.texts(list).contains("Green(1)"));
        // Choosing All clears the subtitle.
        assertNull(((AppCompatActivity) list).getSupportActionBar().getSubtitle());
    }
}
