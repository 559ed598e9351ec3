/*
 * Loads all drivers for the saved database connection and flattens them, with their routes, into
 * one list of DriverTreeNode rows for DriverAdapter. The request body carries only DbCon. A
 * Success reply becomes nodes in reply order; any other reply shows the server's message or the
 * HTTP reason, and a network failure shows a not-responding toast. Row taps are accepted but do
 * nothing.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.DriverAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Driver;
import com.cymetec.model.DriverTreeNode;
import com.cymetec.model.RouteInfo;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Drivers": the school's drivers (GetAllDrivers), each followed by the routes they drive.
 */
public class DriverListActivity extends BaseActivity implements DriverAdapter.OnDriverItemClickListener {

    /**
     * Created in onCreate before loadDrivers, whose callback fills it.
     */
    private DriverAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.drivers);
        adapter = new DriverAdapter(this);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
        loadDrivers();
    }

    private void loadDrivers() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        ApiClient.getInstance(this).getBaseService().getAllDrivers(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Status is compared to Success ignoring case. Anything else goes to the
                        // message branch.
                        if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Each driver is a header row (order 0) followed by their routes (order 1).
                            Gson gson = new Gson();
                            List<DriverTreeNode> nodes = new ArrayList<>();
                            for (JsonElement driverElement : response.body().getAsJsonArray("Drivers")) {
                                // Each driver element is read twice: once parsed as a Driver, and
                                // once as raw JSON to reach its Routes array.
                                Driver driver = gson.fromJson(driverElement, Driver.class);
                                // The header row carries no route, only null.
                                nodes.add(new DriverTreeNode(0, driver, null));
                                // Routes is optional, and a driver without it gets only its header
                                // row. For example, driver A with routes r1 and r2 and driver B
                                // with none give A(0), A-r1(1), A-r2(1), B(0).
                                if (driverElement.getAsJsonObject().has("Routes")) {
                                    for (JsonElement routeElement : driverElement.getAsJsonObject().getAsJsonArray("Routes")) {
                                        // Every route row also keeps its driver, so the adapter
                                        // can show which driver it belongs to.
                                        nodes.add(new DriverTreeNode(1, driver, gson.fromJson(routeElement, RouteInfo.class)));
                                    }
                                }
                            }
                            // All nodes go to the adapter in one call after the loop.
                            adapter.addItems(nodes);
                        } else {
                            // Uses the body's Message when there is a body; otherwise it uses the
                            // HTTP reason phrase.
                            Toast.makeText(DriverListActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DriverListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Empty, so tapping a driver or route row has no effect.
     */
    @Override
    public void onItemClick(View view, DriverTreeNode driver, int position) {
    }
}
