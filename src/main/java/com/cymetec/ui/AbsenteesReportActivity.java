/*
 * Shows the regular absentees in a list and dials a student's contact number from its row.
 * onCreate builds the adapter and the list, then sends one GetRegularAbsentees request. The reply
 * is handled on one of three paths. With no body, the HTTP message is shown. When Status is
 * Success, Students is parsed into the list and the empty view is toggled. Any other reply shows
 * the server's Message. Nothing is loaded again after this first request.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.AbsenteeReportAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Student;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's regular absentees (GetRegularAbsentees); the phone icon calls the parent.
 */
public class AbsenteesReportActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_absentees_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Regular Absentees");
        // Every row action the adapter reports dials the row item's contact number. The view,
        // position and isChecked arguments are ignored.
        AbsenteeReportAdapter adapter = new AbsenteeReportAdapter((view, item, position, isChecked) -> AppUtils.callNumber(this, item.getContactNo()));
        RecyclerView recycler = findViewById(R.id.recyclerAbsentees);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        // The body carries only DbCon from preferences. The headers come from
        // AppUtils.getRequestHeaders, like the other screens' requests.
        ApiClient.getInstance(this).getBaseService().getRegularAbsentees(AppUtils.getRequestHeaders(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // Retrofit gives no body for a non-2xx reply, so that case ends here with the HTTP
                // reason phrase.
                if (body == null) {
                    Toast.makeText(AbsenteesReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if ("Success".equalsIgnoreCase(body.get("Status").getAsString())) {
                    JsonArray array = body.getAsJsonArray("Students");
                    List<Student> students = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        // Each element of the Students array becomes one Student. The list keeps
                        // the order the server sent.
                        students.add(new Gson().fromJson(array.get(i), Student.class));
                    }
                    adapter.addItems(students);
                    // The empty view only changes after a successful reply. On failure it keeps
                    // its layout visibility.
                    findViewById(android.R.id.empty).setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(AbsenteesReportActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network error or an unreadable reply ends here with a toast and no retry.
                Toast.makeText(AbsenteesReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
