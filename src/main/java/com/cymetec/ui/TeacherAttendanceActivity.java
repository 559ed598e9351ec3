package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.TeacherAttendanceAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.TeacherAttendance;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Today's teachers with in and out switches: a switch turned on stamps the time, "Save" sends the
 * marks (MarkTeacherAttendance) and "Final" closes the day (MarkTeacherAttendanceFinal).
 */
public class TeacherAttendanceActivity extends BaseActivity {

    private final List<TeacherAttendance> teachers = new ArrayList<>();
    private TeacherAttendanceAdapter adapter;
    private final String attendanceDate = DateUtils.formatDate("MM/dd/yyyy", System.currentTimeMillis());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle("Teacher Attendance");
        adapter = new TeacherAttendanceAdapter((view, model) -> mark(view, model));
        RecyclerView recycler = findViewById(R.id.recyclerTeachers);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        findViewById(R.id.btnSave).setOnClickListener(v -> post(ApiClient.getInstance(this).getBaseService().markTeacherAttendance(AppUtils.getRequestHeaders(this), marks()), false));
        findViewById(R.id.btnFinal).setOnClickListener(v -> post(ApiClient.getInstance(this).getBaseService().markTeacherAttendanceFinal(AppUtils.getRequestHeaders(this), marks()), false));
        post(ApiClient.getInstance(this).getBaseService().getTeachersForAttendance(AppUtils.getRequestHeaders(this), request()), true);
    }

    /** A switch turned on stamps the current time in the service's form; turned off clears it. */
    private void mark(View view, TeacherAttendance model) {
        String now = view instanceof SwitchCompat && ((SwitchCompat) view).isChecked() ? DateUtils.formatDate("MMM dd yyyy h:mma", System.currentTimeMillis()) : "";
        if (view.getId() == R.id.switch_compat_in) {
            model.setInDateTime(now);
        } else if (view.getId() == R.id.switch_compat_out) {
            model.setOutDateTime(now);
        }
        adapter.notifyDataSetChanged();
    }

    private JsonObject request() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        request.addProperty("AttendanceDate", attendanceDate);
        request.addProperty("UserId", AppPreferences.getUserId(this));
        return request;
    }

    private JsonObject marks() {
        JsonObject request = request();
        JsonArray marks = new JsonArray();
        for (TeacherAttendance teacher : teachers) {
            JsonObject mark = new JsonObject();
            mark.addProperty("TeacherId", teacher.getTeacherId());
            mark.addProperty("InDateTime", teacher.getInDateTime() == null ? "" : teacher.getInDateTime());
            mark.addProperty("OutDateTime", teacher.getOutDateTime() == null ? "" : teacher.getOutDateTime());
            marks.add(mark);
        }
        request.add("Attendance", marks);
        return request;
    }

    /** Shows the teachers of a list reply; any other reply shows its Message. */
    private void post(Call<JsonObject> call, boolean list) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null) {
                    Toast.makeText(TeacherAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (list && "Success".equalsIgnoreCase(body.get("Status").getAsString())) {
                    JsonArray array = body.getAsJsonArray("Teachers");
                    for (int i = 0; i < array.size(); i++) {
                        teachers.add(new Gson().fromJson(array.get(i), TeacherAttendance.class));
                    }
                    adapter.addItems(new ArrayList<>(teachers));
                } else {
                    Toast.makeText(TeacherAttendanceActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(TeacherAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
