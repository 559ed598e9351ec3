/*
 * Plots a trip's reported bus positions and keeps a status line above the map. onCreate starts the
 * map asynchronously and the full-history request at once, so either may finish first; both paths
 * call showPositions, which draws only once the map exists and there is at least one position.
 * After a successful full load, a bus on its trip gets one extra request for its latest position,
 * appended to the same list. Positions arrive as "lat,lng" text and build up in positions and
 * lastTime, which the header and the map both read.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Visit;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Tracking": the bus's positions on a trip, as markers joined by a line on a map. The whole trip
 * so far comes from GetAllLocationLogOfRouteTrip; while the bus is on the trip (x.IS_ON_TRIP) its
 * latest position comes from GetLocationLogOfRouteTrip and is added at the end. x.TRIP_ID is the
 * trip, x.BUS_NUMBER the bus. The map needs Google Play services.
 */
public class BusTrackingActivity extends BaseActivity implements OnMapReadyCallback {

    private MapView mapView;
    /**
     * Null until onMapReady; showPositions skips drawing while it is null.
     */
    private GoogleMap googleMap;
    private TextView txtHeader;
    private String tripId;
    private String busNumber;
    /** The positions fetched, in order, as handed to the map. */
    final List<LatLng> positions = new ArrayList<>();
    /**
     * The time of the last visit parsed, from whichever request answered last.
     */
    private String lastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bus_tracking;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.tracking);
        tripId = getIntent().getStringExtra("mountcarmel.intent.extra.TRIP_ID");
        busNumber = getIntent().getStringExtra("mountcarmel.intent.extra.BUS_NUMBER");
        txtHeader = findViewById(R.id.txtHeader);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        loadPositions(false);
    }

    /**
     * latest selects the single-latest endpoint; false fetches the whole log. Both send the same
     * DbCon and TripId body.
     */
    private void loadPositions(final boolean latest) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("TripId", tripId);
        Call<JsonObject> call = latest
                ? ApiClient.getInstance(this).getBaseService().getLocationLogOfRouteTrip(AppUtils.getRequestHeaders(this), body)
                : ApiClient.getInstance(this).getBaseService().getAllLocationLogOfRouteTrip(AppUtils.getRequestHeaders(this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    List<Visit> visits = new Gson().fromJson(response.body().get("Visits"),
                            new TypeToken<List<Visit>>() {
                            }.getType());
                    for (Visit visit : visits) {
                        // Example: "12.97, 77.59" splits into "12.97" and " 77.59", which are
                        // trimmed and parsed to LatLng(12.97, 77.59).
                        String[] latLng = visit.getLocation().split(",");
                        positions.add(new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())));
                        lastTime = visit.getDateTimeAt();
                    }
                    showPositions();
                    // Only the full load chains the latest one, so this extra request runs at most
                    // once per screen and cannot loop.
                    if (!latest && getIntent().getBooleanExtra("mountcarmel.intent.extra.IS_ON_TRIP", false)) {
                        loadPositions(true);
                    }
                } else {
                    // A reply without Success shows its Message; one with no body shows the HTTP
                    // status text.
                    Toast.makeText(BusTrackingActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(BusTrackingActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        showPositions();
    }

    private void showPositions() {
        // The header updates even before the map is ready, e.g. "B7: 5 positions, last at "
        // followed by the time.
        txtHeader.setText((busNumber != null ? busNumber + ": " : "") + positions.size() + " positions"
                + (lastTime != null ? ", last at " + lastTime : ""));
        if (googleMap == null || positions.isEmpty()) {
            return;
        }
        // Clearing first keeps a second draw, such as after the latest position arrives, from
        // stacking markers and lines on the first.
        googleMap.clear();
        for (LatLng position : positions) {
            googleMap.addMarker(new MarkerOptions().position(position));
        }
        googleMap.addPolyline(new PolylineOptions().addAll(positions));
        // The camera centres on the newest position at zoom 14.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(positions.get(positions.size() - 1), 14));
    }

    /**
     * MapView needs these lifecycle calls passed on by hand to resume, pause and free its map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
