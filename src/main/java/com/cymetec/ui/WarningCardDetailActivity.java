/*
 * Shows one card's fields from the parcelled list item at once, then fetches the full detail by
 * WCardId and redraws the screen from the reply. Every request goes through send: the first fetch
 * and each approve, reject or delete. send checks the network, shows the loading dialog and routes
 * the reply. A detail reply replaces card and redraws the screen, while any other success shows
 * the server's message, sets RESULT_OK and finishes. body() builds the DbCon and WCardId fields
 * that all requests share, so card must be set before any request is built.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.ApproveRejectDialog;
import com.cymetec.model.WCardInfo;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One warning or appreciation card (x.diary_item, then GetStudentWCardDetail). The admin approves
 * or rejects a pending one with a remark (ApproveWarningCard, RejectWarningCard); the teacher who
 * issued it (x.CALL_FROM "Teacher") deletes it (DeleteWCardByTeacher). A change ends with
 * RESULT_OK, so the list reloads.
 */
public class WarningCardDetailActivity extends BaseActivity {

    /**
     * Starts as the parcelled list item and is replaced by the parsed WCardDetail object once the
     * detail reply succeeds; body() reads its WCardId for every request.
     */
    private WCardInfo card;
    /**
     * One dialog serves all requests: send shows it and both callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_card_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any card_type other than "W" (case ignored) gives the appreciation title, and so does a
        // missing extra.
        getSupportActionBar().setTitle("W".equalsIgnoreCase(getIntent().getStringExtra("mountcarmel.intent.extra.card_type")) ? "Warning Card" : "Appreciation Card");
        loadingDialog = new LoadingDialog(this, "Please wait...");
        card = getIntent().getParcelableExtra("mountcarmel.intent.extra.diary_item");
        showCard();
        // Both flags come from the parcelled item before the detail request, so the buttons'
        // visibility is decided once and is not redone when showCard redraws from the reply.
        boolean pending = "Pending".equalsIgnoreCase(card.getStatus());
        // User type 1 is admin; before login the stored type is 0, so this is false.
        boolean admin = AppPreferences.getUserTypeId(this) == 1;
        findViewById(R.id.layoutApproveReject).setVisibility(admin && pending ? View.VISIBLE : View.GONE);
        // Delete needs both the Teacher caller and Pending status, independently of the admin
        // check, so both the admin row and delete can show at once.
        findViewById(R.id.btnDelete).setVisibility("Teacher".equalsIgnoreCase(getIntent().getStringExtra("mountcarmel.intent.extra.CALL_FROM")) && pending ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnApprove).setOnClickListener(v -> decide(true));
        findViewById(R.id.btnReject).setOnClickListener(v -> decide(false));
        findViewById(R.id.btnDelete).setOnClickListener(v -> {
            // Delete adds TeacherId, the entity's own id, to the shared fields; false sends a
            // success to the finish path.
            JsonObject body = body();
            body.addProperty("TeacherId", AppPreferences.getId(this));
            send(ApiClient.getInstance(this).getBaseService().deleteWCardByTeacher(AppUtils.getRequestHeaders(this), body), false);
        });
        // true marks this as the detail request, so its success redraws the screen instead of
        // finishing it.
        send(ApiClient.getInstance(this).getBaseService().getStudentWCardDetail(AppUtils.getRequestHeaders(this), body()), true);
    }

    /**
     * Returns a new object on each call, so properties a caller adds never leak into a later
     * request.
     */
    private JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        body.addProperty("WCardId", card.getWCardId());
        return body;
    }

    private void showCard() {
        ((TextView) findViewById(R.id.txtName)).setText(card.getStudentName());
        ((TextView) findViewById(R.id.txtClass)).setText(card.getClassName());
        ((TextView) findViewById(R.id.txt_card_type)).setText("Card Type: " + card.getColorName());
        ((TextView) findViewById(R.id.txt_reason)).setText("Reason: " + card.getReason());
        ((TextView) findViewById(R.id.txt_issue_date)).setText("Issued: " + card.getIssuedOn() + (card.getIssuedBy() == null ? "" : " by " + card.getIssuedBy()));
        ((TextView) findViewById(R.id.txt_status)).setText("Status: " + card.getStatus());
        ((TextView) findViewById(R.id.txt_remarks)).setText(android.text.TextUtils.isEmpty(card.getRemarks()) ? "" : "Remarks: " + card.getRemarks());
    }

    /** The remark for an approval or a rejection, then the request. */
    private void decide(final boolean approve) {
        new ApproveRejectDialog((remark, status) -> {
            // Any status other than 1 from the remark dialog ends here without a request.
            if (status != 1) {
                return;
            }
            JsonObject body = body();
            body.addProperty("Remarks", remark);
            // Approve and reject send the same body with the same ApprovedBy id; approve only
            // picks which endpoint receives it.
            body.addProperty("ApprovedBy", AppPreferences.getId(this));
            send(approve ? ApiClient.getInstance(this).getBaseService().approveWarningCard(AppUtils.getRequestHeaders(this), body)
                    : ApiClient.getInstance(this).getBaseService().rejectWarningCard(AppUtils.getRequestHeaders(this), body), false);
        }).show(getSupportFragmentManager(), "remark");
    }

    /** Shows the card a detail reply holds, or a change's message, ending with RESULT_OK. */
    private void send(Call<JsonObject> call, final boolean detail) {
        // Offline, nothing is sent and the loading dialog is never shown, so nothing needs
        // dismissing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed before the reply is examined, so every branch below leaves the dialog
                // closed.
                loadingDialog.dismiss(WarningCardDetailActivity.this);
                // An HTTP error or an empty body shows the HTTP reason text; only a body whose
                // Status is "Success" (case ignored) reaches the branches that act.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(WarningCardDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(WarningCardDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else if (detail) {
                    // The whole card is replaced: any field absent from WCardDetail becomes null
                    // or its default in the redraw.
                    card = new Gson().fromJson(response.body().getAsJsonObject("WCardDetail"), WCardInfo.class);
                    showCard();
                } else {
                    Toast.makeText(WarningCardDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    // RESULT_OK is set only here, so going offline, a failed reply or a dismissed
                    // remark dialog leaves the result unset.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismiss(WarningCardDetailActivity.this);
                // A transport failure keeps the screen open, so the user can try the same action
                // again.
                Toast.makeText(WarningCardDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
