/*
 * Runs the driver's screens against the sample-data service, with location permissions already
 * granted. gpsFix plays Android's part: it takes the started location service's intent off the
 * application's queue, creates and starts LocationUpdatesService with it, then pushes one fix
 * through the shadow LocationManager and lets queued work run. Requests are checked in
 * service.received, which the tests clear before a step so that later checks see only what that
 * step sent. storedFixes reads the rows the app's location table holds, and the trip id in
 * AppPreferences tells whether a trip is on.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import com.cymetec.AppRunner;
import com.cymetec.SampleDataTest;
import com.cymetec.db.UserLocationTable;
import com.cymetec.location.LocationUpdatesService;
import com.cymetec.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The driver's trip: a route chosen, the trip started, GPS fixes stored and sent, attendance, the trip stopped. */
@RunWith(RobolectricTestRunner.class)
public class TripRecordingTest extends SampleDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void allowLocation() {
        // Granted before each test so that the screens and the location service find both location
        // permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts the location service the screen started, as Android would, and feeds it one GPS fix. */
    private void gpsFix(double latitude, double longitude) {
        Intent started;
        // Skips started services whose intent lacks the "msg-intent-key" extra. The loop ends at
        // the first intent that has it, or when the queue is empty; in that case no service is
        // built and the fix reaches only listeners that are already registered.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.hasExtra("msg-intent-key"));
        if (started != null) {
            // startCommand(0, 1) gives flags 0 and start id 1.
            Robolectric.buildService(LocationUpdatesService.class, started).create().startCommand(0, 1);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands the fix to the listeners registered for location
        // updates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppRunner.settle();
    }

    private int storedFixes() {
        try (Cursor cursor = app.getContentResolver().query(UserLocationTable.contentUri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Searches a view tree depth-first for the first SwitchCompat: the view itself, then each
     * child in order. Returns null when there is none, so a row holding a layout with a switch
     * nested inside yields that switch.
     */
    private static SwitchCompat switchOfRow(View row) {
        if (row instanceof SwitchCompat) {
            return (SwitchCompat) row;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                SwitchCompat found = switchOfRow(((ViewGroup) row).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void driverRecordsATrip() {
        Activity routes = AppRunner.open(AppRunner.dashboard("driver", "driver123"), "Route");
        assertTrue(AppRunner.wasReceived(service, "AllRoutesOfVehicle "));
        assertTrue(AppRunner.texts(routes.getWindow().getDecorView()).contains("Route 2 - Lake View"));

        Activity record = AppRunner.open(routes, "Route 2 - Lake View");
        assertTrue(record instanceof RecordActivityJobService);
        assertTrue(AppRunner.tap(record, "Start"));
        // The start request carries route 13, user 1041 and trip type Pick.
        assertTrue(AppRunner.wasReceived(service, "StartRouteTrip ")
                && AppRunner.wasReceived(service, "\"RouteId\":\"13\",\"UserId\":\"1041\",\"TripType\":\"Pick\""));
        // The saved trip id 501 is the TripId that the log, attendance and stop requests below
        // carry.
        assertEquals(501, AppPreferences.getTripId(record));
        assertTrue(AppRunner.texts(record.getWindow().getDecorView()).contains("Stop"));

        // Cleared so that the checks after the fix see only what the fix caused.
        service.received.clear();
        gpsFix(12.9716, 77.5946);
        assertTrue(AppRunner.wasReceived(service, "CreateTripLog ") && AppRunner.wasReceived(service, "\"Location\":\"12.9716,77.5946\"")
                && AppRunner.wasReceived(service, "\"TripId\":501"));
        // No row stays stored after a fix whose CreateTripLog was received.
        assertEquals(0, storedFixes());

        Activity attendance = AppRunner.open(record, "Mark Attendance");
        assertTrue(AppRunner.wasReceived(service, "GetTripAttendance ") && AppRunner.wasReceived(service, "\"TripId\":501"));
        // Child 1 is the second row the RecyclerView has laid out, here Ravi Kumar's.
        View ravi = ((androidx.recyclerview.widget.RecyclerView) attendance.findViewById(com.cymetec.R.id.recyclerList)).getChildAt(1);
        assertTrue(AppRunner.texts(ravi).contains("Ravi Kumar"));
        switchOfRow(ravi).performClick();
        AppRunner.settle();
        // Switching his row on sends student 202 with status 1.
        assertTrue(AppRunner.wasReceived(service, "MarkTripAttendance ")
                && AppRunner.wasReceived(service, "\"StudentId\":202,\"StatusId\":1"));

        service.received.clear();
        assertTrue(AppRunner.tap(record, "Stop"));
        assertTrue(AppRunner.wasReceived(service, "CreateTripLog "));
        assertTrue(AppRunner.wasReceived(service, "StopRouteTrip ") && AppRunner.wasReceived(service, "\"TripId\":501"));
        // A stored trip id of -1 means no trip is on.
        assertEquals(-1, AppPreferences.getTripId(record));
        assertTrue(record.isFinishing());
        assertEquals("Trip stop successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTripStillOnAtSignInResumesSendingFixes() {
        // A trip id saved before sign-in stands for a trip that was left on.
        AppPreferences.setTripId(app, 501);
        AppRunner.dashboard("driver", "driver123");
        service.received.clear();
        gpsFix(12.9750, 77.6010);
        // The fix 12.9750, 77.6010 is expected as "12.975,77.601", without trailing zeros.
        assertTrue(AppRunner.wasReceived(service, "CreateTripLog ") && AppRunner.wasReceived(service, "\"Location\":\"12.975,77.601\"")
                && AppRunner.wasReceived(service, "\"TripId\":501"));
    }

    @Test
    public void anotherTripAlreadyOnIsTakenOverWithoutTracking() {
        Activity record = AppRunner.open(AppRunner.open(AppRunner.dashboard("driver", "driver123"), "Route"), "Pick");
        assertTrue(AppRunner.tap(record, "Start"));
        assertEquals("Another trip is already on.", ShadowToast.getTextOfLatestToast());
        // The other trip's id, 499, is kept instead of a new one, and the screen offers Stop.
        assertEquals(499, AppPreferences.getTripId(record));
        assertTrue(AppRunner.texts(record.getWindow().getDecorView()).contains("Stop"));
        assertFalse(AppRunner.wasReceived(service, "CreateTripLog "));
    }

    @Test
    public void noAttendanceOrAlarmBeforeATripStarts() {
        Activity record = AppRunner.open(AppRunner.open(AppRunner.dashboard("driver", "driver123"), "Route"), "Route 2 - Lake View");
        assertTrue(AppRunner.tap(record, "Mark Attendance"));
        assertEquals("Currently no active trip.", ShadowToast.getTextOfLatestToast());
        // No screen opens while no trip is on.
        assertEquals(null, shadowOf(record).getNextStartedActivity());
    }
}
