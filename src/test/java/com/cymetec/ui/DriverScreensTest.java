/*
 * Robolectric tests of the driver's screens opened from the driver's dashboard: trip logs, raising
 * an alarm with a reason and stations, and the student list with its out passes. Location
 * permissions are granted before each test. Each alarm test first picks a reason in the spinner,
 * then ticks stations, then submits; the submitted station list shows which ticks took effect.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.Spinner;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The driver's logs, alarm and student list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class DriverScreensTest extends SampleDataTest {

    @Before
    public void allowLocation() {
        // Granted up front, so the location screens proceed without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Signs in as the driver and opens the named tile.
     */
    private static Activity open(String tile) {
        return AppRunner.open(AppRunner.dashboard("driver", "driver123"), tile);
    }

    @Test
    public void logsShowTheTripsPositions() {
        Activity logs = open("Logs");
        // The request name and the DriverId 41 fragment are each checked on their own.
        assertTrue(AppRunner.wasReceived(service, "GetLocationLogOfTrip ") && AppRunner.wasReceived(service, "\"DriverId\":\"41\""));
        assertTrue(AppRunner.texts(logs).contains("Location: 12.9716,77.5946"));
        // A log row shows latitude and longitude joined by a comma, and the time as MM/dd/yyyy
        // HH:mm:ss.
        assertTrue(AppRunner.texts(logs).contains("Date: 12/13/2026 07:41:00"));
    }

    @Test
    public void driverRaisesAnAlarmWithAReasonAndStations() {
        Activity alarm = open("Report Issue");
        assertTrue(AppRunner.wasReceived(service, "GetAlarmReason ") && AppRunner.wasReceived(service, "GetStations "));
        ((Spinner) alarm.findViewById(R.id.spn_type)).setSelection(1);
        AppRunner.settle();
        // tap returns false if no view shows the text, so each assert also checks that the control
        // was found.
        assertTrue(AppRunner.tap(alarm, "Select All"));
        assertTrue(AppRunner.tap(alarm, "Submit"));
        assertTrue(AppRunner.wasReceived(service, "RaiseAlarms3 ")
                && AppRunner.wasReceived(service, "\"DriverId\":\"1041\",\"Reasons\":\"Breakdown\""));
        // Select All sends every station, in the order they are listed.
        assertTrue(AppRunner.wasReceived(service, "\"Stations\":[{\"Station\":\"Park Road\"},{\"Station\":\"Lake View\"},{\"Station\":\"Market Square\"}]"));
        assertEquals("Alarm has been raised Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStationTakenBackIsNotSentAndOneAloneIs() {
        Activity alarm = open("Report Issue");
        ((Spinner) alarm.findViewById(R.id.spn_type)).setSelection(1);
        AppRunner.settle();
        assertTrue(AppRunner.tap(alarm, "Lake View"));
        // Tapping a station a second time takes it back.
        assertTrue(AppRunner.tap(alarm, "Lake View"));
        assertTrue(AppRunner.tap(alarm, "Market Square"));
        assertTrue(AppRunner.tap(alarm, "Submit"));
        // Only the station left ticked is sent.
        assertTrue(AppRunner.wasReceived(service, "RaiseAlarms3 ", "\"Stations\":[{\"Station\":\"Market Square\"}]"));
    }

    @Test
    public void anAlarmWithoutAReasonIsRefused() {
        Activity alarm = open("Report Issue");
        assertTrue(AppRunner.tap(alarm, "Submit"));
        // The refusal is shown in a dialog, not as a toast.
        assertTrue(AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains("Please select valid reason."));
        assertFalse(AppRunner.wasReceived(service, "RaiseAlarms3 "));
    }

    @Test
    public void studentListWithOutPasses() {
        Activity list = open("Student List");
        // Here DriverId is sent as a number, not a string.
        assertTrue(AppRunner.wasReceived(service, "GetStudentsForRoute ") && AppRunner.wasReceived(service, "\"DriverId\":41"));
        assertTrue(AppRunner.texts(list).contains("Ravi Kumar"));
        assertTrue(AppRunner.tap(list, "Out Passes"));
        assertTrue(AppRunner.wasReceived(service, "GetAllStudentOutPasses "));
        assertTrue(AppRunner.texts(list).contains("Kiran Das"));
        // Out passes replace the route's students in the list.
        assertFalse(AppRunner.texts(list).contains("Ravi Kumar"));
    }
}
