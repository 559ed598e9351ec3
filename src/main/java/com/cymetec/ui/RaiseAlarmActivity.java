/*
 * Lets the user pick a reason and a set of stations for the current trip, then submits them to the
 * server as an alarm. onCreate binds the views and sets up the station list, which immediately
 * requests stations for the trip stored in preferences. When online, onCreate also requests the
 * reason list; each request posts a JSON body with a DbCon value and the request headers. The
 * replies fill a spinner headed by a "Select Reason:" placeholder and a station list headed by a
 * "Select All" row. Spinner and list callbacks keep selectedReason and selectedStations current,
 * and the submit button checks the reason before raiseAlarm posts both, with one loading dialog
 * dismissed by each request's callbacks.
 */
package com.cymetec.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.ReasonSpinnerAdapter;
import com.cymetec.adapter.StationsAdapter;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.AlarmReason;
import com.cymetec.model.BusStation;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class RaiseAlarmActivity extends BaseActivity {

  /**
   * These fields are filled by ButterKnife.bind in onCreate through
   * RaiseAlarmActivity_ViewBinding, which assigns them directly, so they must stay non-private.
   */
  @BindView(R.id.spn_type)
  Spinner mSpnProblemType;
  @BindView(R.id.toolbar_actionbar)
  Toolbar mActionBarToolbar;
  @BindView(R.id.recyclerStations)
  RecyclerView mRecyclerStations;

  /**
   * Shared by all three requests: it is shown before loading reasons and before raising an alarm,
   * and dismissed in every callback.
   */
  LoadingDialog progressDialog;

  StationsAdapter stationsAdapter;
  /**
   * Backs the spinner's first adapter; loadAlarmReasons builds its own list and does not add to
   * this one.
   */
  ArrayList<AlarmReason> reasons;
  /**
   * Text of the spinner's current item. It is null until the spinner reports a selection and holds
   * the placeholder text while row 0 is selected.
   */
  String selectedReason;
  /**
   * Stations ticked in the list, in tick order; after "Select All" it holds every adapter row.
   */
  ArrayList<BusStation> selectedStations = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_raise_alarm;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fills the @BindView fields; the toolbar, list and spinner code below reads them, so this has
    // to come first.
    ButterKnife.bind(this);

    if (mActionBarToolbar != null) {
      setSupportActionBar(mActionBarToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
    }

    reasons = new ArrayList<>();
    progressDialog = new LoadingDialog(this, "Please wait...");

    // Creates stationsAdapter before any request, since loadStations, called at the end of this
    // method, hands its results to that adapter.
    setupStationsList();

    // Reasons are requested only when online. Offline, the spinner keeps its empty list and
    // selectedReason stays null, so the submit button's check refuses it.
    if (NetworkUtils.isNetworkAvailable(RaiseAlarmActivity.this)) {
      progressDialog.show();
      loadAlarmReasons();
    } else
      Toast.makeText(RaiseAlarmActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

    // Gives the spinner an adapter before the reply arrives; loadAlarmReasons replaces it, while
    // the listener set below stays on the spinner.
    ArrayAdapter<AlarmReason> adapter = new ArrayAdapter<AlarmReason>(this,
        android.R.layout.simple_list_item_1, reasons);
    mSpnProblemType.setAdapter(adapter);
    mSpnProblemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the spinner rather than by position, so it works with whichever
        // adapter is installed, as long as its items are AlarmReason.
        AlarmReason vehicle = (AlarmReason) parent.getSelectedItem();
        selectedReason = vehicle.getReason();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  private void setupStationsList() {
    mRecyclerStations.setHasFixedSize(true);

    stationsAdapter = new StationsAdapter(this, new StationsAdapter.StationActionListener() {
      @Override
      public void onStationAction(View view, BusStation station, int position) {
        // The branch follows the station's current selected flag: true adds it to
        // selectedStations, false removes it, and the "Select All" row is recognised by its label,
        // ignoring case.
        if (station.isSelected()) {
          if (station.getStation().equalsIgnoreCase("Select All")) {
            // Selecting "Select All" replaces the selection with every adapter row, including the
            // "Select All" row itself at index 0. After that, selectedStations starts with that
            // entry, which raiseAlarm skips.
            selectedStations.clear();
            for (int i = 0; i < stationsAdapter.getItemCount(); i++) {
              selectedStations.add(stationsAdapter.getStation(i));
              stationsAdapter.getStation(i).setSelected(true);
              stationsAdapter.notifyDataSetChanged();
            }
            return;
          }

          selectedStations.add(station);
          station.setSelected(true);
        } else {
          if (station.getStation().equalsIgnoreCase("Select All")) {
            // Deselecting "Select All" unticks every row and starts an empty list, so no station
            // is sent until one is ticked again.
            selectedStations = new ArrayList<>();
            for (int i = 0; i < stationsAdapter.getItemCount(); i++) {
              stationsAdapter.getStation(i).setSelected(false);
              stationsAdapter.notifyDataSetChanged();
            }
            return;
          }

          // Unticking one station after "Select All" also unticks and removes that row. For
          // example, [Select All, A, B, C] minus B becomes [Select All, A, C], then [A, C].
          if (selectedStations.size() > 0 && selectedStations.contains(station)) {
            selectedStations.remove(station);
            if (selectedStations.size() > 0
                && selectedStations.get(0).getStation().equalsIgnoreCase("Select All")) {
              selectedStations.get(0).setSelected(false);
              selectedStations.remove(0);
            }
            station.setSelected(false);
          }
        }

        // Redraws the list so the check marks match the flags changed above.
        stationsAdapter.notifyDataSetChanged();
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this,
        LinearLayoutManager.VERTICAL, false);
    mRecyclerStations.setLayoutManager(layoutManager);
    mRecyclerStations.setAdapter(stationsAdapter);

    // Stations are requested as soon as the list is wired up, independently of the reason request
    // in onCreate.
    loadStations();
  }

  /**
   * Handles the submit button click.
   */
  @OnClick(R.id.btnSubmit)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnSubmit:
        if (NetworkUtils.isNetworkAvailable(this)) {
          // Rejects both an unset reason (null) and the placeholder row that loadAlarmReasons puts
          // first; the check compares text, not id.
          if (selectedReason == null || selectedReason.equalsIgnoreCase("Select Reason:")) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please select valid reason.");
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                });
            alertDialog.show();
          } else {
            // Dismissed in raiseAlarm's response or failure callback.
            progressDialog.show();
            raiseAlarm();
          }
        } else
          Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    if (progressDialog != null)
      progressDialog.dismiss(this);

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow set in onCreate arrives as android.R.id.home; it closes the screen without
        // submitting.
        finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Does no network check of its own; onCreate checks first and shows the dialog that these
   * callbacks dismiss.
   */
  public void loadAlarmReasons() {
    JsonObject body = new JsonObject();
    body.addProperty("DbCon", AppPreferences.getDbCon(this));

    Call<JsonObject> call =
        ApiClient.getInstance(this).getBaseService().getAlarmReason(AppUtils.getRequestHeaders(RaiseAlarmActivity.this), body);

    call.enqueue(new Callback<JsonObject>() {

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A reply is used only when HTTP succeeded and it has a body; the server's Status field
        // then decides between parsing the list and showing its Message.
        if (response.isSuccessful() && response.body() != null) {

          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

            // A JSON null list leaves the spinner as it was.
            if (!response.body().get("ListOfAlarmReason").isJsonNull()) {
              assert response.body() != null;
              JsonArray alarmReasonArr = response.body().getAsJsonArray("ListOfAlarmReason");

              // Any primitive boolean field of AlarmReason is read through BooleanTypeAdapter.
              Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(
                  boolean.class, new BooleanTypeAdapter()).create();

              ArrayList<AlarmReason> reasonss = new ArrayList<>();

              // An empty array installs nothing, so the spinner keeps its empty adapter. Otherwise
              // the placeholder with id "0" goes first: 3 server reasons give 4 rows, and row 0 is
              // the one onClick rejects.
              if (alarmReasonArr.size() > 0) {
                AlarmReason reason = new AlarmReason();
                reason.setId("0");
                reason.setReason("Select Reason:");
                reasonss.add(reason);

                for (int k = 0; k < alarmReasonArr.size(); k++) {
                  reasonss.add(gson.fromJson(alarmReasonArr.get(k).getAsJsonObject(), AlarmReason.class));
                }

                // Replaces the adapter set in onCreate; the item listener from onCreate stays
                // attached and reads AlarmReason items from this one.
                mSpnProblemType.setAdapter(new ReasonSpinnerAdapter(RaiseAlarmActivity.this, reasonss));
              }
            }
          } else {
            Toast.makeText(RaiseAlarmActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(RaiseAlarmActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
        // Runs on every response path, including server errors, so the dialog shown in onCreate
        // closes; loadStations' callbacks dismiss the same dialog.
        if (progressDialog != null)
          progressDialog.dismiss(RaiseAlarmActivity.this);
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

        if (progressDialog != null)
          progressDialog.dismiss(RaiseAlarmActivity.this);
      }
    });
  }

  public void loadStations() {
    // Unlike loadAlarmReasons, this method checks connectivity itself and returns before building
    // a request.
    if (!NetworkUtils.isNetworkAvailable(RaiseAlarmActivity.this)) {
      Toast.makeText(RaiseAlarmActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
      return;
    }

    JsonObject body = new JsonObject();
    body.addProperty("DbCon", AppPreferences.getDbCon(this));
    // Stations are scoped to the trip stored in preferences.
    body.addProperty("TripId", AppPreferences.getTripId(this));

    Call<JsonObject> call =
        ApiClient.getInstance(this).getBaseService().getStations(AppUtils.getRequestHeaders(RaiseAlarmActivity.this), body);

    call.enqueue(new Callback<JsonObject>() {

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {

          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

            if (!response.body().get("Stations").isJsonNull()) {
              JsonArray alarmReasonArr = response.body().getAsJsonArray("Stations");

              Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(
                  boolean.class, new BooleanTypeAdapter()).create();

              ArrayList<BusStation> stations = new ArrayList<>();

              // An empty array adds nothing to the adapter. With 4 stations from the server, the
              // adapter receives 5 entries, with the "Select All" row first.
              if (alarmReasonArr.size() > 0) {
                BusStation reason = new BusStation();
                reason.setStation("Select All");
                stations.add(reason);

                for (int k = 0; k < alarmReasonArr.size(); k++) {
                  stations.add(gson.fromJson(alarmReasonArr.get(k).getAsJsonObject(), BusStation.class));
                }

                stationsAdapter.addStations(stations);
              }
            }
          } else {
            Toast.makeText(RaiseAlarmActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(RaiseAlarmActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
        if (progressDialog != null)
          progressDialog.dismiss(RaiseAlarmActivity.this);
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

        if (progressDialog != null)
          progressDialog.dismiss(RaiseAlarmActivity.this);
      }
    });
  }

  /**
   * Called from onClick only after the network and reason checks pass and the dialog is shown. It
   * reads selectedReason and selectedStations as they are at that moment.
   */
  public void raiseAlarm() {
    JsonObject body = new JsonObject();
    body.addProperty("BusID", AppPreferences.getVehicleId(this));
    body.addProperty("DbCon", AppPreferences.getDbCon(this));
    body.addProperty("DriverId", AppPreferences.getUserId(this));
    body.addProperty("Reasons", selectedReason);
    body.addProperty("SchoolId", AppPreferences.getSchoolCode(this));
    body.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
    body.addProperty("TripId", AppPreferences.getTripId(this));

    // the "Select All" entry is skipped: it is present when everything is selected
    JsonArray stationsArray = new JsonArray();
    if (selectedStations.size() > 0) {
      // Each selected station is sent once. Selecting "Select All" over 4 stations stores 5
      // entries and sends 4.
      for (int i = 0; i < selectedStations.size(); i++) {
        if (selectedStations.get(i).getStation().equalsIgnoreCase("Select All"))
          continue;
        JsonObject station = new JsonObject();
        station.addProperty("Station", selectedStations.get(i).getStation());
        stationsArray.add(station);
      }
    }

    // The Stations key is always present; when no station is ticked, it is an empty array.
    body.add("Stations", stationsArray);

    Call<JsonObject> call =
        ApiClient.getInstance(this).getBaseService().raiseAlarms3(AppUtils.getRequestHeaders(RaiseAlarmActivity.this), body);

    call.enqueue(new Callback<JsonObject>() {

      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // A Success status shows the fixed confirmation, any other status shows the server's
        // Message, and an HTTP failure shows the HTTP status message.
        String message = "";
        if (response.isSuccessful() && response.body() != null) {
          if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
            message = "Alarm has been raised Successfully.";
          else
            message = response.body().get("Message").getAsString();
        } else {
          message = response.message();
        }

        // No finish follows, so the screen stays open after the alarm is raised.
        Toast.makeText(RaiseAlarmActivity.this, message, Toast.LENGTH_SHORT).show();

        if (progressDialog != null)
          progressDialog.dismiss(RaiseAlarmActivity.this);
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        // Retrofit calls this for transport errors or a body it cannot convert; HTTP error codes
        // go to onResponse instead.
        Toast.makeText(RaiseAlarmActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

        if (progressDialog != null)
          progressDialog.dismiss(RaiseAlarmActivity.this);
      }
    });
  }
}
