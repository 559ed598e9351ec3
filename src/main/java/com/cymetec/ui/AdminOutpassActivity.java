/*
 * Shows an admin the outpasses for one chosen date, with a week strip of days, a date label that
 * opens a picker, and a list fetched from the server. The label text is what the query sends:
 * onCreate, a day tap and the picker all rewrite mTxtDate, and fetchOutpasses posts that text with
 * the stored DbCon to getAllOutPasses, then fills OutpassAdapter or shows the empty view. Tapping
 * a row's contact number dials it once the contact permission is held, with selectedOutpass
 * remembering the row across the permission request, and tapping the eye icon opens the outpass
 * PDF by URL. setupRecyclerViews must run before setupDateStrip, which clears the adapter that
 * setupRecyclerViews creates.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.activity.BaseActivity;
import base.network.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.adapter.AdapterHorizontalList;
import com.cymetec.adapter.OutpassAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.DayItem;
import com.cymetec.model.OutPass2;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Admin view for outpasses.
 */
public class AdminOutpassActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call and after unbinding.
     */
    @BindView(R.id.recyclerTime)    RecyclerView mRecyclerViewTime;
    @BindView(R.id.date)            TextView mTxtDate;
    @BindView(R.id.recyclerClasses) RecyclerView mRecyclerView;
    @BindView(R.id.fab)             FloatingActionButton fabFiltre;
    @BindView(R.id.toolbar)         Toolbar mActionBarToolbar;
    @BindView(android.R.id.empty)   TextView mTxtEmpty;

    private OutpassAdapter outpassAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Row whose number is dialled after a permission grant; overwritten on every row click.
     */
    private OutPass2 selectedOutpass;
    /**
     * Date the picker last chose; it seeds the picker's initial day and, in onCreate, the label's
     * first text.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Set only by the picker so the next setupDateStrip call fetches once and then clears it.
     */
    private boolean dateChanged;

    @Override protected int getLayoutId() { return R.layout.activity_timetable; }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every later step, since all of them touch bound views.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
        setupRecyclerViews();
        loadingDialog = new LoadingDialog(this, "Please wait...");
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        // The strip is built from the label text parsed back, so it starts from the same day the
        // query will send.
        setupDateStrip(this, DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
        // Offline, onCreate stops after building the strip and no fetch is made; a later day tap
        // or picker choice tries again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        fetchOutpasses();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) { super.onCreateOptionsMenu(menu); return true; }

    @Override protected void onDestroy() {
        // Dismissed here so the dialog is not left showing once the activity is destroyed.
        if (loadingDialog != null) loadingDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 4 matches requestContactPermission; any other request code is left to the
        // superclass.
        if (requestCode == 4) {
            boolean granted = PermissionUtils.isGranted(grantResults);
            // On a grant the number of selectedOutpass is dialled once the snackbar appears; on a
            // denial a longer snackbar only reports it.
            Snackbar.Callback cb = granted
                    ? new Snackbar.Callback() { @Override public void onShown(Snackbar s) {
                        super.onShown(s); AppUtils.callNumber(AdminOutpassActivity.this,
                                selectedOutpass.getContactNo()); } }
                    : new Snackbar.Callback() { @Override public void onDismissed(Snackbar s, int e) { super.onDismissed(s, e); } };
            String msg = granted
                    ? "Permission granted." : "Permissions not granted. ";
            int duration = granted ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG;
            Snackbar.make(mRecyclerView, msg, duration).addCallback(cb).show();
        } else { super.onRequestPermissionsResult(requestCode, permissions, grantResults); }
    }

    @OnClick(R.id.fab)
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Builds seven DayItem entries for the week containing date, from the locale's first weekday
     * onward, each also carrying the selected day-of-month so the adapter can mark it. For a
     * Wednesday the 10th with Sunday first, the cells run from Sun 07 to Sat 13, all tagged "10".
     */
    private void setupDateStrip(Context context, Date date) {
        List<DayItem> items = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            // A fresh Calendar each pass resets to the week start, so the i-day offsets do not
            // accumulate.
            Calendar cal = Calendar.getInstance(); cal.setTime(date);
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek()); cal.add(Calendar.DAY_OF_YEAR, i);
            Date d = cal.getTime();
            items.add(new DayItem((String) DateFormat.format("EEE", d),
                    (String) DateFormat.format("dd", d),
                    (String) DateFormat.format("dd", date), cal.getTimeInMillis()));
        }
        // Each rebuild empties the list so rows from the previous date are not shown while the
        // next fetch runs; this needs outpassAdapter already created.
        outpassAdapter.clear();
        AdapterHorizontalList dayAdapter = new AdapterHorizontalList(context, mRecyclerViewTime,
                new AdapterHorizontalList.OnDayClickListener() {
                    // A day tap writes that day to the label, highlights the tapped cell, empties
                    // and refetches the list, then rebuilds the strip around the tapped day.
                    @Override public void onDayClick(View v, DayItem dayItem, int position) {
                        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", dayItem.timeInMillis));
                        TextView dayTxt = (TextView) v.findViewById(R.id.txtDate);
                        dayTxt.setTextColor(AppUtils.getColorCompat(context, android.R.color.white));
                        dayTxt.setBackgroundColor(AppUtils.getColorCompat(context, R.color.theme_primary));
                        outpassAdapter.clear(); loadingDialog.show(); fetchOutpasses();
                        setupDateStrip(getApplicationContext(), new Date(dayItem.timeInMillis));
                    }
                });
        dayAdapter.addItems(items);
        mRecyclerViewTime.setAdapter(dayAdapter);
        // Only a picker choice sets dateChanged, so the onCreate rebuild and day-tap rebuilds do
        // not fetch here; a day tap has already fetched.
        if (dateChanged) { loadingDialog.show(); fetchOutpasses(); dateChanged = false; }
    }

    @SuppressLint("SetTextI18n")
    private void setupRecyclerViews() {
        mRecyclerView.setHasFixedSize(true); mRecyclerViewTime.setHasFixedSize(true);
        // The date strip scrolls horizontally, while the outpass list below scrolls vertically.
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { showDatePicker(); }
        });
        // The "Outpasses" title is set only when the activity was started with extras.
        if (getIntent().getExtras() != null) getSupportActionBar().setTitle("Outpasses");
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        // A contact tap dials if the permission is held, else shows a rationale snackbar whose OK
        // asks for it, else asks directly; an eye tap opens the PDF.
        outpassAdapter = new OutpassAdapter(new OutpassAdapter.OutpassClickListener() {
            @Override public void onItemClick(View v, OutPass2 obj, int position) {
                selectedOutpass = obj;
                switch (v.getId()) {
                    case R.id.txtContactNo:
                        if (PermissionUtils.hasPermissions(AdminOutpassActivity.this, PermissionUtils.CONTACT_PERMISSIONS))
                            AppUtils.callNumber(AdminOutpassActivity.this, obj.getContactNo());
                        else if (PermissionUtils.shouldShowRationale(AdminOutpassActivity.this, PermissionUtils.CONTACT_PERMISSIONS))
                            Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override public void onClick(View v2) { requestContactPermission(); }
                                    }).show();
                        else requestContactPermission();
                        break;
                    case R.id.imgEye:
                        // No separator is added after the host, so the stored host URL must supply
                        // its own; school 12 and outpass 345 give host + "Outpass/12/345.pdf".
                        String path = AppPreferences.getHostUrl(AdminOutpassActivity.this)
                                + "Outpass/" + AppPreferences.getSchoolId(AdminOutpassActivity.this)
                                + "/" + obj.getOutPassId() + ".pdf";
                        // ACTION_VIEW hands the URL to whichever installed app handles it.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                        startActivity(i); break;
                }
            }
        });
        mRecyclerView.setAdapter(outpassAdapter); mRecyclerView.setAdapter(outpassAdapter);
    }

    @SuppressLint("NewApi")
    private void requestContactPermission() { requestPermissions(PermissionUtils.CONTACT_PERMISSIONS, 4); }

    /**
     * Network is checked again because day taps and the picker call this directly; when offline,
     * any open loading dialog is dismissed.
     */
    private void fetchOutpasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (loadingDialog != null) loadingDialog.dismiss(this);
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        // The search string is the label's text in "MMM dd, yyyy" form, so whatever the label
        // shows is what the server filters on.
        jsonObject.addProperty("Searchstring", mTxtDate.getText().toString());
        ApiClient.getInstance(this).getBaseService().getAllOutPasses(
                AppUtils.getRequestHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> result) {
                if (result.isSuccessful() && result.body() != null) {
                    // "Success" is compared case-insensitively; any other status shows the
                    // server's Message and the empty view.
                    if (result.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray array = result.body().getAsJsonArray("OutPasses");
                        ArrayList<OutPass2> outpasses = new ArrayList<>();
                        if (array.size() > 0) {
                            // Each OutPasses entry is parsed with Gson, using BooleanTypeAdapter
                            // for boolean fields.
                            Gson gson = new GsonBuilder().serializeNulls()
                                    .registerTypeAdapter(boolean.class, new com.cymetec.adapter.BooleanTypeAdapter()).create();
                            for (int i = 0; i < array.size(); i++)
                                outpasses.add(gson.fromJson(array.get(i).getAsJsonObject(), OutPass2.class));
                            // Clearing before adding makes a response replace the rows rather than
                            // append to them.
                            outpassAdapter.clear(); outpassAdapter.addItems(outpasses);
                            outpassAdapter.notifyDataSetChanged();
                            mTxtEmpty.setVisibility(View.GONE); mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // An empty array only swaps in the empty view; the adapter is not
                            // cleared here.
                            mTxtEmpty.setVisibility(View.VISIBLE); mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(AdminOutpassActivity.this,
                                result.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        mTxtEmpty.setVisibility(View.VISIBLE); mRecyclerView.setVisibility(View.GONE);
                    }
                } else Toast.makeText(AdminOutpassActivity.this, result.message(), Toast.LENGTH_SHORT).show();
                // The dialog is dismissed on every response outcome, and onFailure below does the
                // same.
                if (loadingDialog != null) loadingDialog.dismiss(AdminOutpassActivity.this);
            }
            @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AdminOutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismiss(AdminOutpassActivity.this);
            }
        });
    }

    private void showDatePicker() {
        // Any earlier "date_dialog" fragment is removed so only one picker is shown, and the back
        // stack entry lets Back close it.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) ft.remove(prev); ft.addToBackStack(null);
        DatePickerDialog dialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        dateChanged = true; Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year); cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);
                        // Updating calendar makes the next picker open at this date.
                        calendar.set(Calendar.YEAR, year); calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        String formattedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                        mTxtDate.setText(formattedDate);
                        // Only a date inside the session rebuilds the strip, which fetches because
                        // dateChanged is set; outside it the label keeps the chosen date, a toast
                        // is shown, and dateChanged stays set.
                        if (AppUtils.isWithinSession(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()), AdminOutpassActivity.this)) {
                            mTxtDate.setText(formattedDate);
                            setupDateStrip(AdminOutpassActivity.this, DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
                        } else Toast.makeText(AdminOutpassActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show(ft, "date_dialog"); AppUtils.loadSessionRange(this, dialog);
    }
}
