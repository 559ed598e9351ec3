/*
 * Lists the routes of the driver's vehicle and opens the trip screen for the chosen one. onCreate
 * sets up the list and calls loadRoutes once. The reply's Routes array is parsed into RouteInfo
 * items and given to the adapter. The activity is its own click listener, so onItemClick receives
 * the tapped route and passes its id, type and number on. succeeded holds the status check and the
 * error toast for the reply.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.RouteAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.RouteInfo;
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
 * The driver's "Route": the routes of the driver's vehicle (AllRoutesOfVehicle); a route opens
 * RecordActivityJobService, where its trip is started and stopped.
 */
public class RouteActivity extends BaseActivity implements RouteAdapter.OnRouteClickListener {

    private RouteAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.routes);
        // The activity itself is passed in as the route click listener.
        adapter = new RouteAdapter(this);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
        loadRoutes();
    }

    private void loadRoutes() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        // Both the driver id and the vehicle id are sent, and both come from stored preferences.
        body.addProperty("DriverId", AppPreferences.getId(this));
        body.addProperty("VehicleId", AppPreferences.getVehicleId(this));
        ApiClient.getInstance(this).getBaseService().allRoutesOfVehicle(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (succeeded(response)) {
                            // The TypeToken keeps the List<RouteInfo> element type, which erasure
                            // would otherwise lose, so each entry becomes a RouteInfo.
                            List<RouteInfo> routes = new Gson().fromJson(response.body().get("Routes"),
                                    new TypeToken<List<RouteInfo>>() {
                                    }.getType());
                            // Items are handed over only on a "Success" reply. A failed status
                            // adds nothing beyond the toast from succeeded.
                            adapter.addItems(routes);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // No retry follows a network failure; the list stays as it was.
                        Toast.makeText(RouteActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(View view, RouteInfo item, int position) {
        Intent intent = new Intent(this, RecordActivityJobService.class);
        // Route id and type identify the trip, and the route number becomes the next screen's
        // title.
        intent.putExtra("mountcarmel.intent.extra.ROUTE_ID", item.getRouteId());
        intent.putExtra("mountcarmel.intent.extra.ROUTE_TYPE", item.getRouteType());
        intent.putExtra(AppUtils.EXTRA_TITLE, item.getRouteNo());
        startActivity(intent);
    }

    /** True for a "Success" reply; otherwise shows the service's message. */
    private boolean succeeded(Response<JsonObject> response) {
        // Success needs an HTTP success, a body, and Status "Success" compared ignoring case.
        if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            return true;
        }
        // With a body, its Message is shown; without one, the HTTP status message is shown.
        Toast.makeText(this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
        return false;
    }
}
