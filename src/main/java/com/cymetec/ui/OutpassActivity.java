/*
 * Lists one student's out-passes and lets staff issue a new one. The student id comes from the
 * intent or, failing that, from stored preferences. onCreate wires the list and the issue button,
 * then loads the list. Both the list request and the issue request go through send, whose boolean
 * decides how a reply is handled: a good list reply is shown as rows, while an issue reply is
 * reported as a message and followed by a fresh load. Each list reply replaces the adapter's
 * contents, so an issued pass appears only through that reload.
 */
package com.cymetec.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.OutpassAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.OutPass2;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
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
 * One student's out-passes (GetAllStudentOutPasses): a parent's child, a student of a class
 * (x.STUDENT_ID with x.CALL_FROM "Student") or the student a push names. Staff who open a student's
 * list issue a new one (IssueOutPass).
 */
public class OutpassActivity extends BaseActivity {

    /**
     * Holds the rows on screen; showOutpasses clears and refills it on each successful list reply.
     */
    private OutpassAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Sent as StudentId in both the list and the issue request. It is set once in onCreate and not
     * changed afterwards.
     */
    private String studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outpass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.outpasses);
        studentId = getIntent().getStringExtra("mountcarmel.intent.extra.STUDENT_ID");
        // The intent extra comes first. Without it the stored student id is used, which covers a
        // parent opening their own child's list.
        if (studentId == null) {
            studentId = AppPreferences.getStudentId(this);
        }
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Only the eye icon reacts. It opens the pass as a PDF at host + "Outpass/" + school id +
        // "/" + pass id + ".pdf", for example "<host>Outpass/3/17.pdf" for pass 17 of school 3, in
        // whatever app handles that URL.
        adapter = new OutpassAdapter((v, outPass, position) -> {
            if (v.getId() == R.id.imgEye) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPreferences.getHostUrl(this) + "Outpass/"
                        + AppPreferences.getSchoolId(this) + "/" + outPass.getOutPassId() + ".pdf")));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerOutpass);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        View issue = findViewById(R.id.btnIssue);
        // The issue button shows only when CALL_FROM equals "Student". Any other value, or none,
        // hides it, though the click listener is attached either way.
        issue.setVisibility("Student".equals(getIntent().getStringExtra("mountcarmel.intent.extra.CALL_FROM")) ? View.VISIBLE : View.GONE);
        issue.setOnClickListener(v -> issueOutpass());
        loadOutpasses();
    }

    /**
     * With no network it only shows a toast and leaves the current rows as they are. The reply
     * goes through send with list=true.
     */
    private void loadOutpasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("StudentId", studentId);
        send(ApiClient.getInstance(this).getBaseService().getAllStudentOutPasses(AppUtils.getRequestHeaders(this), body), true);
    }

    /** The remarks of a new out-pass for this student, today. */
    private void issueOutpass() {
        // The EditText is read only when OK is pressed, so the remarks are whatever is typed at
        // that moment. Cancel sends nothing.
        final EditText remarks = new EditText(this);
        remarks.setHint(R.string.remarks);
        new AlertDialog.Builder(this).setTitle(R.string.issue_outpass).setView(remarks)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    JsonObject body = new JsonObject();
                    body.addProperty("DbCon", AppPreferences.getDbConnection(this));
                    body.addProperty("StudentId", studentId);
                    body.addProperty("IssuedBy", AppPreferences.getId(this));
                    // ForDate is the current time as month abbreviation, day, year and 12-hour
                    // time with AM/PM, formatted by DateUtils with this pattern.
                    body.addProperty("ForDate", DateUtils.formatDate("MMM dd yyyy hh:mma", System.currentTimeMillis()));
                    body.addProperty("Remarks", remarks.getText().toString());
                    // Passing list=false makes send show the service's message and then reload, so
                    // the new pass appears only if the reload returns it.
                    send(ApiClient.getInstance(this).getBaseService().issueOutPass(AppUtils.getRequestHeaders(this), body), false);
                }).show();
    }

    /** Shows the list a reply holds, or a change's message and then the list again. */
    private void send(Call<JsonObject> call, final boolean list) {
        // The dialog is shown before enqueueing and dismissed in both callbacks, so whichever one
        // runs closes it.
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(OutpassActivity.this);
                // An HTTP error or empty body shows the transport message and nothing more, so a
                // failed issue triggers no reload.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(OutpassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!list || !response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(OutpassActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    // The list reloads after an issue whether the service accepted it or not.
                    if (!list) {
                        loadOutpasses();
                    }
                } else {
                    showOutpasses(response.body().getAsJsonArray("OutPasses"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(OutpassActivity.this);
                // On a network failure nothing is reloaded, even after an issue.
                Toast.makeText(OutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showOutpasses(JsonArray array) {
        // BooleanTypeAdapter is registered for primitive boolean, so OutPass2's boolean fields are
        // parsed by it rather than by Gson's default.
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
        List<OutPass2> outpasses = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            outpasses.add(gson.fromJson(array.get(i), OutPass2.class));
        }
        // Clearing before adding makes a reload replace earlier rows instead of duplicating them.
        adapter.clear();
        adapter.addItems(outpasses);
        ((TextView) findViewById(android.R.id.empty)).setVisibility(outpasses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
