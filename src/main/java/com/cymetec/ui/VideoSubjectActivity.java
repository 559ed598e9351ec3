package com.cymetec.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.ResourceLink;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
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
 * "Videos": the video links of the signed-in child's class, or of the class given by x.CLASS_ID
 * and x.CLASS_NAME (ClassListActivity); a tap opens the link.
 */
public class VideoSubjectActivity extends BaseActivity {

    private final ArrayList<ResourceLink> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME");
        getSupportActionBar().setTitle(className == null ? "Videos" : "Videos - " + className);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = findViewById(R.id.listVideos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(position).getLink())));
            }
        });
        loadVideos();
    }

    private void loadVideos() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        if (getIntent().hasExtra("mountcarmel.intent.extra.CLASS_ID")) {
            body.addProperty("ClassId", getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0));
        } else {
            body.addProperty("ClassId", AppPreferences.getClassId(this));
            body.addProperty("StudentId", AppPreferences.getStudentId(this));
        }
        ApiClient.getInstance(this).getBaseService().getRelevantVideos(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(VideoSubjectActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(VideoSubjectActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray array = response.body().getAsJsonArray("Videos");
                for (int i = 0; i < array.size(); i++) {
                    ResourceLink video = new Gson().fromJson(array.get(i), ResourceLink.class);
                    videos.add(video);
                    adapter.add(video.getTitle());
                }
                findViewById(R.id.txtEmptyList).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(VideoSubjectActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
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
