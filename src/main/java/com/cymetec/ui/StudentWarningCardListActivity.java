package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.Fragment.NewWarningCardFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.R;
import com.cymetec.adapter.StudentWarningListAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.StudentSummary;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A class's students with their cards of one type (GetStudentsOfClassWithWCard), opened from a
 * period's actions with `x.TEACHER_ID`, `x.CLASS_ID`, `x.card_type` and `x.is_admin`. A student's
 * card colours open the student's cards (the admin sees all of them, a teacher those the teacher
 * issued); the row opens a new card for the student, and the list reloads once it is issued.
 */
public class StudentWarningCardListActivity extends BaseActivity {

    private static final int NEW_CARD = 102;

    private StudentWarningListAdapter adapter;
    private LoadingDialog loadingDialog;
    private String cardType = "W";
    private int teacherId;
    private int classId;
    private boolean isAdmin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_warning_cards;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("mountcarmel.intent.extra.card_type")) {
            cardType = getIntent().getStringExtra("mountcarmel.intent.extra.card_type");
        }
        teacherId = getIntent().getIntExtra("mountcarmel.intent.extra.TEACHER_ID", 0);
        classId = getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0);
        isAdmin = getIntent().getBooleanExtra("mountcarmel.intent.extra.is_admin", false);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(cardType.equalsIgnoreCase("W") ? R.string.menu_warning_cards : R.string.menu_appreciation_cards);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        adapter = new StudentWarningListAdapter(false, (view, student) -> {
            if (view.getId() == R.id.layoutWCardColor) {
                openCards(student);
            } else {
                startActivityForResult(new Intent(this, FragmentHolderActivity.class)
                        .putExtra("mountcarmel.intent.extra.frag_tag", NewWarningCardFragment.fragmentTag)
                        .putExtra("mountcarmel.intent.extra.diary_item", student)
                        .putExtra("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                        .putExtra("mountcarmel.intent.extra.card_type", cardType)
                        .putExtra("mountcarmel.intent.extra.CALL_FROM", "IssueStudentCard")
                        .putExtra("mountcarmel.intent.extra.IS_FINISH", true), NEW_CARD);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerStudents);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadStudents();
    }

    private void openCards(StudentSummary student) {
        startActivity(new Intent(this, FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", isAdmin ? "Student" : "IssueStudentCard")
                .putExtra("mountcarmel.intent.extra.diary_item", student)
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()))
                .putExtra("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId))
                .putExtra("mountcarmel.intent.extra.card_type", cardType));
    }

    private void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("ClassId", classId);
        body.addProperty("CardType", cardType);
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getStudentsOfClassWithWCard(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(StudentWarningCardListActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(StudentWarningCardListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(StudentWarningCardListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    JsonArray array = response.body().getAsJsonArray("Students");
                    ArrayList<StudentSummary> students = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        students.add(new Gson().fromJson(array.get(i), StudentSummary.class));
                    }
                    adapter.clearWarnings();
                    adapter.addWarnings(students);
                    ((TextView) findViewById(android.R.id.empty)).setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(StudentWarningCardListActivity.this);
                Toast.makeText(StudentWarningCardListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NEW_CARD && resultCode == RESULT_OK) {
            loadStudents();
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
}
