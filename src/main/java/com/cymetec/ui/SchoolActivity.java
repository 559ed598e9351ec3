/*
 * Lets a super admin pick one school from the list stored in preferences, then opens the dashboard
 * for it. onCreate parses the stored JSON and turns each entry into a Record whose sequence is its
 * array index. A tap hands that index back to openDashboard, which saves only the chosen entry and
 * starts the dashboard.
 */
package com.cymetec.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.adapter.SchoolAdapter;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.model.Record;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;

/**
 * A super admin chooses a school; the dashboard then opens for that school. Logging out of the
 * dashboard comes back here.
 */
public class SchoolActivity extends BaseActivity {

    /**
     * Kept so openDashboard can take the raw JSON entry by index.
     */
    private JsonArray schools;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.choose_school);
        schools = AppUtils.parseJsonArray(AppPreferences.getSchoolInfo(this));
        List<Record> records = new ArrayList<>();
        for (int i = 0; i < schools.size(); i++) {
            JsonObject school = schools.get(i).getAsJsonObject();
            // The loop index i goes in as the Record's sequence, which links a tapped row back to
            // this array. Name, Code, BusCount, Address, Website, Logo and Email are read from
            // each entry.
            records.add(new Record(school.get("Name").getAsString(), "", school.get("Code").getAsString(), "", "", i,
                    school.get("BusCount").getAsInt(), school.get("Address").getAsString(), school.get("Website").getAsString(),
                    "", "", "", school.get("Logo").getAsString(), school.get("Email").getAsString()));
        }
        SchoolAdapter adapter = new SchoolAdapter((view, school) -> openDashboard(school.getSequence()));
        adapter.addSchools(records);
        RecyclerView recyclerSchools = findViewById(R.id.recyclerSchools);
        recyclerSchools.setLayoutManager(new LinearLayoutManager(this));
        recyclerSchools.setAdapter(adapter);
    }

    private void openDashboard(int index) {
        // Only the chosen entry, wrapped in a one-element array, is passed to saveSchools.
        JsonArray chosen = new JsonArray();
        chosen.add(schools.get(index));
        new SchoolDbWriter().saveSchools(chosen, this);
        // The dashboard user type is set from the logged-in user type before the dashboard starts.
        AppPreferences.setDashboardUserTypeId(this, AppPreferences.getUserTypeId(this));
        startActivity(LoginActivity.dashboard(this));
        // This screen finishes, so Back from the dashboard does not return to the list.
        finish();
    }
}
