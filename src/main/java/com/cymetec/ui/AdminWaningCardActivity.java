package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.R;
import com.cymetec.adapter.StudentWarningListAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.CardFilterDialog;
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
 * The admin's students' cards of one type (`x.card_type` "W" or "A", "W" when absent): each student
 * with the count of cards per colour (ListAllStudentWCards), filtered from the menu for all,
 * pending or processed cards (CardFilterDialog). A student opens the student's cards, where the
 * admin opens one to approve or reject it.
 */
public class AdminWaningCardActivity extends BaseActivity {

    private StudentWarningListAdapter adapter;
    private LoadingDialog loadingDialog;
    private String cardType = "W";
    private int filterType = AppUtils.NO_VALUE;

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
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(cardType.equalsIgnoreCase("W") ? R.string.students_warning_cards : R.string.students_appreciation_cards);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        adapter = new StudentWarningListAdapter(false, (view, student) -> startActivity(new Intent(this, FragmentHolderActivity.class)
                .putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("mountcarmel.intent.extra.CALL_FROM", "Student")
                .putExtra("mountcarmel.intent.extra.diary_item", student)
                .putExtra("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()))
                .putExtra("mountcarmel.intent.extra.card_type", cardType)));
        RecyclerView recyclerView = findViewById(R.id.recyclerStudents);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadStudents();
    }

    /** Asks for the students' cards of this type and the chosen filter (-1 all, 0 pending, 1 processed). */
    private void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("CardType", cardType);
        body.addProperty("Status", filterType);
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().listAllStudentWCards(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismiss(AdminWaningCardActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AdminWaningCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(AdminWaningCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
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
                loadingDialog.dismiss(AdminWaningCardActivity.this);
                Toast.makeText(AdminWaningCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_filter) {
            new CardFilterDialog(this, filterType, filter -> {
                filterType = filter;
                getSupportActionBar().setSubtitle(filter == AppUtils.TYPE_NONE ? getString(R.string.card_filter_pending)
                        : filter == AppUtils.TYPE_ONE ? getString(R.string.card_filter_processed) : null);
                loadStudents();
            }).show(getSupportFragmentManager(), "card_filter");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
