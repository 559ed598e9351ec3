/*
 * Decides whose leaves to show from the extras or, failing those, from the stored user type. It
 * then creates exactly one of two adapters; the other field stays null, and showLeaves relies on
 * that null to choose. The list is fetched again in every onResume, so coming back from the submit
 * form shows edited and new applications. Row taps and the apply button both go through openForm,
 * which passes on the same id, so the form files against the same person.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.StudentLeavesAdapter;
import com.cymetec.adapter.TeacherLeavesAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.LeaveApplication;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Leave applications: a student's (x.STUDENT_ID, StudentLeaves) or a teacher's (x.TEACHER_ID,
 * TeacherLeaves); without either, the signed-in teacher's or child's own. A row opens it for
 * editing and "Apply Leave" opens a new one (SubmitLeaveApplicationActivity).
 */
public class LeaveApplicationsActivity extends BaseActivity {

    /**
     * Zero means "not given". If both extras are non-zero, the teacher path wins everywhere,
     * because every branch tests teacherId first.
     */
    private int studentId, teacherId;
    /**
     * Only one of the two adapters is created in onCreate; showLeaves tests teacherAdapter for
     * null to know which one is live.
     */
    private StudentLeavesAdapter studentAdapter;
    private TeacherLeavesAdapter teacherAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_applications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Leave Applications");
        studentId = getIntent().getIntExtra("mountcarmel.intent.extra.STUDENT_ID", 0);
        teacherId = getIntent().getIntExtra("mountcarmel.intent.extra.TEACHER_ID", 0);
        if (studentId == 0 && teacherId == 0) {
            // With user type 3 the stored id fills teacherId; any other type fills studentId from
            // the stored student id. Integer.parseInt throws NumberFormatException if the stored
            // text is not an integer.
            if (AppPreferences.getUserTypeId(this) == 3) {
                teacherId = Integer.parseInt(AppPreferences.getId(this));
            } else {
                studentId = Integer.parseInt(AppPreferences.getStudentId(this));
            }
        }
        RecyclerView recycler = findViewById(R.id.recyclerLeaves);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        if (teacherId != 0) {
            // A tapped row opens the form holding that row's leave.
            teacherAdapter = new TeacherLeavesAdapter(false, (view, item, position) -> openForm(item));
            recycler.setAdapter(teacherAdapter);
        } else {
            studentAdapter = new StudentLeavesAdapter(false, (view, item, position) -> openForm(item));
            recycler.setAdapter(studentAdapter);
        }
        // A null leave opens the form empty, for a new application.
        findViewById(R.id.btnApplyLeave).setOnClickListener(v -> openForm(null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate covers the first start and also reloads after the
        // form closes.
        fetchLeaves();
    }

    private void openForm(LeaveApplication leave) {
        Intent intent = new Intent(this, SubmitLeaveApplicationActivity.class);
        // The diary_item extra carries the leave to edit; it is left out for a new application.
        if (leave != null) intent.putExtra("mountcarmel.intent.extra.diary_item", leave);
        // Only one id goes along, chosen teacher first, the same way fetchLeaves chooses.
        if (teacherId != 0) intent.putExtra("mountcarmel.intent.extra.TEACHER_ID", teacherId);
        else intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", studentId);
        startActivity(intent);
    }

    private void fetchLeaves() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        Call<JsonObject> call;
        if (teacherId != 0) {
            request.addProperty("TeacherId", teacherId);
            call = ApiClient.getInstance(this).getBaseService().teacherLeaves(AppUtils.getRequestHeaders(this), request);
        } else {
            request.addProperty("StudentId", studentId);
            call = ApiClient.getInstance(this).getBaseService().studentLeaves(AppUtils.getRequestHeaders(this), request);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body shows the HTTP message. A body whose Status is not Success shows its
                // Message. Only Success reaches showLeaves.
                JsonObject body = response.body();
                if (body == null) {
                    Toast.makeText(LeaveApplicationsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if ("Success".equalsIgnoreCase(body.get("Status").getAsString())) {
                    // The array key follows the same teacher or student choice that built the
                    // request.
                    showLeaves(body.getAsJsonArray(teacherId != 0 ? "TeacherLeaves" : "StudentLeaves"));
                } else {
                    Toast.makeText(LeaveApplicationsActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(LeaveApplicationsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLeaves(JsonArray array) {
        // The BooleanTypeAdapter is registered for primitive boolean, so it parses every boolean
        // field of LeaveApplication in place of Gson's default.
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        List<LeaveApplication> leaves = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject json = array.get(i).getAsJsonObject();
            LeaveApplication leave = gson.fromJson(json, LeaveApplication.class);
            // A teacher's leave carries its id and name under the teacher fields, as in
            // TeacherLeaveSummaryFragment.
            if (json.has("LeaveApplyTeacherId")) leave.setLeaveApplyId(json.get("LeaveApplyTeacherId").getAsInt());
            // Student rows have no TeacherName key, so the name Gson parsed for them is kept.
            if (json.has("TeacherName")) leave.setStudentName(json.get("TeacherName").getAsString());
            leaves.add(leave);
        }
        // The adapter is cleared before the add, so each resume replaces the rows rather than
        // appending duplicates.
        if (teacherAdapter != null) {
            teacherAdapter.clear();
            teacherAdapter.addItems(leaves);
        } else {
            studentAdapter.clearLeaves();
            studentAdapter.addLeaves(leaves);
        }
        // The empty view shows only when the reply's array had no rows.
        findViewById(android.R.id.empty).setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
