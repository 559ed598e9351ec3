/*
 * Base for screens that load one kind of class resource and show it as a list. A subclass supplies
 * the title, the reply array key and the item class through the constructor, builds the actual
 * call in request and renders the parsed items in show. load takes the class from the intent when
 * one was passed and otherwise the stored child's class and student, posts the call and converts
 * each array element to T with Gson. onCreate only sets up the bar and does not call load.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.api.SchoolApi;
import com.cymetec.utils.AppPreferences;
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
 * A class's resources of one kind: those of the signed-in child's class, or of the class given by
 * x.CLASS_ID and x.CLASS_NAME (ClassListActivity); the base of the downloads and the videos.
 */
public abstract class ClassResourcesActivity<T> extends BaseActivity {

    private final String title;
    /**
     * Name of the JSON array in a Success reply that holds the items.
     */
    private final String key;
    /**
     * Needed because T is erased at run time; Gson uses it to build each item.
     */
    private final Class<T> itemClass;

    protected ClassResourcesActivity(String title, String key, Class<T> itemClass) {
        this.title = title;
        this.key = key;
        this.itemClass = itemClass;
    }

    /** The request for the resources of the class in body. */
    protected abstract Call<JsonObject> request(SchoolApi api, JsonObject body);

    /** Shows the resources of the reply. */
    protected abstract void show(ArrayList<T> items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME");
        // Example: title "Videos" with class "5 B" becomes "Videos - 5 B"; without a class name
        // the plain title stays.
        getSupportActionBar().setTitle(className == null ? title : title + " - " + className);
    }

    protected void load() {
        // Without a network no request is sent and the list stays as it was.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        // hasExtra, not a zero check, separates the two cases, so a passed ClassId of 0 still
        // counts as a chosen class; only the stored-child case adds StudentId.
        if (getIntent().hasExtra("mountcarmel.intent.extra.CLASS_ID")) {
            body.addProperty("ClassId", getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0));
        } else {
            body.addProperty("ClassId", AppPreferences.getClassId(this));
            body.addProperty("StudentId", AppPreferences.getStudentId(this));
        }
        request(ApiClient.getInstance(this).getBaseService(), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ClassResourcesActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A body whose Status is not Success shows its Message and skips show, leaving the
                // empty-list text as it was.
                if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(ClassResourcesActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray array = response.body().getAsJsonArray(key);
                ArrayList<T> items = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    items.add(new Gson().fromJson(array.get(i), itemClass));
                }
                show(items);
                // Set only after show, and visible only for a reply with no items.
                findViewById(R.id.txtEmptyList).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ClassResourcesActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The bar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
