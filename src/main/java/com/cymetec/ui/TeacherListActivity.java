package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.AllTeacherAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.TeacherProfile;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's "Teachers": every teacher of the school (GetAllTeachers). A row or its profile icon
 * opens the teacher's profile, the timetable icon the teacher's timetable, the number a call.
 */
public class TeacherListActivity extends BaseActivity {

    private AllTeacherAdapter adapter;
    private LoadingDialog loadingDialog;
    private View emptyView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.teachers));
        emptyView = findViewById(R.id.relative_no_record);
        RecyclerView recyclerView = findViewById(R.id.recyclerTeachers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllTeacherAdapter(new AllTeacherAdapter.TeacherClickListener() {
            @Override
            public void onItemClick(View view, TeacherProfile item, int position) {
                if (view.getId() == R.id.imgTimetable) {
                    startActivity(new Intent(TeacherListActivity.this, TimeTableActivity.class)
                            .putExtra("mountcarmel.intent.extra.TEACHER_ID", Integer.parseInt(item.getTeacherId())));
                } else if (view.getId() == R.id.txt_phone_number) {
                    AppUtils.callNumber(TeacherListActivity.this, item.getContactNo());
                } else {
                    startActivity(new Intent(TeacherListActivity.this, TeacherProfileActivity.class)
                            .putExtra("mountcarmel.intent.extra.TEACHER_ID", item.getTeacherId()));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadTeachers();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadTeachers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getAllTeachers(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(TeacherListActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(TeacherListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(TeacherListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonArray teachers = response.body().getAsJsonArray("Teachers");
                        ArrayList<TeacherProfile> items = new ArrayList<>();
                        for (int i = 0; i < teachers.size(); i++) {
                            items.add(new Gson().fromJson(teachers.get(i), TeacherProfile.class));
                        }
                        adapter.clearItems();
                        adapter.addItems(items);
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(TeacherListActivity.this);
                        Toast.makeText(TeacherListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
