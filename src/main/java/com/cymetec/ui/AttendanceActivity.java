/*
 * Loads a class's students for one date and lets a teacher mark each one absent or present.
 * onCreate builds the request from the intent extras and posts the student query. The reply fills
 * students and names in the same order, so list position i is students.get(i), and any student the
 * service already reports as "A" starts checked. save reuses the same request fields, adds the
 * user and one mark per position, and posts through the same callback, which for a non-list reply
 * only shows the service's Message.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks one class's attendance for the date the class list chose: the students (StudentsOfClass1)
 * are listed with a check each, a checked student is absent, and "Save" sends every student's mark
 * (MarkClassExtendedAttendance).
 */
public class AttendanceActivity extends BaseActivity {

    /**
     * Reply objects in list order; save reads each StudentId by the same index the ListView uses
     * for its checks.
     */
    private final List<JsonObject> students = new ArrayList<>();
    /**
     * Row labels such as "12. Name", built from RollNo and Name; the adapter shows this list, so
     * it must keep the same length and order as students.
     */
    private final List<String> names = new ArrayList<>();
    private ListView listStudents;
    /**
     * Already in MM/dd/yyyy form, so the query and the save send the same date.
     */
    private String attendanceDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setTitle(getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        // The class list passes the date as its header shows it; the service takes MM/dd/yyyy.
        attendanceDate = DateUtils.convertDate("MMM dd, yyyy", getIntent().getStringExtra("mountcarmel.intent.extra.SELECTED_DATE"), "MM/dd/yyyy");
        listStudents = findViewById(R.id.listStudents);
        // Multiple choice lets isItemChecked report each row's own check, which save turns into
        // "A" or "P".
        listStudents.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        post(ApiClient.getInstance(this).getBaseService().studentsOfClass1(AppUtils.getRequestHeaders(this), request()), true);
    }

    /**
     * Shared by both calls, with the class, teacher class, subject and date fields; a missing int
     * extra goes as 0.
     */
    private JsonObject request() {
        JsonObject request = new JsonObject();
        request.addProperty("DbCon", AppPreferences.getDbCon(this));
        request.addProperty("ClassId", getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0));
        request.addProperty("TeacherClassId", getIntent().getIntExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", 0));
        request.addProperty("SubjectId", getIntent().getStringExtra("mountcarmel.intent.extra.SUBID"));
        request.addProperty("AttendanceDate", attendanceDate);
        return request;
    }

    /** Sends "A" for each checked student and "P" for the others. */
    private void save() {
        // A fresh object on each save, so repeated saves don't pile UserId or Attendance onto an
        // earlier request.
        JsonObject request = request();
        request.addProperty("UserId", AppPreferences.getUserId(this));
        JsonArray marks = new JsonArray();
        // Example: three students with only the second checked give marks P, A, P in that order.
        for (int i = 0; i < students.size(); i++) {
            JsonObject mark = new JsonObject();
            mark.addProperty("StudentId", students.get(i).get("StudentId").getAsInt());
            mark.addProperty("Status", listStudents.isItemChecked(i) ? "A" : "P");
            marks.add(mark);
        }
        request.add("Attendance", marks);
        post(ApiClient.getInstance(this).getBaseService().markClassExtendedAttendance(AppUtils.getRequestHeaders(this), request), false);
    }

    /** Lists the students of a list reply; any other reply shows its Message. */
    private void post(Call<JsonObject> call, boolean list) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // With no body, for instance on an HTTP error, the HTTP status message is shown
                // instead.
                if (body == null) {
                    Toast.makeText(AttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (list && "Success".equalsIgnoreCase(body.get("Status").getAsString())) {
                    JsonArray array = body.getAsJsonArray("Students");
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject student = array.get(i).getAsJsonObject();
                        students.add(student);
                        names.add(student.get("RollNo").getAsString() + ". " + student.get("Name").getAsString());
                    }
                    // The adapter is set before the checks, since setItemChecked applies to the
                    // rows of the current adapter.
                    listStudents.setAdapter(new ArrayAdapter<>(AttendanceActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
                    for (int i = 0; i < students.size(); i++) {
                        listStudents.setItemChecked(i, "A".equalsIgnoreCase(students.get(i).get("Status").getAsString()));
                    }
                } else {
                    Toast.makeText(AttendanceActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure ends in a generic "not responding" toast and
                // nothing is retried.
                Toast.makeText(AttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
