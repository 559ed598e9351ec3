package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.StudentWarningListAdapter;
import com.cymetec.model.StudentSummary;
import com.cymetec.utils.AppPreferences;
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
 * Students, each with a count of cards per colour (adapter/StudentWarningListAdapter), of the
 * card type in `x.card_type` ("W" when absent): the base of the admin's students' cards and of a
 * class's students with their cards.
 */
public abstract class StudentCardsActivity extends BaseActivity {

    protected StudentWarningListAdapter adapter;
    /**
     * Stays "W" unless x.card_type is present. When present, the extra replaces it as given.
     */
    protected String cardType = "W";
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_warning_cards;
    }

    /** The title for warning cards or for appreciation cards. */
    protected abstract int title(boolean warning);

    /** What a tap on a student's row (or colours, view) does. */
    protected abstract void onStudent(View view, StudentSummary student);

    /** The request for the students of this card type; body holds DbCon and CardType. */
    protected abstract Call<JsonObject> request(JsonObject body);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("mountcarmel.intent.extra.card_type")) {
            cardType = getIntent().getStringExtra("mountcarmel.intent.extra.card_type");
        }
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only "W", in either case, gets the warning title. Every other card type gets the
        // appreciation one.
        getSupportActionBar().setTitle(title(cardType.equalsIgnoreCase("W")));
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Taps are forwarded to the subclass's onStudent.
        adapter = new StudentWarningListAdapter(false, this::onStudent);
        RecyclerView recyclerView = findViewById(R.id.recyclerStudents);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Subclasses call this after super.onCreate, since it needs the adapter and dialog made there.
     * Without a network it only shows a toast, and the list keeps what it had.
     */
    protected void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("CardType", cardType);
        loadingDialog.show();
        request(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed on every reply and on failure, before anything else.
                loadingDialog.dismiss(StudentCardsActivity.this);
                // A non-2xx reply or an empty body shows the HTTP message, and the list is left as
                // is.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(StudentCardsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(StudentCardsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    JsonArray array = response.body().getAsJsonArray("Students");
                    ArrayList<StudentSummary> students = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        students.add(new Gson().fromJson(array.get(i), StudentSummary.class));
                    }
                    // Clearing first makes a reload replace the list rather than append to it.
                    adapter.clearWarnings();
                    adapter.addWarnings(students);
                    // The empty view is shown only when the reply holds no students.
                    findViewById(android.R.id.empty).setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(StudentCardsActivity.this);
                Toast.makeText(StudentCardsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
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
