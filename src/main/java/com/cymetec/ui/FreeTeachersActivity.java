/*
 * Shows the teachers who are free on a chosen weekday. The spinner starts on today's name, and the
 * selection is turned into a 1-based day number. loadFreeTeachers posts that number, with the
 * stored database connection, to the free-teachers service and parses the returned array into
 * TeacherAvailability rows for the adapter. A loading dialog covers each request and is dismissed
 * on response, on failure or on destroy. An empty result swaps the list for a no-record layout.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.FreeTeacherAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.TeacherAvailability;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FreeTeachersActivity extends BaseActivity {

    @BindView(R.id.spinDays)
    Spinner mSpnDays;

    @BindView(R.id.recyclerFreeTeachers)
    RecyclerView mRecyclerTeachers;

    private FreeTeacherAdapter adapter;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    /**
     * Holds the 1-based position in Days_array of the day being shown. It stays 0 when no array
     * entry matches today's name, and that 0 is still sent as the first request's Id.
     */
    private int selectedDay = 0;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Free Teachers");
        }

        mRecyclerTeachers.setHasFixedSize(true);

        // get days from resources
        String[] daysArray = getResources().getStringArray(R.array.Days_array);
        // find today name, and set in spinner item by default
        for (int i = 0; i < daysArray.length; i++) {
            // If today's name matches the entry at index 2 of the array, ignoring case, the
            // spinner is set to that entry and selectedDay becomes 3.
            if (daysArray[i].equalsIgnoreCase(getTodayName())) {
                mSpnDays.setSelection(i);
                // store selected day
                selectedDay = i + 1;
                break;
            }
        }
        mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The listener is attached after setSelection, and this guard compares against
                // selectedDay. A report of the already-chosen position therefore starts no second
                // request; only a real change reloads.
                if (selectedDay != position + 1) {
                    // update new selection
                    selectedDay = position + 1;
                    // load free teachers by selected day
                    loadFreeTeachers(selectedDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onItemClick(View view, TeacherAvailability teacherAvailability) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerTeachers.setLayoutManager(layoutManager);
        mRecyclerTeachers.setAdapter(adapter);
        // load free teachers for current day
        loadFreeTeachers(selectedDay);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here as well, so one shown for a request still in flight is
        // closed along with the activity.
        super.onDestroy();
        if (loadingDialog != null)
            loadingDialog.dismissDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_teachers;
    }

    public String getTodayName() {
        // The full weekday pattern in Locale.ENGLISH gives names such as "Monday" whatever the
        // device locale is.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
    }

    public void loadFreeTeachers(int day) {
        // Without a network the method returns before clearing the adapter, so the list from the
        // previous day stays on screen.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // show loading dialog
        loadingDialog.show();
        // clear previous data
        adapter.clearItems();
        // The list is emptied before the request. While waiting, and after a non-success Status,
        // no rows from an earlier day remain.
        adapter.notifyDataSetChanged();
        JsonObject params = new JsonObject();
        // DbCon comes from saved preferences, and Id is the 1-based day, for example 3 for the
        // third entry of Days_array.
        params.addProperty("DbCon", AppPreferences.getDbConnection(FreeTeachersActivity.this));
        params.addProperty("Id", day);

        ApiClient.getInstance(FreeTeachersActivity.this).getBaseService().getFreeTeachers(AppUtils.getRequestHeaders(FreeTeachersActivity.this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only a Status of "Success", in any case, updates the views. Any other status
                    // leaves the list empty and the no-record layout's visibility as it was.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray jsonArray = response.body().get("FreeTeachersInfo").getAsJsonArray();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            ArrayList<TeacherAvailability> teacherAvails = new ArrayList<>();
                            // initialize gson parser
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            // Gson is built with BooleanTypeAdapter registered for primitive
                            // boolean, so such fields of TeacherAvailability are read through that
                            // adapter rather than Gson's default.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject object = response.body().get("FreeTeachersInfo").getAsJsonArray().get(i).getAsJsonObject();
                                teacherAvails.add(gson.fromJson(object, TeacherAvailability.class));
                            }

                            adapter.addItems(teacherAvails);
                            mLayoutNoRecord.setVisibility(View.GONE);
                            mRecyclerTeachers.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mRecyclerTeachers.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On an HTTP error the toast shows the response's message().
                    Toast.makeText(FreeTeachersActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // dismiss loading dialog
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(FreeTeachersActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A call that fails without any response shows the not_responding string instead
                // of a server message.
                Toast.makeText(FreeTeachersActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                // dismiss loading dialog
                if (loadingDialog != null)
                    loadingDialog.dismissDialog(FreeTeachersActivity.this);
            }
        });
    }
}
