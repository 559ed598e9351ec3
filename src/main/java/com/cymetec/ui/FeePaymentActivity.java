/*
 * Shows the fees of the child the parent has selected, in a DUE tab of receipts and a HISTORY tab
 * of payments, and starts paying a receipt that is not fully paid. onCreate reads the child's name
 * and class from the stored list of kids. If there is a network, it then asks initiatePayment for
 * the merchant key and salt and asks loadFees for the first tab; these two requests run
 * independently. loadFees picks the endpoint and the reply's array by tab, and tells the adapter
 * whether it is showing paid rows. A tap on such a DUE row hands the receipt, the name, and the
 * stored key and salt to the breakdown screen.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.FeePaymentAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.FeePayment2;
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
 * A parent's fees of the chosen child where the school has no easy fee: the DUE tab (its fee
 * receipts, GetAllFeeForStudent) and the HISTORY tab (its payments,
 * GetAllFeePaymentsForStudent). A receipt not fully paid opens its breakdown, from where it can be
 * paid with the merchant key and salt that InitiateFeePayment gives.
 */
public class FeePaymentActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private FeePaymentAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Starts empty rather than null, so openReceipt still sends a String when no stored kid
     * matches the selected student.
     */
    private String studentName = "";
    /**
     * Both stay null until InitiateFeePayment answers with Success. A receipt opened before that,
     * or after a failed call, carries null for both.
     */
    private String paymentKey;
    private String paymentSalt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fee Payment");
        progressDialog = new LoadingDialog(this, "Please wait...");
        ((TextView) findViewById(R.id.empty_text)).setText("Fee not found.");
        // Every stored kid is checked, and the last one whose StudentId equals the selected id
        // wins. With no match, the header keeps its layout text.
        for (JsonElement element : AppUtils.parseJsonArray(AppPreferences.getKid(this))) {
            JsonObject kid = element.getAsJsonObject();
            if (kid.get("StudentId").getAsString().equals(AppPreferences.getStudentId(this))) {
                studentName = kid.get("Name").getAsString();
                ((TextView) findViewById(R.id.txtName)).setText(studentName);
                ((TextView) findViewById(R.id.txtClass)).setText(kid.get("ClassName").getAsString());
            }
        }
        mRecyclerView = findViewById(R.id.recyclerFeePayment);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeePaymentAdapter(new FeePaymentAdapter.OnPaymentClickListener() {
            @Override
            public void onItemClick(View view, FeePayment2 fee, int pos) {
                // Acts only on the DUE tab (position 0) and only for a receipt whose status is not
                // 1; HISTORY rows and all other taps are ignored.
                if (mTabLayout.getSelectedTabPosition() == 0 && fee.getPaymentStatus() != 1) {
                    openReceipt(fee);
                }
            }
        });
        // The adapter is attached at once, so rows cleared or added later show straight away.
        mRecyclerView.setAdapter(adapter);
        mTabLayout = findViewById(R.id.tab_layout);
        // DUE must be added first, because loadFees treats position 1 as HISTORY and any other
        // position as DUE.
        mTabLayout.addTab(mTabLayout.newTab().setText("DUE"));
        mTabLayout.addTab(mTabLayout.newTab().setText("HISTORY"));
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
        // When offline, neither the key and salt nor the fees are requested. A later tab change
        // still calls loadFees directly.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The two calls are not ordered, so the fee list may appear before the key and salt
        // arrive.
        initiatePayment();
        loadFees();
    }

    /**
     * The body that all three requests share: the stored database connection and the selected
     * StudentId.
     */
    private JsonObject studentParams() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        params.addProperty("StudentId", AppPreferences.getStudentId(this));
        return params;
    }

    /** The merchant key and salt that a payment of this child's fees is made with. */
    private void initiatePayment() {
        ApiClient.getInstance(this).getBaseService().initiateFeePayment(AppUtils.getRequestHeaders(this), studentParams()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only a Success reply stores the key and salt. Any other reply, and onFailure,
                // leave the previous values untouched without telling the user.
                if (response.isSuccessful() && response.body() != null && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    paymentKey = response.body().get("Key").getAsString();
                    paymentSalt = response.body().get("Salt").getAsString();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void loadFees() {
        // Read once, before the request, so the reply is parsed for the tab that asked for it even
        // if the user switches tabs meanwhile. True reads FeePayments; false reads Fees.
        final boolean history = mTabLayout.getSelectedTabPosition() == 1;
        progressDialog.show();
        Call<JsonObject> call;
        if (history) {
            call = ApiClient.getInstance(this).getBaseService().getAllFeePaymentsForStudent(AppUtils.getRequestHeaders(this), studentParams());
        } else {
            call = ApiClient.getInstance(this).getBaseService().getAllFeeForStudent(AppUtils.getRequestHeaders(this), studentParams());
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissSafely(FeePaymentActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(FeePaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-Success status shows the server's message and leaves the list as it was.
                // An empty array, by contrast, shows the empty view.
                if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(FeePaymentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray rows = response.body().getAsJsonArray(history ? "FeePayments" : "Fees");
                List<FeePayment2> fees = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    fees.add(new Gson().fromJson(rows.get(i), FeePayment2.class));
                }
                adapter.clearItems();
                // Set before the rows are added so the adapter draws them in this tab's mode.
                adapter.setPaidMode(history);
                adapter.addItems(fees);
                // Exactly one of the two is shown: the empty view when there are no rows, the list
                // otherwise.
                findViewById(R.id.relative_no_record).setVisibility(fees.isEmpty() ? View.VISIBLE : View.GONE);
                mRecyclerView.setVisibility(fees.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismissSafely(FeePaymentActivity.this);
                Toast.makeText(FeePaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The receipt's breakdown, with the extras FeePaymentNextActivity reads. */
    private void openReceipt(FeePayment2 fee) {
        Intent intent = new Intent(this, FeePaymentNextActivity.class);
        intent.putExtra("mountcarmel.intent.extra.recipet", fee.getFeeReceiptId());
        intent.putExtra("mountcarmel.intent.extra.amount", fee.getAmount());
        intent.putExtra("mountcarmel.intent.extra.amount_paid", fee.getAmountPaid());
        intent.putExtra("mountcarmel.intent.extra.name", studentName);
        intent.putExtra("mountcarmel.intent.extra.payment_status", fee.getPaymentStatus());
        // These extras carry the student id, then the merchant key and salt from initiatePayment,
        // under the remarks, contact and email keys.
        intent.putExtra(AppUtils.EXTRA_REMARKS, AppPreferences.getStudentId(this));
        intent.putExtra(AppUtils.EXTRA_CONTACT, paymentKey);
        intent.putExtra(AppUtils.EXTRA_EMAIL, paymentSalt);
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
