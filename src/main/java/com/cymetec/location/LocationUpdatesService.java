/*
 * Relays fixes from a LocationTracker to the Messenger taken from the start intent, as long as the
 * stored trip id is positive. onCreate builds the tracker and registers the service as its
 * listener. onStartCommand captures the messenger and starts tracking. Each fix is sent as message
 * 9999 carrying the Location. Tracking stops on destroy, when the job is stopped, or when a fix
 * arrives with no trip.
 */
package com.cymetec.location;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.cymetec.utils.AppPreferences;

/**
 * Job service that forwards location updates from a {@link LocationTracker} to the
 * {@link Messenger} passed in the start intent.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LocationUpdatesService extends JobService implements LocationTracker.LocationListener {

    private static final String TAG = "LocationUpdatesService";

    private LocationTracker locationTracker;
    private Messenger messenger;

    private void sendMessage(int messageID, Location params) {
        // If we have no callback, don't bother sending the message.
        if (messenger == null) {
            Log.d(TAG, "Service is bound, not started. There's no callback to send a message to.");
            return;
        }
        // obtain takes a Message from the system pool rather than allocating one.
        Message m = Message.obtain();
        m.what = messageID;
        m.obj = params;
        try {
            messenger.send(m);
        } catch (RemoteException e) {
            Log.e(TAG, "Error passing service object back to activity.");
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // A trip id of zero or less stops the tracker. Only a later onStartCommand starts it
        // again.
        if (AppPreferences.getTripId(getApplicationContext())>0)
        sendMessage(9999, location);
        else locationTracker.stopTracking();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "created...............");
        locationTracker = new LocationTracker(this);
        locationTracker.setListener(LocationUpdatesService.this);
    }


    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy....");
        locationTracker.stopTracking();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i(TAG, "in onRebind()");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand Service started");
        if (intent != null) {
            messenger = intent.getParcelableExtra("msg-intent-key");
        }
        // This runs on every start command, including repeated starts.
        locationTracker.startTracking();
        // After a kill the system recreates the service with a null intent, so the new instance
        // has no messenger.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob....");
        // Returning true keeps the job marked as running; the tracking itself is driven by
        // onStartCommand, not by the job.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob....");
        locationTracker.stopTracking();
        // Returning false asks the system not to reschedule the job.
        return false;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Called when the last client unbinds from this service.
        Log.i(TAG, "Last client unbound from service");
        // Returning true makes later binds call onRebind.
        return true;
    }
}
