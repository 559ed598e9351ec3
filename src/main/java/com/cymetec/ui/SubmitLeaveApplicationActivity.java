package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.LeaveApplication;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies for a leave (ApplyLeave for a student, ApplyTeacherLeave for a teacher), or edits the
 * one passed as x.diary_item. Where the school's single-day setting is on, from and to must be
 * the same day.
 */
public class SubmitLeaveApplicationActivity extends BaseActivity {

    /**
     * The server's date-time pattern, with a 12-hour clock and an AM/PM marker. It is shortened to
     * MM/dd/yyyy for the fields.
     */
    private static final String SERVER_DATE = "MM/dd/yyyy hh:mm:ss aa";

    private int studentId, teacherId, leaveApplyId;
    private EditText edtDateFrom, edtDateTo, edtReason;
    private CheckBox chkFullDay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_leave_application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Apply Leave");
        edtDateFrom = findViewById(R.id.edtDateFrom);
        edtDateTo = findViewById(R.id.edtDateTo);
        edtReason = findViewById(R.id.edtReason);
        chkFullDay = findViewById(R.id.chkFullDay);
        studentId = getIntent().getIntExtra("mountcarmel.intent.extra.STUDENT_ID", 0);
        teacherId = getIntent().getIntExtra("mountcarmel.intent.extra.TEACHER_ID", 0);
        LeaveApplication leave = getIntent().getParcelableExtra("mountcarmel.intent.extra.diary_item");
        if (leave != null) {
            leaveApplyId = leave.getLeaveApplyId();
            // An edited leave is a teacher's when its TeacherId is nonzero, otherwise a student's.
            // This overrides the ID extras.
            if (leave.getTeacherId() != 0) teacherId = leave.getTeacherId();
            else studentId = leave.getStudentId();
            edtDateFrom.setText(DateUtils.formatDate(SERVER_DATE, leave.getDateFrom(), "MM/dd/yyyy"));
            edtDateTo.setText(DateUtils.formatDate(SERVER_DATE, leave.getDateTo(), "MM/dd/yyyy"));
            edtReason.setText(leave.getReason());
            chkFullDay.setChecked(leave.isFullDayLeave());
            getSupportActionBar().setTitle("Edit Leave");
        } else if (studentId == 0 && teacherId == 0) {
            if (AppPreferences.getUserTypeId(this) == 3) teacherId = Integer.parseInt(AppPreferences.getId(this));
            else studentId = Integer.parseInt(AppPreferences.getStudentId(this));
        }
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String from = edtDateFrom.getText().toString().trim();
        String to = edtDateTo.getText().toString().trim();
        // An empty "to" means a one-day leave ending on the "from" day.
        if (to.isEmpty()) to = from;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        // Non-lenient, so an impossible day such as 02/30 is rejected instead of rolling into the
        // next month. An empty "from" also fails the parse.
        format.setLenient(false);
        try {
            format.parse(from);
            format.parse(to);
        } catch (ParseException e) {
            Toast.makeText(this, "Enter the dates as MM/dd/yyyy", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the text of the two dates, so it always passes when "to" was left empty.
        if (AppPreferences.isSingleDayLeave(this) && !from.equals(to)) {
            Toast.makeText(this, "Leave can be applied for one day only", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject request = new JsonObject();
        // Stays 0 when no leave was passed in.
        request.addProperty("LeaveApplyId", leaveApplyId);
        request.addProperty("DateFrom", from);
        request.addProperty("DateTo", to);
        request.addProperty("Reason", edtReason.getText().toString());
        request.addProperty("IsFullDayLeave", chkFullDay.isChecked());
        request.addProperty("DbCon", AppPreferences.getDbConnection(this));
        Call<JsonObject> call;
        // When both IDs are set, the teacher's leave wins.
        if (teacherId != 0) {
            request.addProperty("TeacherId", teacherId);
            call = ApiClient.getInstance(this).getBaseService().applyTeacherLeave(AppUtils.getRequestHeaders(this), request);
        } else {
            request.addProperty("StudentId", studentId);
            call = ApiClient.getInstance(this).getBaseService().applyLeave(AppUtils.getRequestHeaders(this), request);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                if (body == null) {
                    Toast.makeText(SubmitLeaveApplicationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else {
                    // The server's Message is shown whatever the status. The screen closes only on
                    // "Success".
                    Toast.makeText(SubmitLeaveApplicationActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if ("Success".equalsIgnoreCase(body.get("Status").getAsString())) finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(SubmitLeaveApplicationActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
