/*
 * Walks the bus screens on a tall portrait screen, granting location and phone permissions before
 * each sign-in. It covers an admin's buses with routes that expand to their trips, the choices
 * offered for a trip, the drivers list, and a parent tracking the current trip. routeTrips is the
 * shared path to a trip: it keeps the Buses screen's controller in a field so a test can recreate
 * it, and it ends with the past trip tapped, which opens a dialog. Tracking is checked through the
 * positions the screen collects.
 */
package com.cymetec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.AppRunner;
import com.cymetec.R;
import com.cymetec.SampleDataTest;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Buses, their routes' trips, trip attendance and tracking; the drivers; a parent's tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h840dp")
public class BusesActivityTest extends SampleDataTest {

    /**
     * The label the list shows for a finished trip in the sample reply, with two spaces before
     * each hour.
     */
    private static final String PAST_TRIP = "Starts from Dec 12 2026  7:30 AM to Dec 12 2026  8:20 AM";

    private Activity signIn(String user, String password) {
        // Permissions are granted before the dashboard opens, so any screen that checks location
        // or calling already holds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        return AppRunner.dashboard(user, password);
    }

    /** The Buses screen, where a test may rotate it. */
    private ActivityController<BusesActivity> controller;

    private Activity routeTrips() {
        Activity dashboard = signIn("admin", "admin123");
        assertTrue(AppRunner.tap(dashboard, "Buses"));
        // The Buses screen is built from the intent the tile started, rather than followed, so its
        // controller stays available for recreate and leave tests.
        controller = Robolectric.buildActivity(BusesActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        AppRunner.settle();
        Activity buses = controller.get();
        // The trailing space keeps the method name whole, since a recorded line puts a space
        // between the method and its body.
        assertTrue(AppRunner.wasReceived(service, "getallBuses3 "));
        assertTrue(AppRunner.texts(buses).contains("KA-01-5678"));
        assertTrue(AppRunner.tap(buses, "Route 2 - Lake View"));
        // The route id is sent as the string 13.
        assertTrue(AppRunner.wasReceived(service, "GetAllRouteTrips ") && AppRunner.wasReceived(service, "\"RouteId\":\"13\""));
        assertTrue(AppRunner.texts(buses).contains(PAST_TRIP));
        assertTrue(AppRunner.tap(buses, PAST_TRIP));
        return buses;
    }

    @Test
    public void aRoutesTripOpensItsAttendance() {
        Activity attendance = AppRunner.open(routeTrips(), "Trip Attendance");
        // Trip attendance sends the trip id as the number 498, while tracking sends it as a
        // string.
        assertTrue(AppRunner.wasReceived(service, "GetTripAttendance ") && AppRunner.wasReceived(service, "\"TripId\":498"));
        assertTrue(AppRunner.texts(attendance).contains("Meera Nair"));
    }

    @Test
    public void aRoutesTripsChoiceOutlivesARotation() {
        routeTrips();
        assertTrue(AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains("Trip Attendance"));
        controller.recreate();
        AppRunner.settle();
        // The tracking choice is found in a dialog after recreate, so the trip's dialog returns
        // along with the screen.
        assertTrue(AppRunner.texts(AppRunner.dialog().getWindow().getDecorView()).contains("Track Bus"));
    }

    @Test
    public void aRoutesTripOpensItsTracking() {
        BusTrackingActivity tracking = (BusTrackingActivity) AppRunner.open(routeTrips(), "Track Bus");
        assertTrue(AppRunner.wasReceived(service, "GetAllLocationLogOfRouteTrip ") && AppRunner.wasReceived(service, "\"TripId\":\"498\""));
        // The map needs Google Play services, which this host lacks: the positions handed to it.
        assertEquals(3, tracking.positions.size());
        // The third collected position is the last sample point for this trip.
        assertEquals(new LatLng(12.9802, 77.6075), tracking.positions.get(2));
        assertTrue(AppRunner.texts(tracking).contains("KA-01-5678: 3 positions, last at 12/13/2026 07:41:00"));
    }

    @Test
    public void leavingARoutesTripsBeforeARefusal() throws Exception {
        // The refusal is written before the Buses screen opens, so the route's trip request meets
        // it.
        Files.write(new File(data.getRoot(), "GetAllRouteTrips.json").toPath(),
                "{\"Status\":\"Failed\",\"Message\":\"Session expired\"}".getBytes());
        Activity dashboard = signIn("admin", "admin123");
        assertTrue(AppRunner.tap(dashboard, "Buses"));
        controller = Robolectric.buildActivity(BusesActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        AppRunner.settle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerList);
        // The action given to the helper taps each laid-out row whose texts include the route;
        // this tap sends the trip request the helper leaves before.
        AppRunner.leaveBeforeTheReply(controller, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.texts(list.getChildAt(i)).contains("Route 2 - Lake View")) list.getChildAt(i).performClick();
            }
        }, "GetAllRouteTrips");
    }

    @Test
    public void aRouteBelowACollapsedBusOpensItsTrips() {
        Activity buses = AppRunner.open(signIn("admin", "admin123"), "Buses");
        // Tapping the first bus collapses it and hides its route, yet the route listed below it
        // still opens its trips.
        assertTrue(AppRunner.tap(buses, "KA-01-1234"));
        assertTrue(!AppRunner.texts(buses).contains("Route 1 - Park Road"));
        assertTrue(AppRunner.tap(buses, "Route 2 - Lake View"));
        assertTrue(AppRunner.wasReceived(service, "GetAllRouteTrips ", "\"RouteId\":\"13\""));
        assertTrue(AppRunner.texts(buses).contains(PAST_TRIP));
    }

    @Test
    public void driversAndTheirRoutes() {
        Activity drivers = AppRunner.open(signIn("admin", "admin123"), "Drivers");
        assertTrue(AppRunner.wasReceived(service, "GetAllDrivers "));
        assertTrue(AppRunner.texts(drivers).contains("Ramesh"));
        assertTrue(AppRunner.texts(drivers).contains("License No. : KA-DL-0042"));
        assertTrue(AppRunner.texts(drivers).contains("Route 2 - Lake View"));
        // A route below a collapsed driver still takes a tap.
        assertTrue(AppRunner.tap(drivers, "Suresh"));
        assertTrue(!AppRunner.texts(drivers).contains("Route 1 - Park Road"));
        assertTrue(AppRunner.tap(drivers, "Route 2 - Lake View"));
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp") // the whole dashboard on the screen, the Tracking tile too
    public void parentTracksTheBusOnTheCurrentTrip() {
        Activity dashboard = signIn("parent", "parent123");
        // Signing in as a parent already asks for the current trip, keyed by pick-up route id 3.
        assertTrue(AppRunner.wasReceived(service, "GetCurrentRouteTrip ") && AppRunner.wasReceived(service, "\"PickRouteId\":\"3\""));
        BusTrackingActivity tracking = (BusTrackingActivity) AppRunner.open(dashboard, "Tracking");
        // Parent tracking sends both the all-positions request and the single-position request for
        // trip 501.
        assertTrue(AppRunner.wasReceived(service, "GetAllLocationLogOfRouteTrip ")
                && AppRunner.wasReceived(service, "GetLocationLogOfRouteTrip ") && AppRunner.wasReceived(service, "\"TripId\":\"501\""));
        // Four positions come back for this trip, and the last one is at the given point.
        assertEquals(4, tracking.positions.size());
        assertEquals(new LatLng(12.9840, 77.6120), tracking.positions.get(3));
    }
}
