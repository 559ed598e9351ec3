/*
 * Loads one fee report for the school and lists it, leaving each concrete screen to supply the
 * adapter, the request and the way rows are shown. A subclass passes its title, its empty text,
 * the name of the reply's array and the row class to the constructor. onCreate sets up the list
 * with adapter() and calls loadReport once. loadReport picks the request form by the school's
 * easy-fee flag, shows the total as the subtitle, and turns each array item into a T before
 * calling show.
 */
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
import com.cymetec.api.ApiClient;
import com.cymetec.api.SchoolApi;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fee report of the school: the total as the subtitle and a row for each item of the reply's
 * array; the base of the fee collection and the daily fee summary.
 */
public abstract class FeeReportActivity<T> extends BaseActivity {

    private final String title;
    private final String emptyText;
    /**
     * Name of the JSON array in a Success reply that holds the rows.
     */
    private final String key;
    /**
     * Gson needs the class at runtime because T is erased; each array item is read as this class.
     */
    private final Class<T> itemClass;
    private LoadingDialog progressDialog;

    protected FeeReportActivity(String title, String emptyText, String key, Class<T> itemClass) {
        this.title = title;
        this.emptyText = emptyText;
        this.key = key;
        this.itemClass = itemClass;
    }

    /** The list's adapter. */
    protected abstract RecyclerView.Adapter<?> adapter();

    /** The report's request: its easy-fee form for an easy-fee school. */
    protected abstract Call<JsonObject> request(SchoolApi api, boolean easyFee, JsonObject params);

    /** Shows the rows of the reply in place of the ones shown. */
    protected abstract void show(List<T> items);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.empty_text)).setText(emptyText);
        progressDialog = new LoadingDialog(this, "Please wait...");
        RecyclerView recyclerView = findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // adapter() is asked for only once, here, so show must put its rows into this same adapter
        // for them to appear.
        recyclerView.setAdapter(adapter());
        loadReport();
    }

    private void loadReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        // The easy-fee flag is read from the local database on each load, and it decides which
        // form of the request the subclass builds.
        request(ApiClient.getInstance(this).getBaseService(), new SchoolDbWriter().isEasyFeeEnabled(this, "IsEasyFee"), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissSafely(FeeReportActivity.this);
                // An HTTP error or a non-Success status only shows a message; the subtitle and the
                // rows stay as they were.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(FeeReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(FeeReportActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // The total is read as a string and shown as it comes, after the rupee sign.
                    getSupportActionBar().setSubtitle("Total: ₹ " + response.body().get("TotalAmount").getAsString());
                    JsonArray rows = response.body().getAsJsonArray(key);
                    List<T> items = new ArrayList<>();
                    for (int i = 0; i < rows.size(); i++) {
                        items.add(new Gson().fromJson(rows.get(i), itemClass));
                    }
                    show(items);
                    // Only the empty view is toggled here; the list's own visibility is not
                    // changed.
                    findViewById(R.id.relative_no_record).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissSafely(FeeReportActivity.this);
                Toast.makeText(FeeReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
