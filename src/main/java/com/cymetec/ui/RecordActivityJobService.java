/*
 * Runs a route trip from one screen, using the Start/Stop button text as the trip state that the
 * other buttons check. Starting posts a start-trip request and stores the returned trip id. It
 * then launches LocationUpdatesService with a Messenger for LocationHandler and does a first
 * upload. While a stored trip id is above zero, each fix the service sends is inserted into the
 * user-location table, and with a network all stored rows are posted as a trip log and deleted on
 * success. Stopping uploads pending rows first and calls stop-trip only after that upload
 * succeeds, then clears the stored trip state and stops the service.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.db.UserLocationTable;
import com.cymetec.location.LocationUpdatesService;
import com.cymetec.model.KeyValue;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.LocationHelper;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class RecordActivityJobService extends BaseActivity {

    private static final String logTag = "RecordActivityJobService";

    /**
     * Replaced by a new LocationHelper on every button click; collectAndUpload uses it without a
     * null check, which holds because both its callers run after onClick has set it.
     */
    LocationHelper locationProvider;
    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.btnMarkAttendance)
    Button mBtnMarkAttendance;
    @BindView(R.id.btnRaiseAlarm)
    Button mBtnRaiseAlarm;
    @BindView(R.id.btnPick)
    Button mBtnPick;
    @BindView(R.id.btnDrop)
    Button mBtnDrop;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    /**
     * Receives fixes from LocationUpdatesService through the Messenger built in startTrip; created
     * in onCreate, so it handles messages on the main thread.
     */
    private LocationHandler locationHandler;
    private LoadingDialog progressDialog;
    /**
     * Read with tripType from the launching intent's extras and sent in the start-trip request;
     * both stay null when the intent has no extras.
     */
    private String routeId;
    private String tripType;
    /**
     * Shared by collectAndUpload and LocationHandler, each of which replaces it with a fresh list
     * instead of appending to it.
     */
    private ArrayList<KeyValue> locationRecords;

    /**
     * Builds a JSON array with at most one entry, the helper's last known fix stamped with the
     * current time, and passes it to uploadStoredLocations, which appends the stored rows. If
     * location is off or there is no fix, the array is empty and the stored rows are still posted.
     * A true isClick makes this upload the first step of stopping the trip.
     */
    private void collectAndUpload(boolean isClick) {
        locationRecords = new ArrayList<>();
        if (locationProvider.isLocationEnabled() && locationProvider.getLastLocation() != null)
            locationRecords.add(new KeyValue(formatLocation(locationProvider.getLastLocation()), DateUtils.getCurrentTimestamp("MM/dd/yyyy HH:mm:ss")));
        // Tracking is stopped whether or not a fix was taken.
        locationProvider.stopTracking();

        JsonArray Locations = new JsonArray();
        int dataSize = locationRecords.size();
        if (dataSize > 0) {
            for (int index = 0; index < dataSize; index++) {
                KeyValue locationD = locationRecords.get(index);
                JsonObject location = new JsonObject();
                // Each entry has the same shape as the database rows: Location as "lat,lng" and
                // LocTime in MM/dd/yyyy HH:mm:ss.
                location.addProperty("Location", locationD.getKey());
                location.addProperty("LocTime", locationD.getValue());
                Locations.add(location);
            }
        }

        uploadStoredLocations(isClick, Locations);

    }

    /**
     * Appends every row of the user-location table to Locations and posts them with the stored
     * trip id and db connection. A failed query is only logged, and the request is still sent with
     * whatever entries were added. On a Success status all rows are deleted; when isClick is true
     * stopTrip follows, so the trip closes only after its locations are delivered.
     */
    private void uploadStoredLocations(boolean isClick, JsonArray Locations) {
        // add the locations stored in the database
        Cursor cursor = null;
        try {
            // Null selection, arguments and sort order request every row in the provider's default
            // order.
            cursor = getContentResolver().query(UserLocationTable.contentUri,
                    UserLocationTable.UserLocationColumns.columns,
                    null,
                    null,
                    null);

            while (cursor.moveToNext()) {
                JsonObject location = new JsonObject();
                // Columns are read by position, so they rely on UserLocationColumns.columns
                // listing the location text first and the epoch-millis time second.
                location.addProperty("Location", cursor.getString(0));
                location.addProperty("LocTime", DateUtils.formatTimestamp("MM/dd/yyyy HH:mm:ss", cursor.getLong(1)));
                Locations.add(location);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        JsonObject MyParams = new JsonObject();
        MyParams.add("Locations", Locations);
        MyParams.addProperty("TripId", AppPreferences.getTripId(this));
        MyParams.addProperty("DbCon", AppPreferences.getDbConnection(this));
        ApiClient.getInstance(this).getBaseService().createTripLog(AppUtils.getRequestHeaders(this), MyParams).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        //DeleteAll rows

                        if (isClick) {
                            // Clears the table with an empty selection, then starts the stop-trip
                            // request; any failure earlier leaves the rows and the trip as they
                            // were.
                            int rows = getContentResolver().delete(UserLocationTable.contentUri,
                                    "",
                                    new String[]{});
                            stopTrip();
                        } else {
                            int rows = getContentResolver().delete(UserLocationTable.contentUri,
                                    "",
                                    new String[]{});
                        }

                    } else {
                        // The server refused the log; its Message is shown and the rows stay for
                        // the next upload.
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // HTTP error or empty body; the rows stay stored.
                    Toast.makeText(RecordActivityJobService.this, response.message(),
                            Toast.LENGTH_SHORT).show();
                }

                // Hidden on every response outcome; when stopTrip was started, its own callback
                // hides the dialog again.
                if (progressDialog != null) {
                    progressDialog.hide(RecordActivityJobService.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failure; nothing is deleted.
                Toast.makeText(RecordActivityJobService.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.hide(RecordActivityJobService.this);
                }
            }
        });
    }

    /**
     * Theme colour while a trip is active and grey otherwise, for the attendance and alarm
     * buttons, which onClick only opens when a trip is running.
     */
    private void updateButtonColors(boolean isButtonOn) {
        mBtnMarkAttendance.setBackgroundColor(AppUtils.getColor(this, isButtonOn ? R.color.theme_primary : R.color.text_grey));
        mBtnRaiseAlarm.setBackgroundColor(AppUtils.getColor(this, isButtonOn ? R.color.theme_primary : R.color.text_grey));
    }

    /**
     * Posts route id, user id, trip type and db connection. On success it sets the trip-on flag,
     * switches the button to Stop, and stores the returned ID as the trip id. It then starts the
     * location service and uploads the current fix without stopping.
     */
    private void startTrip() {

        JsonObject MyParams = new JsonObject();
        MyParams.addProperty("RouteId", routeId);
        MyParams.addProperty("UserId", AppPreferences.getUserId(this));
        MyParams.addProperty("TripType", tripType);
        MyParams.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClient.getInstance(this).getBaseService().startRouteTrip(AppUtils.getRequestHeaders(this), MyParams).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        AppPreferences.setTripOn(RecordActivityJobService.this, true);
                        mBtnStart.setText("Stop");
                        updateButtonColors(true);

                        int tripId = response.body().get("ID").getAsInt();
                        AppPreferences.setTripId(RecordActivityJobService.this, tripId);

                        Intent newIntent = new Intent(RecordActivityJobService.this, LocationUpdatesService.class);
                        // The service replies through this Messenger; messages with what 9999
                        // reach LocationHandler.handleMessage.
                        newIntent.putExtra("msg-intent-key", new Messenger(locationHandler));
                        startService(newIntent);

                        // isClick false, so a successful upload deletes the rows but does not stop
                        // the trip.
                        collectAndUpload(false);

                    } else if (response.body().get("Message").getAsString().contains("Another trip is already on.")) {
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();

                        int tripId = response.body().get("ID").getAsInt();
                        AppPreferences.setTripId(RecordActivityJobService.this, tripId);
                        mBtnStart.setText("Stop");
                        updateButtonColors(true);

                    } else {
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecordActivityJobService.this, response.message(),
                            Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.hide(RecordActivityJobService.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobService.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.hide(RecordActivityJobService.this);
                }
            }
        });
    }

    /**
     * Posts the stored trip id. On success it resets the button and colours, hides Start, and
     * clears the count, trip id and trip-on flag. It also stops tracking and the service, then
     * closes the screen. On any failure nothing is cleared, so the button still reads Stop and the
     * user can retry.
     */
    private void stopTrip() {

        JsonObject MyParams = new JsonObject();
        MyParams.addProperty("TripId", AppPreferences.getTripId(this));
        MyParams.addProperty("DbCon", AppPreferences.getDbConnection(this));

        ApiClient.getInstance(this).getBaseService().stopRouteTrip(AppUtils.getRequestHeaders(this), MyParams).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        mBtnStart.setText("Start");
                        updateButtonColors(false);

                        mBtnStart.setVisibility(View.GONE);
                        AppPreferences.clearCount(RecordActivityJobService.this);
                        // A zero trip id makes LocationHandler stop the service instead of storing
                        // any fix that arrives before stopService takes effect.
                        AppPreferences.setTripId(RecordActivityJobService.this, 0);
                        AppPreferences.setTripOn(RecordActivityJobService.this, false);

                        if (locationProvider != null) {
                            locationProvider.stopTracking();
                        }

                        final Intent newIntent = new Intent(RecordActivityJobService.this, LocationUpdatesService.class);
                        stopService(newIntent);
                        AppPreferences.clearTripId(RecordActivityJobService.this);

                        Toast.makeText(RecordActivityJobService.this, "Trip stop successfully.",
                                Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        Toast.makeText(RecordActivityJobService.this, response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RecordActivityJobService.this, response.message(),
                            Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.hide(RecordActivityJobService.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobService.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.hide(RecordActivityJobService.this);
                }
            }
        });
    }

    /**
     * Joins latitude and longitude with a comma using default double text, e.g. 12.5 and 77.25
     * give "12.5,77.25"; a null location gives an empty string.
     */
    public String formatLocation(Location location) {
        String formatted = "";
        if (location != null) {
            formatted = location.getLatitude() + "," + location.getLongitude();
        }
        return formatted;
    }

    /**
     * The Start button's text decides every branch: "Start" means no trip is running, anything
     * else means one is.
     */
    @OnClick({R.id.btnStart, R.id.btnRaiseAlarm, R.id.btnMarkAttendance})
    public void onClick(View view) {
        Intent i;
        locationProvider = new LocationHelper(RecordActivityJobService.this);
        switch (view.getId()) {
            case R.id.btnStart:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    // Only starting needs location services on; without them the settings screen
                    // opens and no request is sent.
                    if (!locationProvider.isLocationEnabled()) {
                        locationProvider.showLocationSettings();
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Shown before each request and hidden in that request's callbacks.
                        progressDialog.show();
                        startTrip();
                    } else {
                        Toast.makeText(RecordActivityJobService.this, getString(R.string.no_network),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        progressDialog.show();
                        // Stopping goes through the upload with isClick true, so stopTrip runs
                        // only if the pending locations were accepted.
                        collectAndUpload(true);
                    } else {
                        Toast.makeText(RecordActivityJobService.this, getString(R.string.no_network),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btnMarkAttendance:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    Toast.makeText(RecordActivityJobService.this, "Currently no active trip.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    i = new Intent(this, DriverAttendanceActivity.class);
                    // Hands the stored trip id to the attendance screen.
                    i.putExtra("mountcarmel.intent.extra.ID", AppPreferences.getTripId(this));
                    startActivity(i);
                }
                break;
            case R.id.btnRaiseAlarm:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    Toast.makeText(RecordActivityJobService.this, "Currently no active trip.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    i = new Intent(this, RaiseAlarmActivity.class);
                    startActivity(i);
                }
        }

    }

    /**
     * Views must be bound before the toolbar and buttons are touched, then the screen state is
     * restored from the stored trip id.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_up));
        }

        locationHandler = new LocationHandler();
        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            routeId = getIntent().getExtras().getString("mountcarmel.intent.extra.ROUTE_ID");
            tripType = getIntent().getExtras().getString("mountcarmel.intent.extra.ROUTE_TYPE");
            getSupportActionBar().setTitle(getIntent().getExtras().getString(AppUtils.EXTRA_TITLE));
        }

        // A stored id of -1 means no trip. Any other value is treated as a running trip: Stop is
        // shown and the pick and drop buttons are hidden.
        if (AppPreferences.getTripId(this) == -1) {
            mBtnStart.setText("Start");
            updateButtonColors(false);
        } else {
            updateButtonColors(true);
            mBtnStart.setText("Stop");
            mBtnStart.setVisibility(View.VISIBLE);
            mBtnPick.setVisibility(View.GONE);
            mBtnDrop.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_record;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity's handler reference and dismisses the loading dialog if it is still
        // showing.
        locationHandler = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if (i == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        invalidateOptionsMenu();
        // Re-syncs the button text with the stored trip id when the screen returns to the
        // foreground; button colours are not touched here.
        mBtnStart.setText(AppPreferences.getTripId(this) == -1 ? "Start" : "Stop");

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.i(logTag, "handleMessage..." + msg.toString());
            super.handleMessage(msg);

            switch (msg.what) {
                case 9999:
                    // location update sent by LocationUpdatesService
                    Location mLocation = (Location) msg.obj;
                    // Holds one element, the formatted fix with the current time; only its
                    // location text is used below.
                    locationRecords = new ArrayList<>();
                    locationRecords.add(new KeyValue(formatLocation(mLocation), DateUtils.getCurrentTimestamp("MM/dd/yyyy HH:mm:ss")));

                    JsonArray Locations = new JsonArray();
                    KeyValue locationD = locationRecords.get(0);

                    // With a stored trip id above zero, the fix is saved as a row holding its
                    // location text, current epoch millis and an is_update flag. With a network,
                    // all stored rows, this one included, are then uploaded from an empty starting
                    // array. Offline, rows accumulate until a later upload. With no trip id the
                    // service is stopped instead.
                    if (AppPreferences.getTripId(RecordActivityJobService.this) > 0) {
                        //insert data in db till we can upload
                        ContentValues values = new ContentValues();
                        values.put("Location", locationD.getKey());
                        values.put("Date", System.currentTimeMillis());
                        values.put("is_update", true);

                        getContentResolver().insert(UserLocationTable.contentUri, values);

                        if (NetworkUtils.isNetworkAvailable(RecordActivityJobService.this)) {
                            // isClick false, so success deletes the uploaded rows and keeps the
                            // trip running.
                            uploadStoredLocations(false, Locations);
                        }
                    } else {
                        final Intent newIntent = new Intent(RecordActivityJobService.this, LocationUpdatesService.class);
                        stopService(newIntent);
                    }
                    break;
            }
        }
    }
}
