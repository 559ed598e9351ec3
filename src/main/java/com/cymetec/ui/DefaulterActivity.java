/*
 * Shows unpaid fee receipts (defaulters) fetched from the server, lets the user filter them by fee
 * schedule, and can send a notification to them. onCreate binds the views, sets up the empty-state
 * image and text, and starts two asynchronous requests. One request fills feeSchedules for the
 * filter dialog. The other fills the adapter with receipts for the current feeScheduleId. Choosing
 * a schedule updates feeScheduleId, scheduleLabel and the title, then reloads the list, and the
 * bell item confirms and then posts a notify request for that same schedule. All three requests
 * share one LoadingDialog, and the stored IsEasyFee flag picks the unpaid-fee endpoint and hides
 * the filter item.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.DefaulterAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.dialog.ScheduleDialog;
import com.cymetec.model.FeeDue;
import com.cymetec.model.FeeSchedule;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class DefaulterActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until then.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    /**
     * Created in onCreate. Both loaders clear it before their request, and only loadDefaulters
     * gives it data.
     */
    private DefaulterAdapter adapter;
    /**
     * Shared by all three requests. Each response path closes it, either with dismiss() after an
     * isShowing() check or with dismissSafely.
     */
    private LoadingDialog progressDialog;
    /**
     * -1 stands for all schedules. It equals the id of the synthetic "All" entry at the head of
     * feeSchedules, and it is the FeeScheduleId sent until the user picks another schedule.
     */
    private int feeScheduleId = -1;
    /**
     * Spliced into the confirm message with a space on each side of the picked label. The default
     * "" gives "...for schedule ?", while a pick of "Term 1" gives "...for  Term 1 schedule ?".
     */
    private String scheduleLabel = "";
    /**
     * Handed to ScheduleDialog. It starts empty, so opening the filter before schedules arrive
     * passes an empty list, and each successful load replaces it rather than appending.
     */
    private ArrayList<FeeSchedule> feeSchedules = new ArrayList<>();
    /**
     * Rebuilt from each successful unpaid-fee response before it is handed to the adapter.
     */
    private ArrayList<FeeDue> feeReceipts;

    /**
     * Loads the schedule list for the filter dialog. When offline it only shows a toast and
     * returns before the dialog or adapter are touched. On "Success" it replaces feeSchedules with
     * "All" followed by the server entries, but only when the server list is non-empty; an empty
     * list leaves feeSchedules empty.
     */
    private void loadFeeSchedules() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Clears the shown receipts. onCreate calls loadDefaulters right after this, which clears
        // again and refills.
        adapter.clear();
        JsonObject params = new JsonObject();
        // Every request in this activity sends the stored DbCon value.
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        Call<JsonObject> call = ApiClient.getInstance(this).getBaseService().getFeeScheduleList(AppUtils.getRequestHeaders(this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The dialog is closed before the status is read, so the "OK", "Success"
                        // and error branches below all leave it closed.
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(DefaulterActivity.this);
                        }
                        // An "OK" status carries nothing to parse here.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            feeReceipts = new ArrayList<>();
                            JsonArray jsonElements = response.body().get("ListOfFeeSchedule").getAsJsonArray();
                            feeSchedules = new ArrayList<>();
                            if (jsonElements.size() > 0) {
                                // Registers BooleanTypeAdapter for primitive boolean, so
                                // FeeSchedule's boolean fields are read through it. serializeNulls
                                // affects only output and not this parsing.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                // Its id "-1" equals the default feeScheduleId, so "All" lines up
                                // with the unfiltered state.
                                FeeSchedule sch = new FeeSchedule();
                                sch.setFeeScheduleId("-1");
                                sch.setScheduleName("All");
                                feeSchedules.add(sch);
                                for (int i = 0; i < jsonElements.size(); i++) {
                                    FeeSchedule schedule = gson.fromJson(jsonElements.get(i).getAsJsonObject(), FeeSchedule.class);
                                    feeSchedules.add(schedule);
                                }
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Any status other than OK or Success shows the server's "Message"
                            // text.
                            Toast.makeText(DefaulterActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(DefaulterActivity.this);
                        }
                        // A successful HTTP code with no body shows the HTTP reason phrase
                        // instead.
                        Toast.makeText(DefaulterActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(DefaulterActivity.this);
                    }
                    Toast.makeText(DefaulterActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // Transport or conversion failure: close the dialog and show the generic
                // not-responding text.
                if (progressDialog != null) {
                    progressDialog.dismissSafely(DefaulterActivity.this);
                }
                Toast.makeText(DefaulterActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches unpaid receipts for feeScheduleId (-1 meaning all) and shows them, or shows the
     * no-record layout when the server returns an empty array. The stored IsEasyFee flag decides
     * which endpoint is called.
     */
    private void loadDefaulters() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        adapter.clear();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        // Sent as a number. Before any filter pick this is -1.
        params.addProperty("FeeScheduleId", feeScheduleId);

        SchoolDbWriter schoolDbWriter = new SchoolDbWriter();

        Call<JsonObject> call = null;
        // Easy-fee schools use a separate endpoint with the same parameters. onCreateOptionsMenu
        // hides the filter for them, so feeScheduleId stays -1 on this path.
        if (schoolDbWriter.isEasyFeeEnabled(this, "IsEasyFee")){
            call = ApiClient.getInstance(this).getBaseService().getUnpaidEasyFee(AppUtils.getRequestHeaders(this), params);
        }else {
            call = ApiClient.getInstance(this).getBaseService().getUnpaidFee(AppUtils.getRequestHeaders(this), params);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // "OK" only closes the dialog, so the list stays empty as cleared above.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            feeReceipts = new ArrayList<>();
                            JsonArray jsonElements = response.body().get("UnpaidFeeReceipts").getAsJsonArray();
                            if (jsonElements.size() > 0) {
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                for (int i = 0; i < jsonElements.size(); i++) {
                                    FeeDue feeReceipt = gson.fromJson(jsonElements.get(i).getAsJsonObject(), FeeDue.class);
                                    feeReceipts.add(feeReceipt);
                                }
                                // Hides the empty view in case an earlier empty result had shown
                                // it.
                                mLayoutNoRecord.setVisibility(View.GONE);
                                // The adapter gets the new list, then notifyDataSetChanged redraws
                                // the rows.
                                adapter.setDefaulterItems(feeReceipts);
                                adapter.notifyDataSetChanged();


                            } else {
                                // Nothing else is cleared here, because adapter.clear() already
                                // emptied the list before the request.
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                            // Runs after both the filled and the empty branch, so the dialog
                            // closes once the list state is final.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(DefaulterActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(DefaulterActivity.this);
                        }
                        Toast.makeText(DefaulterActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(DefaulterActivity.this);
                    }
                    Toast.makeText(DefaulterActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismissSafely(DefaulterActivity.this);
                }
                Toast.makeText(DefaulterActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Order matters here. Views are bound before any field use, and progressDialog and adapter
     * must exist before the two load calls, because both loaders call progressDialog.show() and
     * adapter.clear() synchronously.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
        mLayout.setVisibility(View.VISIBLE);
        // The title starts at "All" to match feeScheduleId -1.
        getSupportActionBar().setTitle("Defaulters" + " - All");
        mRecyclerView.setHasFixedSize(true);
        Drawable img = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.defaulter);
        // Tints a mutated copy taken from the constant state, so the colour filter does not change
        // other drawables that share that state.
        img = img.getConstantState().newDrawable().mutate();
        // MULTIPLY blends the icon's colours with #97afc3.
        img.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        // setBackground exists only from API 16 (JELLY_BEAN). Older devices get the drawable as
        // the image instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mImgHW.setBackground(img);
        else
            mImgHW.setImageDrawable(img);
        mTxtEmpty.setText("Defaulter not found.");
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Row clicks are accepted but do nothing.
        adapter = new DefaulterAdapter(new DefaulterAdapter.DefaulterClickListener() {
            @Override
            public void onItemClick(View p, FeeDue obj, int pos) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Both requests run asynchronously, and their responses may arrive in either order.
        loadFeeSchedules();
        loadDefaulters();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    /**
     * Item ids must match the switch in onOptionsItemSelected: id 2 is the filter and id 1 is the
     * bell. The filter is added only when easy fee is off, and the order values place the bell
     * before the filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        SchoolDbWriter schoolDbWriter = new SchoolDbWriter();
        if (!schoolDbWriter.isEasyFeeEnabled(this, "IsEasyFee")) {
            menu.add(Menu.NONE, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_filter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        menu.add(Menu.NONE, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_notification_bell)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Closes the loading dialog before the activity is torn down, so its window is not left
     * attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }
        super.onDestroy();

    }

    /**
     * Posts a notify request for the current feeScheduleId, together with the easy-fee flag and
     * the school values from preferences. It is reached only from the Yes button of the confirm
     * dialog.
     */
    private void sendNotification() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        params.addProperty("FeeScheduleId", feeScheduleId);
        params.addProperty("IsEasyFee", AppPreferences.isEasyFee(this));
        params.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        params.addProperty("SchoolId", AppPreferences.getSchoolCode(this));
        Call<JsonObject> call = ApiClient.getInstance(this).getBaseService().notifyDefaulters(AppUtils.getRequestHeaders(this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Collects the toast text from every branch. "OK" returns early, closing the
                // dialog with no toast.
                String message = "";
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A "Success" status shows a fixed confirmation rather than the server's
                        // message.
                        message = "Notification sent successfully.";
                    } else {
                        message = response.body().get("Message").getAsString();
                    }
                } else {
                    // Covers both a failed HTTP code and a null body, using the HTTP reason
                    // phrase.
                    message = response.message();
                }
                Toast.makeText(DefaulterActivity.this, message, Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissSafely(DefaulterActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismissSafely(DefaulterActivity.this);
                }
                Toast.makeText(DefaulterActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks before notifying. Yes runs sendNotification and No only closes the dialog. The message
     * uses scheduleLabel, which is "" until a schedule has been picked.
     */
    private void showNotifyConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Are you sure you want to notify defaulters for " + scheduleLabel + "schedule ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendNotification();
                    }
                }).create();
        dialog.show();

    }

    /**
     * Ids 1 and 2 break out of the switch and fall through to super. Home finishes the activity
     * and returns true directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showNotifyConfirmDialog();
                break;
            case 2:
                FragmentManager fm = getSupportFragmentManager();
                // Passes the current schedule list and id to ScheduleDialog. The callback applies
                // the pick and reloads the list.
                ScheduleDialog dialog = new ScheduleDialog(DefaulterActivity.this, feeSchedules, feeScheduleId, new ScheduleDialog.ScheduleSelectListener() {
                    @Override
                    public void onScheduleSelected(int id, String label) {
                        // feeScheduleId must be set before loadDefaulters reads it into the
                        // request.
                        feeScheduleId = id;
                        scheduleLabel = " " + label + " ";
                        getSupportActionBar().setTitle("Defaulters" + " - " + label);
                        loadDefaulters();
                    }
                });
                dialog.show(fm, "");
                break;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
