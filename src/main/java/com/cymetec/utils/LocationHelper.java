/*
 * Starts GPS updates as soon as it is built and keeps them running until stopTracking() or
 * clear(). The listener callbacks do nothing, so the updates only keep the provider's last known
 * fix current for getLastLocation(). clear() stops tracking before it deletes the stored
 * locations.
 */
package com.cymetec.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.cymetec.db.UserLocationTable;

/**
 * Keeps GPS fixes coming from creation until stopTracking(), so getLastLocation() gives a fresh
 * fix; clear() also drops the locations stored for upload.
 */
public class LocationHelper implements LocationListener {

    private final Context context;
    private final LocationManager locationManager;

    @SuppressLint("MissingPermission")
    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Zero minimum time and distance ask for every fix. The caller must already hold location
        // permission, and the constructing thread needs a Looper, since updates are delivered on
        // it.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    public boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** May be null when GPS has no fix yet. */
    @SuppressLint("MissingPermission")
    public Location getLastLocation() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public void showLocationSettings() {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void stopTracking() {
        locationManager.removeUpdates(this);
    }

    public void clear() {
        stopTracking();
        // No selection is passed, so nothing narrows the delete to particular rows.
        context.getContentResolver().delete(UserLocationTable.contentUri, null, null);
    }

    /**
     * Left empty: fixes are read back through getLastKnownLocation instead.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    // Abstract before API 30 (minSdk is 21).
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
