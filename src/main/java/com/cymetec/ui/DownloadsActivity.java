package com.cymetec.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.DownloadsAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Download;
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
 * "Downloads": the files of the signed-in child's class, or of the class given by x.CLASS_ID and
 * x.CLASS_NAME (ClassListActivity); a file's icon opens it.
 */
public class DownloadsActivity extends BaseActivity {

    private DownloadsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME");
        getSupportActionBar().setTitle(className == null ? "Downloads" : "Downloads - " + className);
        adapter = new DownloadsAdapter(new DownloadsAdapter.OnDownloadItemClickListener() {
            @Override
            public void onItemClick(View view, Download download, int position) {
                openFile(download);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadDownloads();
    }

    private void loadDownloads() {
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
        ApiClient.getInstance(this).getBaseService().getAllDownloads(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(DownloadsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(DownloadsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray array = response.body().getAsJsonArray("Downloads");
                ArrayList<Download> downloads = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    downloads.add(new Gson().fromJson(array.get(i), Download.class));
                }
                adapter.addItems(downloads);
                findViewById(R.id.txtEmptyList).setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(DownloadsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openFile(Download download) {
        String path = download.getFilePath();
        String url = URLUtil.isValidUrl(path) ? path : AppPreferences.getHostUrl(this) + path;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace(" ", "%20"))));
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
