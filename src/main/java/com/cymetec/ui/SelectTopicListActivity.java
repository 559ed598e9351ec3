package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.SelectTopicAdapter;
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
 * The subject's syllabus topics to choose for a planner entry; "Done" returns the ticked ones as
 * x.diary_item (CreateDiaryFragment, request 200). Topics already chosen come ticked.
 */
public class SelectTopicListActivity extends BaseActivity {

    private final ArrayList<SyllabusTopic> chosen = new ArrayList<>();
    private SelectTopicAdapter adapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Topics - " + getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        if (getIntent().hasExtra("mountcarmel.intent.extra.diary_item")) {
            chosen.addAll((ArrayList<SyllabusTopic>) getIntent().getSerializableExtra("mountcarmel.intent.extra.diary_item"));
        }
        adapter = new SelectTopicAdapter((view, topic, adapterIndex, markAsChecked) -> {
            if (view.getId() != R.id.checkBox) {
                return;
            }
            topic.setFlagged(markAsChecked);
            removeChosen(topic);
            if (markAsChecked) {
                chosen.add(topic);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        fetchTopics();
    }

    private void removeChosen(SyllabusTopic topic) {
        for (int i = 0; i < chosen.size(); i++) {
            if (chosen.get(i).getSyllabusId().equalsIgnoreCase(topic.getSyllabusId())) {
                chosen.remove(i);
                return;
            }
        }
    }

    private void fetchTopics() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("ClassId", getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0));
        body.addProperty("SubjectId", getIntent().getIntExtra("mountcarmel.intent.extra.SUBJECT", 0));
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getClassSubjectSyllabus(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(SelectTopicListActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SelectTopicListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(SelectTopicListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    showTopics(response.body().getAsJsonArray("Syllabus"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(SelectTopicListActivity.this);
                Toast.makeText(SelectTopicListActivity.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showTopics(JsonArray array) {
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        ArrayList<SyllabusTopic> topics = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            SyllabusTopic topic = gson.fromJson(array.get(i), SyllabusTopic.class);
            topic.setVerified(true);
            for (SyllabusTopic old : chosen) {
                if (old.getSyllabusId().equalsIgnoreCase(topic.getSyllabusId())) {
                    topic.setFlagged(true);
                }
            }
            topics.add(topic);
        }
        findViewById(R.id.empty).setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        ((android.widget.TextView) findViewById(R.id.empty)).setText("No topics found.");
        adapter.addTopics(topics);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 1, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            setResult(RESULT_OK, new Intent().putExtra("mountcarmel.intent.extra.diary_item", chosen));
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
