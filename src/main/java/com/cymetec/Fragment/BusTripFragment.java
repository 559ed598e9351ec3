/*
 * Shows the trips of one bus route. The fragment reads the bus number and route id from its
 * arguments and posts the route id, with the stored DbCon value, to the route-trips service. It
 * converts each returned trip JSON object into a Trip and hands the list to the adapter. Tapping a
 * trip saves it in selectedTrip and opens a choice dialog: choice 1 opens driver attendance, and
 * choice 2 starts bus tracking once the tracking permissions are granted. Network callbacks treat
 * a null context, which is set in onAttach and cleared in onDetach, as a sign to leave the UI
 * alone.
 */
package com.cymetec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.fragment.BaseFragment;
import base.network.NetworkUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.gms.maps.MapView;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.BusTripAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.ChooseTripAttendanceDialog;
import com.cymetec.model.Trip;
import com.cymetec.ui.BusTrackingActivity;
import com.cymetec.ui.DriverAttendanceActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class BusTripFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * These four views are assigned by BusTripFragment_ViewBinding when the layout is bound in
     * onCreateView, and every other method here assumes they are set.
     */
    @BindView(R.id.recyclerTrips)
    RecyclerView mRecyclerView 	;

    @BindView(R.id.txt_bus_number)
    TextView mTxtBusNumber	;

    @BindView(android.R.id.empty)
    TextView mTxtEmpty		;

    @BindView(R.id.map)
    MapView mapView   		;



    /**
     * Both values come from the fragment arguments and stay null when there are none.
     */
    private String busNumber;
    private String routeId;

    /**
     * Used as the attached flag in the network callbacks and as the context for toasts and for
     * dismissing the dialog.
     */
    private Context context;

    private BusTripAdapter adapter;

    private LoadingDialog progressDialog;

    /**
     * The last trip the user tapped. It is needed because the permission result callback receives
     * no trip of its own.
     */
    private Trip selectedTrip;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached to the container here, because the fragment manager adds the
        // returned root itself.
        View rootView = inflater.inflate(R.layout.activity_bus_trip, container, false);
        bindView(rootView);

        setupRecyclerView();

        // The label stays hidden, but startBusTracking still reads the bus number back from its
        // text.
        mTxtBusNumber.setVisibility(View.GONE);

        // Created before loadBusTrips(), which calls show() on it.
        progressDialog = new LoadingDialog(getActivity(),"Please wait...");

        Bundle bundle = getArguments();

        // Without arguments, no request is sent and the list stays empty.
        if (bundle != null) {

           busNumber = bundle.getString("mountcarmel.intent.extra.BUS_NUMBER");
           routeId = bundle.getString("mountcarmel.intent.extra.ROUTE_ID");

           mTxtBusNumber.setText(busNumber);

           mRecyclerView.setVisibility(View.VISIBLE);
           mapView.setVisibility(View.GONE);

            // Runs only after routeId is set, because the request body sends it.
            loadBusTrips();
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home item is consumed here without any further action.
        if (id == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        super.onCreate(savedInstanceState);

        // Tells the host this fragment contributes menu items, so the home item reaches
        // onOptionsItemSelected(MenuItem).
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared to avoid holding the detached activity; callbacks that arrive later see a null
        // context and do nothing.
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (progressDialog != null ) {
            // onDestroyView runs before onDetach, so context is still set at this point.
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code used in requestAccountsPermission()
        if (requestCode == 2) {

            Snackbar snackbar;

            // Check if the only required permission has been granted
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // Permission has been granted
                snackbar = Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT);
                // Tracking starts once the "granted" snackbar is shown, using the trip
                // kept in selectedTrip.
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);

                        startBusTracking(selectedTrip);
                    }
                });
            } else {
                // Permission has not been granted.
                snackbar = Snackbar.make(mTxtEmpty, "Permission not granted. ",  Snackbar.LENGTH_LONG);

                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int i) {
                        super.onDismissed(snackbar, i);

                    }
                });
            }
            // Shows whichever snackbar was built above. In the granted case, showing it is also
            // what starts tracking.
            snackbar.show();

        } else {
            // Other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setupRecyclerView() {

        // The list's own size does not depend on how many trips the adapter holds.
        mRecyclerView.setHasFixedSize(true);

        adapter = new BusTripAdapter(new BusTripAdapter.OnTripClickListener() {
            @Override
            public void onItemClick(View view, Trip objects) {
                // Saved before the dialog opens, so a later permission result can still find the
                // trip.
                selectedTrip = objects;

                showTripChoiceDialog(selectedTrip);
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(adapter);
    }

    private void requestAccountsPermission() {

        // Request code 2 must match the check at the top of onRequestPermissionsResult.
        requestPermissions(PermissionUtils.TRACKING_PERMISSIONS, 2);
    }

    private void showTripChoiceDialog(final Trip trip) {

        // Requires an attached activity, which holds whenever a list item can be tapped.
        FragmentManager fm = getActivity().getSupportFragmentManager();

        ChooseTripAttendanceDialog attendanceDialog = new ChooseTripAttendanceDialog(new ChooseTripAttendanceDialog.OnAttendanceChoiceListener() {
            @Override
            public void onAttendanceChoice(int choice) {
                // Only choices 1 and 2 do anything; any other value is ignored.
                switch (choice) {
                    case 1:

                        // The trip id is passed here in its own type, whereas startBusTracking
                        // converts it to a String.
                        BusTripFragment.this.startActivity(new Intent(getActivity(), DriverAttendanceActivity.class).putExtra("mountcarmel.intent.extra.TRIP_ID", trip.getTripId()));
                        break;
                    case 2:

                        // If the permissions are already held, tracking starts at once, with no
                        // request and no snackbar.
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.TRACKING_PERMISSIONS)) {
                            startBusTracking(trip);

                        } else {

                            // Should we show an explanation?
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.TRACKING_PERMISSIONS)) {
                                // Provide an additional rationale to the user. This would happen if the user denied the
                                // permission before or there is an explanation that would be helpful to the
                                // user before requesting the permission again.

                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The request goes out only after the user taps OK
                                                // on the rationale.
                                                requestAccountsPermission();
                                            }
                                        }).show();

                            } else {
                                // Simply request the permissions and handles the response (or lack thereof)
                                requestAccountsPermission();

                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Shown under an empty tag, so it cannot be looked up by tag later.
        attendanceDialog.show(fm, "");
    }

    private void loadBusTrips() {

        // When offline, the method returns before the progress dialog is shown, so there is
        // nothing to dismiss.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        // The request body is {"RouteId": routeId, "DbCon": stored value}, and the token goes as a
        // separate argument.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("RouteId", routeId);
        paramObject.addProperty("DbCon", AppPreferences.getDbCon(getActivity()));

        ApiClient.getInstance(context).getBaseService().getAllRouteTrips(AppUtils.getToken(getActivity()), paramObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null context means the fragment was detached while the call was in flight, so
                // the UI and dialog are left alone.
                if (context == null)
                    return;

                if (response.isSuccessful() && response.body() != null) {
                    JsonObject jsonResult = response.body();

                    // The status is compared without regard to case, so "success" and "SUCCESS"
                    // also count.
                    if (jsonResult.get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // When AllBusTrips is JSON null, neither the list nor the empty label
                        // changes.
                        if (!jsonResult.get("AllBusTrips").isJsonNull()) {

                            JsonObject allBusTripsObj = response.body().getAsJsonObject("AllBusTrips");

                            JsonArray tripsArray = allBusTripsObj.get("Trips").getAsJsonArray();


                            // The BooleanTypeAdapter is registered for primitive boolean, so
                            // Trip's boolean fields are read through it.
                            Gson gson 	= new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Trip> tripsList = new ArrayList<>();

                            // An empty Trips array shows the empty label instead of the list
                            // contents.
                            if (tripsArray.size() > 0) {

                                for (int i = 0; i < tripsArray.size(); i++) {
                                    JsonObject tripObj = tripsArray.get(i).getAsJsonObject();

                                    tripsList.add(gson.fromJson(tripObj, Trip.class));
                                }


                                adapter.addItems(tripsList);
                                // Redraws the whole list once, after all the trips have been
                                // added.
                                adapter.notifyDataSetChanged();
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }


                        }
                    } else {

                        // A non-success status shows the server's Message text.
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unsuccessful HTTP status or an empty body shows the response's reason
                    // text.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }


                // Reached on every path except the detached early return.
                if (progressDialog != null ) {
                    progressDialog.dismissDialog(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;

                // Runs when the call ends without any HTTP response.
                Toast.makeText(context, BusTripFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null ) {
                    progressDialog.dismissDialog(context);
                }
            }
        });
    }

    public void startBusTracking(Trip trip) {


        // A blank stop means the trip is under way: "  " trims to "" and gives true, while any
        // non-blank stop gives false.
        boolean isOnTrip = TextUtils.isEmpty(trip.getTripStop().trim());

        // The capacity of 3 matches the three extras put below.
        Bundle args = new Bundle(3);
        args.putString("mountcarmel.intent.extra.TRIP_ID", String.valueOf(trip.getTripId()));
        // Read back from the hidden label, which holds busNumber from the arguments or is empty
        // when there was none.
        args.putString("mountcarmel.intent.extra.BUS_NUMBER", mTxtBusNumber.getText().toString());
        args.putBoolean("mountcarmel.intent.extra.IS_ON_TRIP", isOnTrip);

        Intent intent = new Intent(getActivity(), BusTrackingActivity.class);
        intent.putExtras(args);

        startActivity(intent);
    }
}
