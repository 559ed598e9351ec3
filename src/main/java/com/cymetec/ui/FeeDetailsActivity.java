/*
 * Looks up one student's fee rows by admission code and lists them in two tabs, PAID and DUE. The
 * code comes from an intent extra or from the search button, and either way it lands in
 * admissionNo. loadFees reads that field together with the selected tab to choose the request.
 * Each reply goes through replyBody, which dismisses the dialog, fills in the student's name and
 * class, and returns the body only on a Success status. loadFees then rebuilds the adapter's rows,
 * and showList swaps between the list and the empty view. Tapping a paid row opens its breakdown,
 * using the name that replyBody stored.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.FeeDetailAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.FeePayment;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A student's fees, found by admission code (given by the opening screen or typed in): the PAID
 * tab (GetAllPaidFeeForStudent) and the DUE tab (GetAllDueFeeForStudent). A paid receipt opens
 * its breakdown.
 */
public class FeeDetailsActivity extends BaseActivity {

    protected TabLayout mTabLayout;
    protected RecyclerView mRecyclerView;
    protected LoadingDialog progressDialog;
    /**
     * Set from the intent extra in onCreate and overwritten on each search. Tab changes reuse
     * whatever value it holds, so switching tabs repeats the last search for the other tab.
     */
    protected String admissionNo;
    private FeeDetailAdapter adapter;
    /**
     * Filled only by replyBody on a Success reply, so it is null until the first such reply
     * arrives. openReceipt passes it on as the name extra.
     */
    private String studentName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fee Details");
        progressDialog = new LoadingDialog(this, "Please wait...");
        ((TextView) findViewById(R.id.empty_text)).setText("Fee not found.");
        mRecyclerView = findViewById(R.id.recyclerFeePayment);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row that is not paid does nothing; only a paid row opens a receipt.
        adapter = new FeeDetailAdapter(new FeeDetailAdapter.FeeDetailListener() {
            @Override
            public void onItemClick(View view, FeePayment fee, int position) {
                if (fee.isPaid()) {
                    openReceipt(fee);
                }
            }
        });
        mTabLayout = findViewById(R.id.tab_layout);
        // Tab order matters: loadFees treats position 0 as PAID and any other position as DUE.
        mTabLayout.addTab(mTabLayout.newTab().setText("PAID"));
        mTabLayout.addTab(mTabLayout.newTab().setText("DUE"));
        // Only a change of tab reloads. Picking the tab already shown does nothing, so a fresh
        // search for the same tab is made with the button.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadFees();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        final EditText edtAdmissionNo = findViewById(R.id.edtAdmissionNo);
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a code with stray spaces still matches. An empty field leaves
                // admissionNo empty, and canLoad then stops the request with a prompt.
                admissionNo = edtAdmissionNo.getText().toString().trim();
                loadFees();
            }
        });
        admissionNo = getIntent().getStringExtra("mountcarmel.intent.extra.Student Admission Code");
        // With no extra, or an empty one, nothing loads until the user searches.
        if (!TextUtils.isEmpty(admissionNo)) {
            edtAdmissionNo.setText(admissionNo);
            loadFees();
        }
    }

    /** The selected tab's fees of the student whose admission code is admissionNo. */
    protected void loadFees() {
        if (!canLoad()) {
            return;
        }
        progressDialog.show();
        Call<JsonObject> call;
        if (mTabLayout.getSelectedTabPosition() == 0) {
            call = ApiClient.getInstance(this).getBaseService().getAllPaidFeeForStudent(AppUtils.getRequestHeaders(this), studentParams());
        } else {
            call = ApiClient.getInstance(this).getBaseService().getAllDueFeeForStudent(AppUtils.getRequestHeaders(this), studentParams());
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // replyBody has already dismissed the dialog and shown any error, so a null here
                // leaves the current list as it is.
                JsonObject body = replyBody(response);
                if (body != null) {
                    List<FeePayment> fees = new ArrayList<>();
                    JsonArray rows = body.getAsJsonArray("FeeDetails");
                    for (int i = 0; i < rows.size(); i++) {
                        fees.add(new Gson().fromJson(rows.get(i), FeePayment.class));
                    }
                    // The old rows are dropped first so that a tab switch shows only the new tab's
                    // fees, not both sets.
                    adapter.clear();
                    adapter.addDetails(fees);
                    // The adapter is attached only after the first successful reply, so until then
                    // the list has no adapter.
                    mRecyclerView.setAdapter(adapter);
                    // An empty array counts as no fees and shows the "Fee not found." view.
                    showList(!fees.isEmpty());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                failed();
            }
        });
    }

    /** Whether there is an admission code and a network; says which is missing. */
    protected boolean canLoad() {
        // Checked before the network, so an empty code gets its own prompt even when offline.
        if (TextUtils.isEmpty(admissionNo)) {
            Toast.makeText(this, "Enter the admission code.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The body that both fee requests share: the stored database connection and the current
     * admission code.
     */
    protected JsonObject studentParams() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        params.addProperty("AdmissionNo", admissionNo);
        return params;
    }

    /** The reply's body when it says Success, after showing the student; else says what failed and returns null. */
    protected JsonObject replyBody(Response<JsonObject> response) {
        // Dismissed before any check, so the dialog closes on every reply, good or bad.
        progressDialog.dismissSafely(this);
        // An HTTP error or empty body keeps the list from the previous load. Only a non-Success
        // status, below, clears it to the empty view.
        if (!response.isSuccessful() || response.body() == null) {
            Toast.makeText(this, response.message(), Toast.LENGTH_SHORT).show();
            return null;
        }
        if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
            Toast.makeText(this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            showList(false);
            return null;
        }
        // The name is kept for openReceipt, while the class goes only to the screen.
        studentName = response.body().get("StudentName").getAsString();
        ((TextView) findViewById(R.id.txtName)).setText(studentName);
        ((TextView) findViewById(R.id.txtClass)).setText(response.body().get("ClassName").getAsString());
        return response.body();
    }

    /**
     * Exactly one of the two is visible: true shows the list, false shows the empty view.
     */
    protected void showList(boolean hasRows) {
        findViewById(R.id.relative_no_record).setVisibility(hasRows ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
    }

    protected void failed() {
        progressDialog.dismissSafely(this);
        Toast.makeText(this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
    }

    /** The receipt's breakdown (ViewFeeBreakup), with the extras FeePaymentNextActivity reads. */
    private void openReceipt(FeePayment fee) {
        Intent intent = new Intent(this, FeePaymentNextActivity.class);
        intent.putExtra("mountcarmel.intent.extra.recipet", fee.getFeeReceiptId());
        // Converted with String.valueOf, so the receiving screen gets this extra as a String.
        intent.putExtra("mountcarmel.intent.extra.amount", String.valueOf(fee.getAmount()));
        intent.putExtra("mountcarmel.intent.extra.amount_paid", fee.getPaymentAmount());
        intent.putExtra("mountcarmel.intent.extra.name", studentName);
        intent.putExtra("mountcarmel.intent.extra.payment_status", fee.getPaymentStatus());
        intent.putExtra(AppUtils.EXTRA_IMAGE_URL, fee.getPic());
        startActivity(intent);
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
