/*
 * Switches one list between two server queries by tab: tab 0 loads the route's students and tab 1
 * loads the out-passes, both keyed by DbCon and the driver id. Each load builds a fresh
 * DriverStudentAdapter and attaches it before the call, so the list empties at once and only that
 * adapter receives the reply. Replies are parsed into OutPass rows from either Students or
 * OutPasses. Failures show the server message or a not-responding toast.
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The driver's "Student List": two tabs, the students of the driver's route (GetStudentsForRoute)
 * and their out-passes (GetAllStudentOutPasses). x.CLASS_ID holds the driver's id.
 */
public class DriverStudentListTabActivity extends BaseActivity implements DriverStudentAdapter.DriverStudentListener {

    /**
     * Kept as a field so each tab change can attach a new adapter to it.
     */
    private RecyclerView recyclerList;
    /**
     * Read from the CLASS_ID extra. It is 0 when absent, and that value is still sent.
     */
    private int driverId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.student_list);
        driverId = getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0);
        recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        TabLayout tabs = findViewById(R.id.tabs);
        // Tab order matters: position 0 means students and position 1 means out-passes.
        tabs.addTab(tabs.newTab().setText(R.string.students));
        tabs.addTab(tabs.newTab().setText(R.string.out_passes));
        // Added after both tabs, so the selection made while adding them does not call
        // loadStudents. The explicit call below loads the first tab instead.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadStudents(tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does not reload it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadStudents(false);
    }

    private void loadStudents(final boolean outPasses) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("DriverId", driverId);
        // The flag picks the endpoint; both share the same body and headers.
        Call<JsonObject> call = outPasses
                ? ApiClient.getInstance(this).getBaseService().getAllStudentOutPasses(AppUtils.getRequestHeaders(this), body)
                : ApiClient.getInstance(this).getBaseService().getStudentsForRoute(AppUtils.getRequestHeaders(this), body);
        // A new adapter per load means a late reply for the other tab fills an adapter no longer
        // on screen, so the two result sets never mix.
        final DriverStudentAdapter adapter = new DriverStudentAdapter(this);
        recyclerList.setAdapter(adapter);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // The same flag picks the reply key, so tab 1 reads OutPasses. Both keys parse
                    // as OutPass.
                    List<OutPass> students = new Gson().fromJson(response.body().get(outPasses ? "OutPasses" : "Students"),
                            new TypeToken<List<OutPass>>() {
                            }.getType());
                    adapter.addStudents(students);
                } else {
                    Toast.makeText(DriverStudentListTabActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DriverStudentListTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rows are inert on this screen.
     */
    @Override
    public void onRowClicked(View view, OutPass outPass) {
    }

    /**
     * Switches are inert on this screen as well; nothing is sent.
     */
    @Override
    public void onSwitchToggled(View view, OutPass outPass, boolean isOn) {
    }
}
