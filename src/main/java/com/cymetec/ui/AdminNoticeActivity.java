package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.activity.BaseActivity;

import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.adapter.AdapterHorizontalList;
import com.cymetec.adapter.AdminDiarySummaryAdapter;
import com.cymetec.adapter.AdminNoticeAdapter;
import com.cymetec.adapter.AdminSyllabusSummaryAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.ClassSelectDialog;
import com.cymetec.model.DayItem;
import com.cymetec.model.DiarySummary;
import com.cymetec.model.Notice2;
import com.cymetec.model.SchoolClass;
import com.cymetec.model.SyllabusAssignment;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's summary of one day, class by class: the notices (NoticeSummary), or with CALL_FROM
 * "Syllabus Summary" the syllabus covered (SyllabusSummary), or with "Diary Summary"/"Planner
 * Summary" the planner entries (DairySummary). A strip of the last seven days picks the date; the
 * filter button picks one class or all.
 */
public class AdminNoticeActivity extends BaseActivity {

    TextView mTxtEmpty;
    TextView mTxtDate;
    FloatingActionButton fabFiltre;
    RecyclerView mRecyclerView;
    Toolbar mActionBarToolbar;
    RecyclerView mRecyclerViewTime;

    private String callFrom = "Notice Summary";
    private final Calendar calendar = Calendar.getInstance();
    private int classId = -1;
    private final ArrayList<SchoolClass> classes = new ArrayList<>();
    private AdminNoticeAdapter noticeAdapter;
    private AdminSyllabusSummaryAdapter syllabusAdapter;
    private AdminDiarySummaryAdapter diaryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("mountcarmel.intent.extra.CALL_FROM")) {
            callFrom = getIntent().getStringExtra("mountcarmel.intent.extra.CALL_FROM");
        }
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(callFrom);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new AdminNoticeAdapter((view, model, position) -> { });
        syllabusAdapter = new AdminSyllabusSummaryAdapter((view, item, position) -> { });
        diaryAdapter = new AdminDiarySummaryAdapter((view, item, position) -> { });
        mRecyclerView.setAdapter(isSyllabus() ? syllabusAdapter : isDiary() ? diaryAdapter : noticeAdapter);

        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        AdapterHorizontalList days = new AdapterHorizontalList(this, mRecyclerViewTime, (view, item, position) -> {
            calendar.setTimeInMillis(item.timeInMillis);
            loadSummary();
        });
        mRecyclerViewTime.setAdapter(days);
        List<DayItem> items = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -6);
        for (int i = 0; i < 7; i++) {
            items.add(new DayItem(DateUtils.formatDate("EEE", day.getTimeInMillis()), DateUtils.formatDate("dd", day.getTimeInMillis()),
                    DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()), day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        days.addItems(items);
        loadClasses();
        loadSummary();
    }

    private boolean isSyllabus() {
        return "Syllabus Summary".equalsIgnoreCase(callFrom);
    }

    private boolean isDiary() {
        return "Diary Summary".equalsIgnoreCase(callFrom) || "Planner Summary".equalsIgnoreCase(callFrom);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            new ClassSelectDialog(this, classes, classId, new ClassSelectDialog.ClassSelectListener() {
                @Override
                public void onClassSelected(int id, String name) {
                    classId = id;
                    loadSummary();
                }
            }).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("Date", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        body.addProperty("ClassId", classId);
        return body;
    }

    private void loadClasses() {
        SchoolClass all = new SchoolClass();
        all.setClassId(-1);
        all.setName("All");
        classes.add(all);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("Id", -1);
        ApiClient.getInstance(this).getBaseService().getAllClasses(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null && response.body().has("Classes")) {
                    classes.addAll(new Gson().fromJson(response.body().getAsJsonArray("Classes"), new TypeToken<List<SchoolClass>>() { }.getType()));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void loadSummary() {
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        Call<JsonObject> call = isSyllabus() ? ApiClient.getInstance(this).getBaseService().syllabusSummary(AppUtils.getRequestHeaders(this), request())
                : isDiary() ? ApiClient.getInstance(this).getBaseService().dairySummary(AppUtils.getRequestHeaders(this), request())
                : ApiClient.getInstance(this).getBaseService().noticeSummary(AppUtils.getRequestHeaders(this), request());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AdminNoticeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(AdminNoticeActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray rows = response.body().getAsJsonArray("Summary");
                Gson gson = new Gson();
                if (isSyllabus()) {
                    syllabusAdapter.clear();
                    syllabusAdapter.addSummaries(gson.fromJson(rows, new TypeToken<List<SyllabusAssignment>>() { }.getType()));
                } else if (isDiary()) {
                    diaryAdapter.clearItems();
                    diaryAdapter.addItems(gson.fromJson(rows, new TypeToken<List<DiarySummary>>() { }.getType()));
                } else {
                    noticeAdapter.clear();
                    noticeAdapter.addNotices(gson.fromJson(rows, new TypeToken<List<Notice2>>() { }.getType()));
                }
                mTxtEmpty.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AdminNoticeActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
