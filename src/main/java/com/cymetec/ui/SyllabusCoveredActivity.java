package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.SyllabusCoveredAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.SubjectTest;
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
 * The subjects of a class (x.CLASS_ID; the admin's tile sends none, ClassId 0) with how many of
 * their topics are covered; a subject opens its topics.
 */
public class SyllabusCoveredActivity extends BaseActivity {

    private SyllabusCoveredAdapter adapter;
    private LoadingDialog loadingDialog;
    private int classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Syllabus");
        // Sends 0 when no class is passed, as from the admin's tile.
        classId = getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0);
        adapter = new SyllabusCoveredAdapter((view, item, position) -> {
            Intent intent = new Intent(this, SyllabusCoveredNextScreen.class);
            intent.putExtra("mountcarmel.intent.extra.CLASS_ID", classId);
            // The subject ID arrives as a string and must be numeric, or parseInt throws.
            intent.putExtra("mountcarmel.intent.extra.SUBJECT", Integer.parseInt(item.getSubjectId()));
            // The subject name is sent under the CLASS_NAME key.
            intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", item.getSubjectName());
            startActivity(intent);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        fetchSubjects();
    }

    private void fetchSubjects() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("ClassId", classId);
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getClassSubjectSyllabus(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed on every reply and on failure, before anything is shown.
                loadingDialog.dismissDialog(SyllabusCoveredActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SyllabusCoveredActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(SyllabusCoveredActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // Only a "Success" status reaches showSubjects. Other statuses show the
                    // server's Message.
                    showSubjects(response.body().getAsJsonArray("Subjects"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(SyllabusCoveredActivity.this);
                Toast.makeText(SyllabusCoveredActivity.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showSubjects(JsonArray array) {
        // Boolean fields of SubjectTest are read through BooleanTypeAdapter instead of Gson's
        // default handling.
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        ArrayList<SubjectTest> subjects = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            subjects.add(gson.fromJson(array.get(i), SubjectTest.class));
        }
        // The header and empty text appear only after a successful load.
        TextView header = findViewById(R.id.txtHeader);
        header.setText("Subject (topics covered)");
        header.setVisibility(View.VISIBLE);
        TextView empty = findViewById(R.id.empty);
        empty.setText("No subjects found.");
        empty.setVisibility(subjects.isEmpty() ? View.VISIBLE : View.GONE);
        // Appends without clearing. This is safe because subjects are fetched only once, from
        // onCreate.
        adapter.addItems(subjects);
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
