/*
 * Robolectric tests of the calendar screen, opened from the admin's dashboard and run against
 * reply files in the temporary folder inherited from SampleDataTest. Before each test the calendar
 * reply is rewritten so that its single entry falls on the 15th of the current month. The tests
 * then check two things: the requests the service received, through lastReceived, and the texts
 * the screen shows. One test covers the month view and the holiday list, one covers adding a
 * one-day holiday and a ranged holiday, and one covers the checks that refuse a bad holiday.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.cymetec.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest extends SampleDataTest {

    /**
     * One instance feeds the request's Month and Year, the expected day row and the entry written
     * in the setup, so all three agree.
     */
    private final Calendar today = Calendar.getInstance();

    @Before
    public void serveThisMonthsEntry() throws Exception {
        // This month's entry, whatever month the test runs in.
        String day = DateUtils.format("MM/15/yyyy", today.getTime()) + " 12:00:00 AM";
        // HolidayDate and HolidayTill are the same value, which makes this a one-day entry, and
        // the file is named after the GetCalendarEnteries request it answers.
        Files.write(new File(data.getRoot(), "GetCalendarEnteries.json").toPath(), ("{\"Status\":\"Success\",\"Message\":\"\",\"CalendarEntries\":"
                + "[{\"Title\":\"Annual sports day\",\"HolidayDate\":\"" + day + "\",\"HolidayTill\":\"" + day + "\"}]}").getBytes());
    }

    /**
     * Signs in as admin and taps the Calendar tile; the cast fails at once if that tile opens some
     * other screen.
     */
    private CalendarActivity openCalendar() {
        return (CalendarActivity) AppRunner.open(AppRunner.dashboard("admin", "admin123"), "Calendar");
    }

    @Test
    public void theMonthWithItsEventsAndTheHolidayList() {
        CalendarActivity calendar = openCalendar();
        // Lets the month's load finish before anything is read.
        AppRunner.settle();
        // Calendar.MONTH counts from zero, so it needs +1 to match the request; for example MONTH
        // 0 must appear as "Month":1.
        assertTrue(AppRunner.lastReceived(service, "GetCalendarEnteries").contains("\"Month\":" + (today.get(Calendar.MONTH) + 1) + ",\"Year\":" + today.get(Calendar.YEAR)));
        // Builds the 15th as text, parses it back and formats it as day number and short weekday,
        // giving for example "15 Sun", which starts the event's row.
        String day = DateUtils.format("dd EEE", DateUtils.parse("MM/dd/yyyy", DateUtils.format("MM/15/yyyy", today.getTime())).toDate());
        // The first argument prints every shown text if the row is missing.
        assertTrue(AppRunner.texts(calendar).toString(), AppRunner.texts(calendar).contains(day + ": Annual sports day"));

        // Switching to the holiday tab sends the holiday-list request with the admin school's
        // DbCon.
        AppRunner.tap(calendar, "HOLIDAYS");
        assertTrue(AppRunner.lastReceived(service, "GetAllHolidays").contains("\"DbCon\":\"green_db\""));
        List<String> shown = AppRunner.texts(calendar);
        // A one-day holiday shows one date, while a range shows its start and end joined by an
        // arrow (U+2192).
        assertTrue(shown.toString(), shown.contains("Christmas") && shown.contains("Dec 25, 2026")
                && shown.contains("Dec 28, 2026 \u2192 Jan 02, 2027"));
    }

    @Test
    public void theAdminAddsAHolidayForADayAndForARangeWithNotify() {
        CalendarActivity calendar = openCalendar();
        // The request carries dates as dd/MM/yyyy, which differs from the MMM dd, yyyy the form
        // shows.
        String todayText = DateUtils.format("dd/MM/yyyy", today.getTime());

        AppRunner.tap(calendar, "Add Holiday");
        ((EditText) AppRunner.dialog().findViewById(R.id.edtTitle)).setText("Founders day");
        ((CheckBox) AppRunner.dialog().findViewById(R.id.chkNotify)).setChecked(true);
        // No date was picked, so both the start and the till date default to today, as the next
        // check proves.
        AppRunner.tap(calendar, "Save");
        String oneDay = AppRunner.lastReceived(service, "CreateCalendarEntry");
        assertTrue(oneDay, oneDay.contains("\"HolidayDate\":\"" + todayText + "\"") && oneDay.contains("\"HolidayTill\":\"" + todayText + "\"")
                && oneDay.contains("\"Title\":\"Founders day\"") && oneDay.contains("\"NotifyNow\":true"));
        // Passes only if a holiday-list request arrived at some point, which this test sends only
        // after a save.
        assertNotNull(AppRunner.lastReceived(service, "GetAllHolidays"));

        Calendar till = Calendar.getInstance();
        // A till date three days ahead makes a range that ends after it starts.
        till.add(Calendar.DAY_OF_YEAR, 3);
        AppRunner.tap(calendar, "Add Holiday");
        Dialog form = AppRunner.dialog();
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Exam break");
        form.findViewById(R.id.txtTillDate).performClick();
        // Calls the screen's date callback directly instead of driving the picker; the month is
        // passed zero-based, as the picker's callback expects.
        calendar.onDateSet(null, till.get(Calendar.YEAR), till.get(Calendar.MONTH), till.get(Calendar.DAY_OF_MONTH));
        // Taps the form's save button by id rather than by its text.
        form.findViewById(R.id.btnSave).performClick();
        AppRunner.settle();
        String range = AppRunner.lastReceived(service, "CreateCalendarEntry");
        // The notify box was not checked in this second form, so NotifyNow must be false.
        assertTrue(range, range.contains("\"Title\":\"Exam break\"") && range.contains("\"HolidayTill\":\"" + DateUtils.format("dd/MM/yyyy", till.getTime()) + "\"")
                && range.contains("\"NotifyNow\":false"));
    }

    @Test
    public void aHolidayWithoutTitleOrEndingBeforeItStartsIsRefused() {
        CalendarActivity calendar = openCalendar();
        AppRunner.tap(calendar, "Add Holiday");
        // Saving with an empty title is refused before any date check runs.
        AppRunner.tap(calendar, "Save");
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());

        ((EditText) AppRunner.dialog().findViewById(R.id.edtTitle)).setText("Exam break");
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_YEAR, -2);
        ((android.widget.TextView) AppRunner.dialog().findViewById(R.id.txtTillDate)).setText(DateUtils.format("MMM dd, yyyy", before.getTime()));
        AppRunner.tap(calendar, "Save");
        assertEquals("Till date should be equal or greater then start date.", ShadowToast.getTextOfLatestToast());
        // Neither refused save may have sent a create request.
        assertNull(AppRunner.lastReceived(service, "CreateCalendarEntry"));
    }
}
