/*
 * Builds a request from the stored database connection, driver id and trip id, and posts it once
 * from onCreate. On a Success status, Gson turns the Visits array into Visit objects, which are
 * appended to a LogAdapter that started empty. Any other reply shows the service's Message, or the
 * HTTP message when there is no body. A network failure shows the fixed not-responding string.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.LogAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Visit;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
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
 * The driver's "Logs": the location log of the driver's trip (GetLocationLogOfTrip), one row a
 * position and its time.
 */
public class LogActivity extends BaseActivity {

    /**
     * The adapter is created with an empty list so the RecyclerView has one before the reply
     * arrives.
     */
    private LogAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.logs);
        adapter = new LogAdapter(new ArrayList<Visit>());
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
        // Called only here, so the logs load once each time the activity is created.
        loadLogs();
    }

    private void loadLogs() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("DriverId", AppPreferences.getId(this));
        // The trip id comes from preferences, so the log is for whichever trip id is stored when
        // the screen opens.
        body.addProperty("TripId", AppPreferences.getTripId(this));
        ApiClient.getInstance(this).getBaseService().getLocationLogOfTrip(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The TypeToken keeps the List's element type, which Gson needs to
                            // build Visit objects rather than generic maps.
                            List<Visit> logs = new Gson().fromJson(response.body().get("Visits"),
                                    new TypeToken<List<Visit>>() {
                                    }.getType());
                            // The rows are appended with no clear first; this is sound because
                            // this call runs only once per activity.
                            adapter.addLogs(logs);
                        } else {
                            // Retrofit leaves body null for non-2xx codes, so those show
                            // response.message(); a 2xx reply whose Status is not Success shows
                            // the service's Message.
                            Toast.makeText(LogActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(LogActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
