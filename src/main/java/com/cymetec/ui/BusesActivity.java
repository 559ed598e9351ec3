/*
 * Fetches every bus with its routes, shows them as one flat list and opens a route's trips on top
 * of it. The reply is flattened into TreeNode rows, a bus row followed by its route rows, and
 * handed to the adapter, which reports taps back through onItemClick. Tapping a route adds a
 * BusTripFragment to the back stack, hides the list and retitles the bar; the back-stack listener
 * undoes both once the stack is empty again.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.Fragment.BusTripFragment;
import com.cymetec.R;
import com.cymetec.adapter.BusAdapterNew;
import com.cymetec.api.ApiClient;
import com.cymetec.model.BusTrip;
import com.cymetec.model.RouteInfo;
import com.cymetec.model.TreeNode;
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
 * "Buses": the school's buses (getallBuses3), each followed by its routes; a route opens its trips
 * (BusTripFragment, over the list).
 */
public class BusesActivity extends BaseActivity implements BusAdapterNew.OnBusClickListener {

    /**
     * Filled once, from the bus reply in loadBuses.
     */
    private BusAdapterNew adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buses;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.buses);
        adapter = new BusAdapterNew(this);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
        // The list hides while a route's trips are over it and shows again when they are closed.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Reacts only when the last entry is popped; while any entry remains, the route
                // title stays.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    findViewById(R.id.recyclerList).setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle(R.string.buses);
                }
            }
        });
        loadBuses();
    }

    private void loadBuses() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        ApiClient.getInstance(this).getBaseService().getAllBuses3(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Each bus is a header row (order 0) followed by its routes (order 1).
                            Gson gson = new Gson();
                            // Example: a bus with two routes gives three rows, (0, bus, null), (1,
                            // bus, routeA) and (1, bus, routeB); each route row carries its bus
                            // too, so a tap on it knows the bus number.
                            List<TreeNode> nodes = new ArrayList<>();
                            for (JsonElement busElement : response.body().getAsJsonArray("Buses")) {
                                // The same JSON element is read twice: whole as a BusTrip, then
                                // its Routes array item by item as RouteInfo.
                                BusTrip bus = gson.fromJson(busElement, BusTrip.class);
                                nodes.add(new TreeNode(0, bus, null));
                                for (JsonElement routeElement : busElement.getAsJsonObject().getAsJsonArray("Routes")) {
                                    nodes.add(new TreeNode(1, bus, gson.fromJson(routeElement, RouteInfo.class)));
                                }
                            }
                            adapter.addItems(nodes);
                        } else {
                            // A reply that is not Success shows the service's Message; a missing
                            // body shows the HTTP status text.
                            Toast.makeText(BusesActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(BusesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(View view, TreeNode node, int pos) {
        // Bus rows carry no route, so a tap on one does nothing.
        if (node.info == null) {
            return;
        }
        // The route id and bus number travel as fragment arguments, the bus number under the same
        // extra key the tracking screen reads.
        Bundle args = new Bundle();
        args.putString("mountcarmel.intent.extra.ROUTE_ID", node.info.getRouteId());
        args.putString("mountcarmel.intent.extra.BUS_NUMBER", node.item.getBusNo());
        BusTripFragment fragment = new BusTripFragment();
        fragment.setArguments(args);
        getSupportActionBar().setTitle(node.item.getBusNo() + " - " + node.info.getRouteNo());
        findViewById(R.id.recyclerList).setVisibility(View.GONE);
        // add rather than replace keeps the list's views alive under the fragment, which is why
        // the list is hidden; addToBackStack lets Back remove the fragment and fire the listener
        // above.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
    }
}
