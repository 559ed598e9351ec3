/*
 * Wraps the system LocationManager. startTracking registers this object for GPS updates, each fix
 * is forwarded to the single listener, and stopTracking unregisters it. setListener must be called
 * before startTracking, because every fix is passed straight to the listener.
 */
package com.cymetec.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Requests GPS fixes between startTracking() and stopTracking() and hands each one to the
 * listener.
 */
public class LocationTracker implements android.location.LocationListener {

    /** At most one fix per this many milliseconds and metres. */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private final LocationManager locationManager;
    /**
     * Set through setListener; replacing it sends later fixes to the new listener without
     * restarting updates.
     */
    private LocationListener listener;

    public interface LocationListener {
        void onLocationChanged(Location location);
    }

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void startTracking() {
        // Callbacks arrive on the Looper of the calling thread, so start tracking from a thread
        // that has one, such as the main thread. Location permission must already be granted, or
        // the call throws SecurityException.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this);
    }

    public void stopTracking() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationChanged(location);
    }

    // Abstract before API 30 (minSdk is 21).
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * GPS being switched on or off is not reported; the listener only ever receives fixes.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
