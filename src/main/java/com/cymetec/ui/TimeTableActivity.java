package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.TimetableAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.TeacherTimetableDialog;
import com.cymetec.model.TimetableSlot;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A teacher's week (GetTeacherTimeTable for "mountcarmel.intent.extra.TEACHER_ID"), one weekday
 * tab at a time. A period's buttons, its menu and its dialog (TeacherTimetableDialog) open the
 * screens for that period's class and subject.
 */
public class TimeTableActivity extends BaseActivity {

    private static final String[] DAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    private int teacherId;
    private final ArrayList<TimetableSlot> week = new ArrayList<>();
    private TimetableAdapter adapter;
    private TabLayout tabLayout;
    private View emptyView;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_teacher_timetable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tab_timetable));
        teacherId = getIntent().getIntExtra("mountcarmel.intent.extra.TEACHER_ID", 0);
        emptyView = findViewById(R.id.relative_no_record);

        RecyclerView recyclerView = findViewById(R.id.recyclerTimetable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TimetableAdapter(new TimetableAdapter.OnTimetableActionListener() {
            @Override
            public void onItemAction(View v, TimetableSlot item, int pos) {
                onPeriodAction(v, item, pos);
            }
        });
        recyclerView.setAdapter(adapter);

        tabLayout = findViewById(R.id.tab_layout);
        String today = DateUtils.getCurrentDate("EEE");
        for (String day : DAYS) {
            tabLayout.addTab(tabLayout.newTab().setText(day), day.equalsIgnoreCase(today));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showDay();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadingDialog = new LoadingDialog(this, "Please wait...");
        loadTimetable();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadTimetable() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        request.addProperty("TeacherId", teacherId);
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getTeacherTimeTable(AppUtils.getRequestHeaders(this), request)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(TimeTableActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonArray slots = response.body().getAsJsonArray("TimeTableData");
                        week.clear();
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        for (int i = 0; i < slots.size(); i++) {
                            week.add(gson.fromJson(slots.get(i), TimetableSlot.class));
                        }
                        showDay();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(TimeTableActivity.this);
                        Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The periods of the selected weekday ("DayOfWeek" starts with the tab's short name). */
    private void showDay() {
        String day = DAYS[Math.max(tabLayout.getSelectedTabPosition(), 0)];
        ArrayList<TimetableSlot> periods = new ArrayList<>();
        for (TimetableSlot slot : week) {
            if (slot.getDayOfWeek() != null && slot.getDayOfWeek().regionMatches(true, 0, day, 0, 3)) {
                periods.add(slot);
            }
        }
        adapter.clearItems();
        adapter.addItems(periods);
        emptyView.setVisibility(periods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The row buttons and the row menu (whose codes are syllabus 1, notice 2, diary 3, attendance
     * 4, warning cards 5, test 6, appreciation cards 7) lead to the dialog's options; the menu
     * icon opens the dialog.
     */
    private void onPeriodAction(View v, final TimetableSlot slot, int code) {
        if (v.getId() == R.id.btn_attendance) {
            open(1, slot);
        } else if (v.getId() == R.id.btn_homework) {
            open(2, slot);
        } else if (v.getId() == R.id.btn_notice) {
            open(3, slot);
        } else if (v.getId() == R.id.btn_syllabus) {
            open(4, slot);
        } else if (v.getId() == R.id.img_menu) {
            new TeacherTimetableDialog(this, slot.isClassIncharge(), new TeacherTimetableDialog.TimetableListener() {
                @Override
                public void onTimetableSelected(int which) {
                    open(which, slot);
                }
            }).show(getSupportFragmentManager(), "");
        } else {
            int[] menuToOption = {0, 4, 3, 5, 1, 6, 8, 7};
            open(menuToOption[code], slot);
        }
    }

    /**
     * Opens the screen for TeacherTimetableDialog's option: attendance 1, homework 2, notice 3,
     * syllabus 4, diary 5, warning cards 6, appreciation cards 7, test 8 (cancel 9 opens nothing).
     */
    private void open(int option, TimetableSlot slot) {
        String today = DateUtils.getCurrentDate("MMM dd, yyyy");
        Intent intent;
        switch (option) {
            case 1:
                intent = new Intent(this, AttendanceActivity.class)
                        .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", slot.getTeacherClassId())
                        .putExtra("mountcarmel.intent.extra.SELECTED_DATE", today)
                        .putExtra("mountcarmel.intent.extra.CLASS_NAME", slot.getClassName())
                        .putExtra("mountcarmel.intent.extra.SUBID", String.valueOf(slot.getSubjectId()))
                        .putExtra("mountcarmel.intent.extra.DATE", true)
                        .putExtra("extra_activity_from", slot.isClassIncharge());
                break;
            case 2:
                intent = new Intent(this, HomeworkTabActivity.class)
                        .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", slot.getTeacherClassId())
                        .putExtra("mountcarmel.intent.extra.CLASS_NAME", slot.getClassName())
                        .putExtra("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                        .putExtra("mountcarmel.intent.extra.DATE", true);
                break;
            case 3:
                intent = new Intent(this, NoticeTabActivity.class)
                        .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", slot.getTeacherClassId())
                        .putExtra("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                        .putExtra("mountcarmel.intent.extra.USer_TEACHER_ID", slot.getUserId())
                        .putExtra("mountcarmel.intent.extra.CLASS_ID", slot.getClassId())
                        .putExtra("mountcarmel.intent.extra.SELECTED_DATE", today)
                        .putExtra("mountcarmel.intent.extra.CLASS_NAME", slot.getClassName())
                        .putExtra("mountcarmel.intent.extra.DATE", true);
                break;
            case 4:
                intent = new Intent(this, SyllabusCoveredNextScreen.class)
                        .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", slot.getTeacherClassId())
                        .putExtra("mountcarmel.intent.extra.CLASS_ID", slot.getClassId())
                        .putExtra("mountcarmel.intent.extra.SUBJECT", slot.getSubjectId())
                        .putExtra("mountcarmel.intent.extra.CLASS_NAME", slot.getClassName() + "-" + slot.getSubjectName())
                        .putExtra("mountcarmel.intent.extra.DATE", false);
                break;
            case 5:
                intent = new Intent(this, DiaryActivity.class)
                        .putExtra("mountcarmel.intent.extra.CLASS_ID", slot.getClassId())
                        .putExtra("mountcarmel.intent.extra.CLASS_NAME", slot.getClassName())
                        .putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", slot.getTeacherClassId())
                        .putExtra("mountcarmel.intent.extra.SUBJECT", slot.getSubjectId());
                break;
            case 6:
            case 7:
                intent = new Intent(this, StudentWarningCardListActivity.class)
                        .putExtra("mountcarmel.intent.extra.TEACHER_ID", teacherId)
                        .putExtra("mountcarmel.intent.extra.SUBID", slot.getSubjectId())
                        .putExtra("mountcarmel.intent.extra.CLASS_ID", slot.getClassId())
                        .putExtra("mountcarmel.intent.extra.card_type", option == 6 ? "W" : "A")
                        .putExtra("mountcarmel.intent.extra.is_admin", false);
                break;
            case 8:
                intent = new Intent(this, PerformanceTabActivity.class)
                        .putExtra("mountcarmel.intent.extra.SUBJECT", slot.getSubjectName())
                        .putExtra("mountcarmel.intent.extra.CLASS_NAME", slot.getClassName())
                        .putExtra("mountcarmel.intent.extra.CLASS_ID", String.valueOf(slot.getClassId()))
                        .putExtra("mountcarmel.intent.extra.SUBID", String.valueOf(slot.getSubjectId()))
                        .putExtra("extra_activity_from", "teacherPerformance");
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
