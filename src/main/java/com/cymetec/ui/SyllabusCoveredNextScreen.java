package com.cymetec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.SyllabusCoveredNextScreenAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.SyllabusTopic;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A subject's syllabus topics and which are covered; a teacher switches on the topics covered and
 * saves them (UpdateClassSyllabus).
 */
public class SyllabusCoveredNextScreen extends BaseActivity {

    private final ArrayList<SyllabusTopic> marked = new ArrayList<>();
    private SyllabusCoveredNextScreenAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Syllabus - " + getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        adapter = new SyllabusCoveredNextScreenAdapter(new SyllabusCoveredNextScreenAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, SyllabusTopic syllabusTopic, int position) {
            }

            @Override
            public void onItemCheckChanged(View view, SyllabusTopic syllabusTopic, boolean isChecked) {
                marked.remove(syllabusTopic);
                if (isChecked) {
                    marked.add(syllabusTopic);
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        fetchTopics();
    }

    private JsonObject classAndSubject() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("ClassId", getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0));
        body.addProperty("SubjectId", getIntent().getIntExtra("mountcarmel.intent.extra.SUBJECT", 0));
        return body;
    }

    private void fetchTopics() {
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getClassSubjectSyllabus(AppUtils.getRequestHeaders(this), classAndSubject()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(SyllabusCoveredNextScreen.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SyllabusCoveredNextScreen.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(SyllabusCoveredNextScreen.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    showTopics(response.body().getAsJsonArray("Syllabus"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(SyllabusCoveredNextScreen.this);
                Toast.makeText(SyllabusCoveredNextScreen.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showTopics(JsonArray array) {
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        ArrayList<SyllabusTopic> topics = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            SyllabusTopic topic = gson.fromJson(array.get(i), SyllabusTopic.class);
            // The adapter lets a teacher switch only reviewed topics; every topic shown here may be marked.
            topic.setReviewed(true);
            topic.setVerified(true);
            topics.add(topic);
            // A covered topic stays covered: its locked switch sends it with every save.
            if (topic.isCovered()) {
                marked.add(topic);
            }
        }
        TextView empty = findViewById(R.id.empty);
        empty.setText("No topics found.");
        empty.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.clear();
        adapter.addItems(topics);
    }

    private void saveCovered() {
        ArrayList<String> ids = new ArrayList<>();
        for (SyllabusTopic topic : marked) {
            ids.add(topic.getSyllabusId());
        }
        JsonObject body = classAndSubject();
        body.addProperty("TeacherClassId", getIntent().getIntExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", 0));
        body.addProperty("SyllabusIds", TextUtils.join(",", ids));
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().updateClassSyllabus(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(SyllabusCoveredNextScreen.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SyllabusCoveredNextScreen.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(SyllabusCoveredNextScreen.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SyllabusCoveredNextScreen.this, "Syllabus updated successfully", Toast.LENGTH_SHORT).show();
                    marked.clear();
                    fetchTopics();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(SyllabusCoveredNextScreen.this);
                Toast.makeText(SyllabusCoveredNextScreen.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a teacher marks topics covered (the adapter shows the switches to user type 3 alone).
        if (AppPreferences.getUserTypeId(this) == 3) {
            menu.add(Menu.NONE, 1, 1, getString(R.string.save)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            saveCovered();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
