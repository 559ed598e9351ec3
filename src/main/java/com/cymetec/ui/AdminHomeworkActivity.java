package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.AdapterHorizontalList;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.PreviousWorkAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.DayItem;
import com.cymetec.model.Homework;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The works given on a date, class by class (GetWorksByDate), with a week strip to change the
 * date, as AdminNoticeActivity shows notices; a work opens its details.
 */
public class AdminHomeworkActivity extends BaseActivity {

    private PreviousWorkAdapter adapter;
    private LoadingDialog loadingDialog;
    private TextView mTxtDate;
    private RecyclerView mRecyclerViewTime;
    private long selectedMillis;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Homework");
        mTxtDate = findViewById(R.id.date);
        mRecyclerViewTime = findViewById(R.id.recyclerTime);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PreviousWorkAdapter((view, homework, position) -> openDetails(homework));
        RecyclerView recyclerView = findViewById(R.id.recyclerClasses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        showDate(Calendar.getInstance().getTimeInMillis());
    }

    /** Shows the date, the week strip around it and the works of that date. */
    private void showDate(long millis) {
        selectedMillis = millis;
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", millis));
        List<DayItem> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            calendar.setTimeInMillis(millis);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);
            days.add(new DayItem(DateFormat.format("EEE", calendar).toString(), DateFormat.format("dd", calendar).toString(),
                    DateFormat.format("dd", millis).toString(), calendar.getTimeInMillis()));
        }
        AdapterHorizontalList dayAdapter = new AdapterHorizontalList(this, mRecyclerViewTime, (view, item, position) -> showDate(item.timeInMillis));
        dayAdapter.addItems(days);
        mRecyclerViewTime.setAdapter(dayAdapter);
        fetchWorks();
    }

    private void fetchWorks() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("Date", DateUtils.formatDate("MM/dd/yyyy", selectedMillis));
        adapter.clearItems();
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getWorksByDate(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(AdminHomeworkActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AdminHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(AdminHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    showWorks(response.body().getAsJsonArray("Works"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(AdminHomeworkActivity.this);
                Toast.makeText(AdminHomeworkActivity.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showWorks(JsonArray array) {
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        List<Homework> works = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            works.add(gson.fromJson(array.get(i), Homework.class));
        }
        findViewById(R.id.empty).setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.addItems(works);
    }

    private void openDetails(Homework homework) {
        Intent intent = new Intent(this, ViewDetailsActivity.class);
        intent.putExtra("mountcarmel.intent.extra.TYPE", homework.getWorkType());
        intent.putExtra(AppUtils.EXTRA_TITLE, homework.getTitle());
        intent.putExtra("mountcarmel.intent.extra.DESCRIPTION", homework.getDesc());
        intent.putExtra("mountcarmel.intent.extra.SUBJECT", homework.getSubject());
        intent.putExtra("mountcarmel.intent.extra.TEACHER", homework.getTeacherName());
        intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", homework.getClassName());
        intent.putExtra("mountcarmel.intent.extra.WORK_ID", homework.getWorkId());
        intent.putExtra("mountcarmel.intent.extra.APPROVAL_STATUS", homework.getApprovalStatus());
        intent.putParcelableArrayListExtra("mountcarmel.intent.extra.IMAGES", homework.getWorkImages());
        intent.putExtra("mountcarmel.intent.extra.CALL_FROM", AdminHomeworkActivity.class.getSimpleName());
        intent.putExtra("mountcarmel.intent.extra.is_admin", true);
        startActivity(intent);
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
