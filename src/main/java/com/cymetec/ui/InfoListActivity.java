package com.cymetec.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.InfoAdapter;
import com.cymetec.model.InfoItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A titled list of icon-and-text rows (adapter/InfoAdapter), filled from the extras, the stored
 * school or a service reply: the base of today's summary, the birthdays and contact us.
 */
public abstract class InfoListActivity extends BaseActivity {

    protected InfoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        // The adapter starts with no items; rows arrive only when load gets a reply.
        adapter = new InfoAdapter(null);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
    }

    /** Shows a row for each item of the reply's array under key; another reply shows its Message. */
    protected void load(Call<JsonObject> call, final String key) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success needs an HTTP success, a body and a Status of "Success" in any letter
                // case; any other reply shows a toast instead.
                if (response.isSuccessful() && response.body() != null
                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray array = response.body().getAsJsonArray(key);
                    List<InfoItem> items = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        // Each item becomes a row through row(), which subclasses provide; the
                        // base row() returns null.
                        items.add(row(array.get(i).getAsJsonObject()));
                    }
                    adapter.addItems(items);
                } else {
                    // When there is a body, the toast shows its Message; without a body it shows
                    // the HTTP status message.
                    Toast.makeText(InfoListActivity.this, response.body() != null ? response.body().get("Message").getAsString()
                            : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // This runs when no reply came at all, so the toast shows the not-responding
                // string.
                Toast.makeText(InfoListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The row for one item of the reply. */
    protected InfoItem row(JsonObject item) {
        return null;
    }
}
