/*
 * Loads the list once in onCreate and again each time the filter dialog reports a choice, clearing
 * the adapter before adding the new rows. Every request starts from request(), which carries the
 * stored database connection and the logged-in entity. The fetch adds the filter, and the
 * mark-read call adds the notification detail id. A tap on an unread row marks it on the service;
 * on success the model is updated and the row is either dropped or redrawn, depending on the
 * filter. Replies go through succeeded, which shows a message on anything but Success.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.NotificationAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.NotificationFilterDialog;
import com.cymetec.model.Notification2;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's notifications (RetreiveNotifications), all, unread or read as the filter
 * dialog sets; a tap on an unread one marks it read (MarkNotificationRead), so the dashboard's
 * count of new ones, which the service gives, falls.
 */
public class NotificationActivity extends BaseActivity implements NotificationAdapter.NotificationClickListener,
        NotificationFilterDialog.OnFilterSelectedListener {

    /**
     * This activity is the adapter's click listener, so taps on rows arrive in onItemClick.
     */
    private NotificationAdapter adapter;
    /** -1 all, 0 unread, 1 read, as NotificationFilterDialog gives it. */
    private int filter = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(R.string.notifications);
        adapter = new NotificationAdapter(this);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);
        // The first load uses the default filter of -1, so it shows all notifications.
        loadNotifications();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The dialog gets the current filter, and this activity as the listener that receives
            // the choice.
            new NotificationFilterDialog(this, filter, this).show(getSupportFragmentManager(), "NotificationFilterDialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFilterSelected(int filterId) {
        // The filter is stored before the load, so both the fetch and later taps use the new
        // value.
        filter = filterId;
        loadNotifications();
    }

    /**
     * Each call builds a fresh object, so the keys that one request adds never carry into another.
     */
    private JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        body.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));
        return body;
    }

    private void loadNotifications() {
        JsonObject body = request();
        body.addProperty("Filter", filter);
        ApiClient.getInstance(this).getBaseService().retreiveNotifications(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // On failure, succeeded has already shown a message, and the rows already
                        // shown stay as they were.
                        if (succeeded(response)) {
                            List<Notification2> notifications = new Gson().fromJson(response.body().get("Notifications"),
                                    new TypeToken<List<Notification2>>() {
                                    }.getType());
                            // The adapter is cleared before the add, so a filter change replaces
                            // the rows rather than appending to them.
                            adapter.clearNotifications();
                            adapter.addNotifications(notifications);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onItemClick(View view, final Notification2 notification, final int position, boolean isChecked) {
        // A tap on a read row does nothing and sends no request.
        if (notification.isRead()) {
            return;
        }
        JsonObject body = request();
        body.addProperty("NotificationDetailId", notification.getNotificationDetailId());
        ApiClient.getInstance(this).getBaseService().markNotificationRead(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (succeeded(response)) {
                            // The model changes only after the service reports success, so after a
                            // failed call the row stays unread and can be tapped again.
                            notification.setRead(true);
                            // Under the unread filter the row goes; otherwise it is shown as read.
                            if (filter == 0) {
                                adapter.removeNotification(notification);
                            } else {
                                // Only this row is redrawn, showing it as read.
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(NotificationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** True for a "Success" reply; otherwise shows the service's message. */
    private boolean succeeded(Response<JsonObject> response) {
        // Retrofit leaves body null for non-2xx codes, so those show response.message(); a 2xx
        // reply whose Status is not Success shows the service's Message.
        if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            return true;
        }
        Toast.makeText(this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
        return false;
    }
}
