package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.adapter.KidsAdapter;
import com.cymetec.model.Record;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;

/**
 * A parent with several children chooses one; the dashboard then opens for that child.
 */
public class KidsActivity extends BaseActivity {

    private JsonArray kids;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kids;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.choose_child);
        // The stored kids are a JSON array, and every entry must have Pic, Name, SchoolName,
        // ClassName and AdmissionNo.
        kids = AppUtils.parseJsonArray(AppPreferences.getKid(this));
        List<Record> records = new ArrayList<>();
        for (int i = 0; i < kids.size(); i++) {
            JsonObject kid = kids.get(i).getAsJsonObject();
            // KidsAdapter shows subject as the name, code as the school, type as the class, grade
            // as the admission number, and name as the photo file under email, the host url.
            Record record = new Record(kid.get("Pic").getAsString(), kid.get("Name").getAsString(), kid.get("SchoolName").getAsString(),
                    kid.get("ClassName").getAsString(), kid.get("AdmissionNo").getAsString(), 0, 0, "", "", "", "", "", "",
                    AppPreferences.getHostUrl(this));
            records.add(record);
        }
        // openDashboard looks the kid up again in kids by this index, so the index must match the
        // kid's place in that array.
        KidsAdapter adapter = new KidsAdapter((view, kid) -> openDashboard(kid.getPosition()));
        adapter.addKids(records);
        RecyclerView recyclerKids = findViewById(R.id.recyclerKids);
        recyclerKids.setLayoutManager(new LinearLayoutManager(this));
        recyclerKids.setAdapter(adapter);
    }

    /**
     * Opens the dashboard for kids[index] and closes the chooser.
     */
    private void openDashboard(int index) {
        JsonObject kid = kids.get(index).getAsJsonObject();
        // The chosen kid is stored before the dashboard intent is built and started.
        LoginActivity.chooseKid(this, kid);
        Intent intent = LoginActivity.dashboard(this);
        // The dashboard's header shows code as the admission number and section as the class.
        intent.putExtra("mountcarmel.intent.extra.diary_item", new Record(kid.get("Pic").getAsString(), kid.get("Name").getAsString(),
                kid.get("AdmissionNo").getAsString(), "", "", index, 0, kid.get("ClassName").getAsString(), "", "", "", "", "", ""));
        intent.putExtra("mountcarmel.intent.extra.name", kid.get("Name").getAsString());
        // Photo url = host url + "Pics/" + school id + "/" + Pic; for example, host H, school 12
        // and Pic "a.jpg" give H + "Pics/12/a.jpg".
        intent.putExtra(AppUtils.EXTRA_IMAGE_URL, AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + kid.get("Pic").getAsString());
        intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "KidsActivity");
        startActivity(intent);
        // Finishing here means Back from the dashboard does not return to the child chooser.
        finish();
    }
}
