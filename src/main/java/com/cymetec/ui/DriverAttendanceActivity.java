/*
 * Shows the students of one trip and records each switch change on the server. onCreate resolves
 * the trip id, attaches a DriverStudentAdapter that reports back through this listener, and starts
 * loadAttendance. Each toggle goes to onSwitchToggled, which posts that student's status. Both
 * calls build their body with request and check replies with succeeded; network failures show a
 * not-responding toast.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.DriverStudentAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.OutPass;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A trip's attendance: the trip's students (GetTripAttendance), each with a switch that marks the
 * student on the bus or not (MarkTripAttendance). The trip comes as x.ID (the driver's running
 * trip) or x.TRIP_ID (a trip chosen under Buses).
 */
public class DriverAttendanceActivity extends BaseActivity implements DriverStudentAdapter.DriverStudentListener {

    /**
     * Receives the parsed students; its switches call back into onSwitchToggled.
     */
    private DriverStudentAdapter adapter;
    /**
     * Set once in onCreate. It is -1 when neither extra is present, and that value is still sent.
     */
    private int tripId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.trip_attendance);
        // The ID extra wins, and TRIP_ID is read only as its default. With both set, ID is used;
        // with neither, -1.
        tripId = getIntent().getIntExtra("mountcarmel.intent.extra.ID",
                getIntent().getIntExtra("mountcarmel.intent.extra.TRIP_ID", -1));
        adapter = new DriverStudentAdapter(this);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
        loadAttendance();
    }

    /**
     * Builds a new body on each call, so callers can add fields without affecting other requests.
     */
    private JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("TripId", tripId);
        return body;
    }

    private void loadAttendance() {
        ApiClient.getInstance(this).getBaseService().getTripAttendance(AppUtils.getRequestHeaders(this), request())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (succeeded(response)) {
                            // Students is parsed as a list of OutPass. If the reply has no
                            // Students member, Gson returns null.
                            List<OutPass> students = new Gson().fromJson(response.body().get("Students"),
                                    new TypeToken<List<OutPass>>() {
                                    }.getType());
                            adapter.addStudents(students);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Tapping a row does nothing here; only the switch acts.
     */
    @Override
    public void onRowClicked(View view, OutPass outPass) {
    }

    @Override
    public void onSwitchToggled(View view, OutPass outPass, boolean isOn) {
        JsonObject body = request();
        body.addProperty("StudentId", outPass.getStudentId());
        // A switch turned on sends StatusId 1 and turned off sends 0, alongside DbCon and TripId
        // from request.
        body.addProperty("StatusId", isOn ? 1 : 0);
        ApiClient.getInstance(this).getBaseService().markTripAttendance(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (succeeded(response)) {
                            // Shows the server's Message text after a successful mark.
                            Toast.makeText(DriverAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** True for a "Success" reply; otherwise shows the service's message. */
    private boolean succeeded(Response<JsonObject> response) {
        // Success requires an HTTP success, a parsed body, and a Status equal to Success, ignoring
        // case.
        if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            return true;
        }
        // Uses the body's Message when there is a body; otherwise it falls back to the HTTP reason
        // phrase, for example on an error status with no parsed body.
        Toast.makeText(this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
        return false;
    }
}
