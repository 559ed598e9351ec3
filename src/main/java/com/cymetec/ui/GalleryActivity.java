/*
 * Lists events or achievements in a two-column grid, in one of three modes chosen by the
 * extra_activity_from extra. The modes are one student's or teacher's events ("GalleryAdmin"), the
 * school's achievements ("Achievements"), and otherwise the school's events. loadEvents sends the
 * request for the mode, and showEvents turns the reply's Events array into rows, putting an add
 * tile with event id "-1" first when canEdit allows. Clicks on that tile and long presses on
 * achievements lead to addAchievement and a delete dialog. Both go through send, which reloads the
 * grid once the server answers. EventDetailActivity's static dataChanged flag makes onResume
 * reload after a change made there.
 */
package com.cymetec.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.GalleryAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Event;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The school's events ("Gallery") or achievements ("Achievements"), or one student's or teacher's
 * ("GalleryAdmin", with x.ID and extra_entity_for); each opens in EventDetailActivity. Staff add an
 * event or an achievement from the first tile and delete an achievement with a long press.
 */
public class GalleryActivity extends BaseActivity {

    private GalleryAdapter adapter;
    /**
     * The mode, compared without regard to case. A missing extra is null, which matches no mode
     * and falls through to the school's events.
     */
    private String activityFrom;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityFrom = getIntent().getStringExtra("extra_activity_from");
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if ("GalleryAdmin".equalsIgnoreCase(activityFrom)) {
            String name = getIntent().getStringExtra("mountcarmel.intent.extra.name");
            // The name extra wins; without it, the title is the class name extra.
            getSupportActionBar().setTitle(name != null ? name : getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        } else {
            getSupportActionBar().setTitle("Achievements".equalsIgnoreCase(activityFrom) ? R.string.achievements : R.string.gallery);
        }
        loadingDialog = new LoadingDialog(this, "Please wait...");
        adapter = new GalleryAdapter(this, new GalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick(View view, Event event, int position) {
                // "-1" marks only the add tile that showEvents inserts. Every other id is a real
                // event, which opens its details with the current mode.
                if (!event.getEventId().equals("-1")) {
                    startActivity(new Intent(GalleryActivity.this, EventDetailActivity.class)
                            .putExtra("mountcarmel.intent.extra.diary_item", event)
                            .putExtra("extra_activity_from", activityFrom));
                } else if ("Achievements".equalsIgnoreCase(activityFrom)) {
                    // In Achievements mode the add tile opens a dialog here; in events mode it
                    // opens AddEventActivity. GalleryAdmin mode never shows the tile, because
                    // canEdit is false there.
                    addAchievement();
                } else {
                    startActivity(new Intent(GalleryActivity.this, AddEventActivity.class));
                }
            }

            @Override
            public void onItemLongClick(View view, final Event event, int position) {
                // Deleting needs all three conditions: Achievements mode, a user who may edit, and
                // a real achievement rather than the add tile.
                if ("Achievements".equalsIgnoreCase(activityFrom) && canEdit() && !event.getEventId().equals("-1")) {
                    new AlertDialog.Builder(GalleryActivity.this).setTitle(R.string.delete_achievement)
                            .setMessage(" Do you want to delete " + event.getTitle() + " ?")
                            .setNegativeButton(R.string.no, null)
                            .setPositiveButton(R.string.yes, (dialog, which) -> {
                                JsonObject body = new JsonObject();
                                body.addProperty("DbCon", AppPreferences.getDbConnection(GalleryActivity.this));
                                body.addProperty("AchievementId", event.getAchievementId());
                                send(ApiClient.getInstance(GalleryActivity.this).getBaseService()
                                        .deleteAchievements(AppUtils.getRequestHeaders(GalleryActivity.this), body));
                            }).show();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerGallery);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        loadEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that one change causes one reload. Without a
        // change, returning here does not reload.
        if (EventDetailActivity.dataChanged) {
            EventDetailActivity.dataChanged = false;
            loadEvents();
        }
    }

    /** Staff who may add to the gallery, as EventDetailActivity's add tile shows it. */
    private boolean canEdit() {
        int userType = AppPreferences.getUserTypeId(this);
        // GalleryAdmin mode is never editable. In the other modes, user types 1 and 7, or a user
        // for whom isCod holds, may edit.
        return !"GalleryAdmin".equalsIgnoreCase(activityFrom) && (userType == 1 || userType == 7 || AppPreferences.isCod(this));
    }

    private void loadEvents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        Call<JsonObject> call;
        if ("GalleryAdmin".equalsIgnoreCase(activityFrom)) {
            // Defaults to 0 when the caller gives no ID extra. The entity kind is passed from
            // extra_entity_for as given.
            body.addProperty("EntityId", getIntent().getIntExtra("mountcarmel.intent.extra.ID", 0));
            body.addProperty("Entity", getIntent().getStringExtra("extra_entity_for"));
            call = ApiClient.getInstance(this).getBaseService().getEventParticipantDetails(AppUtils.getRequestHeaders(this), body);
        } else if ("Achievements".equalsIgnoreCase(activityFrom)) {
            call = ApiClient.getInstance(this).getBaseService().getAllAchievements(AppUtils.getRequestHeaders(this), body);
        } else {
            call = ApiClient.getInstance(this).getBaseService().getAllEvents4(AppUtils.getRequestHeaders(this), body);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(GalleryActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(GalleryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // All three modes read the same "Events" array. A non-Success reply keeps the
                    // grid that was already shown.
                    showEvents(response.body().getAsJsonArray("Events"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(GalleryActivity.this);
                Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showEvents(JsonArray array) {
        // Boolean fields are read through BooleanTypeAdapter. The Gson instance is built once per
        // reply and reused for every row.
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        List<Event> events = new ArrayList<>();
        // Added before the server's rows, so the add tile sits at position 0.
        if (canEdit()) {
            Event add = new Event();
            add.setEventId("-1");
            add.setEnabled(true);
            events.add(add);
        }
        for (int i = 0; i < array.size(); i++) {
            Event event = gson.fromJson(array.get(i), Event.class);
            // Every row is marked enabled, like the add tile, whatever the reply said.
            event.setEnabled(true);
            events.add(event);
        }
        // Clearing first makes a reload replace the grid rather than append to it.
        adapter.clearItems();
        adapter.addItems(events);
    }

    /** A new achievement's title and details (AddEditAchievements). */
    private void addAchievement() {
        // The two fields are stacked in a vertical layout and read only when Save is pressed.
        // Empty text is sent as it is.
        final EditText title = new EditText(this);
        title.setHint(R.string.title);
        final EditText details = new EditText(this);
        details.setHint(R.string.details);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(title);
        form.addView(details);
        new AlertDialog.Builder(this).setTitle(R.string.add_achievement).setView(form)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    JsonObject body = new JsonObject();
                    body.addProperty("DbCon", AppPreferences.getDbConnection(this));
                    body.addProperty("AchievementId", "0");
                    body.addProperty("Title", title.getText().toString());
                    body.addProperty("Details", details.getText().toString());
                    send(ApiClient.getInstance(this).getBaseService().addEditAchievements(AppUtils.getRequestHeaders(this), body));
                }).show();
    }

    /** Sends a change, then shows its message and the list again. */
    private void send(Call<JsonObject> call) {
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(GalleryActivity.this);
                if (response.isSuccessful() && response.body() != null) {
                    // Any HTTP success shows the server's Message and reloads, whatever its Status
                    // says.
                    Toast.makeText(GalleryActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    loadEvents();
                } else {
                    // On an HTTP error the grid is not reloaded.
                    Toast.makeText(GalleryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(GalleryActivity.this);
                Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
