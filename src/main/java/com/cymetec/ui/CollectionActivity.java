package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.CollectionAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.model.CollectionItem;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's fee collection: the total and each payment received (FeeFiguresV2, or
 * EasyFeeFiguresV3 for an easy-fee school).
 */
public class CollectionActivity extends BaseActivity {

    private CollectionAdapter adapter;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fee Collection");
        ((TextView) findViewById(R.id.empty_text)).setText("No collection found.");
        progressDialog = new LoadingDialog(this, "Please wait...");
        adapter = new CollectionAdapter(null);
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadCollection();
    }

    private void loadCollection() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        Call<JsonObject> call;
        if (new SchoolDbWriter().isEasyFeeEnabled(this, "IsEasyFee")) {
            call = ApiClient.getInstance(this).getBaseService().easyFeeFiguresV3(AppUtils.getRequestHeaders(this), params);
        } else {
            call = ApiClient.getInstance(this).getBaseService().feeFiguresV2(AppUtils.getRequestHeaders(this), params);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissSafely(CollectionActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(CollectionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(CollectionActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    getSupportActionBar().setSubtitle("Total: ₹ " + response.body().get("TotalAmount").getAsString());
                    JsonArray rows = response.body().getAsJsonArray("FeeCollection");
                    List<CollectionItem> items = new ArrayList<>();
                    for (int i = 0; i < rows.size(); i++) {
                        items.add(new Gson().fromJson(rows.get(i), CollectionItem.class));
                    }
                    adapter.clear();
                    adapter.addCollections(items);
                    findViewById(R.id.relative_no_record).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissSafely(CollectionActivity.this);
                Toast.makeText(CollectionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
