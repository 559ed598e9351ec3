package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.Fragment.NewWarningCardFragment;
import com.cymetec.R;
import com.cymetec.adapter.PreviousWarningCardTeacherListAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.CardIssueDialog;
import com.cymetec.model.WCardInfo;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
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
 * The admin's "Teachers Warning Cards" / "Teachers Appreciation Cards" ("mountcarmel.intent.extra.card_type"
 * "W"/"A"): the cards issued to teachers (ListAllTeacherCards). A card's row issues its teacher a
 * new card: the kind from CardIssueDialog, then NewWarningCardFragment with CALL_FROM "Teacher"
 * (IssueWarningCardTeacher); the list is asked for again when it is issued.
 */
public class TeacherWarningAppreciationCardActivity extends BaseActivity {

    private static final int REQUEST_NEW_CARD = 102;

    private PreviousWarningCardTeacherListAdapter adapter;
    private LoadingDialog loadingDialog;
    private String cardType = "W";
    private final List<WCardInfo> cards = new ArrayList<>();
    /** The teacher of each card in cards, at the same index: WCardInfo has no TeacherId. */
    private final List<String> teacherIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_warning_appreciation_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("mountcarmel.intent.extra.card_type")) {
            cardType = getIntent().getExtras().getString("mountcarmel.intent.extra.card_type");
        }
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(cardType.equalsIgnoreCase("A") ? "Teachers Appreciation Cards" : "Teachers Warning Cards");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        adapter = new PreviousWarningCardTeacherListAdapter((view, card) -> {
            String teacherId = teacherIds.get(cards.indexOf(card));
            new CardIssueDialog(this, type -> startActivityForResult(new Intent(this, FragmentHolderActivity.class)
                    .putExtra("mountcarmel.intent.extra.frag_tag", NewWarningCardFragment.fragmentTag)
                    .putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher")
                    .putExtra("mountcarmel.intent.extra.card_type", type)
                    .putExtra("mountcarmel.intent.extra.TEACHER_ID", teacherId)
                    .putExtra("mountcarmel.intent.extra.IS_FINISH", true), REQUEST_NEW_CARD))
                    .show(getSupportFragmentManager(), "card_issue");
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerCards);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadCards();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadCards() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("CardType", cardType);
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().listAllTeacherCards(AppUtils.getRequestHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismiss(TeacherWarningAppreciationCardActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(TeacherWarningAppreciationCardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(TeacherWarningAppreciationCardActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            JsonArray array = response.body().getAsJsonArray("WarningCards");
                            cards.clear();
                            teacherIds.clear();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject json = array.get(i).getAsJsonObject();
                                WCardInfo card = new Gson().fromJson(json, WCardInfo.class);
                                // The adapter's name row shows the student name: here, the teacher's.
                                card.setStudentName(json.get("TeacherName").getAsString());
                                cards.add(card);
                                teacherIds.add(json.get("TeacherId").getAsString());
                            }
                            adapter.clearCards();
                            adapter.addCards(new ArrayList<>(cards));
                            findViewById(android.R.id.empty).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismiss(TeacherWarningAppreciationCardActivity.this);
                        Toast.makeText(TeacherWarningAppreciationCardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_CARD && resultCode == RESULT_OK) {
            loadCards();
        }
    }
}
