/*
 * Takes one fee payment through the payment gateway and records it with the school's service.
 * onCreate reads the receipt, student, amount and name from the intent extras, shows the name and
 * amount, then calls PaymentGateway.pay and uses its return value directly. A null payment id
 * stops there with a status message. Otherwise recordPayment sends the id to MakeFeePayment2.
 * Every outcome, whether local or from the service, reaches the user through showStatus.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import base.ui.activity.BaseActivity;
import gateway.PaymentGateway;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands one fee payment to the payment gateway and, when the gateway says it is paid, records it
 * with the school (MakeFeePayment2); an unpaid answer records nothing.
 */
public class PayUMoneyActivity extends BaseActivity {

    private TextView mTxtStatus;
    private LoadingDialog progressDialog;
    /**
     * Sent to the gateway and again as FeeReceiptId, so the record and the gateway payment name
     * the same receipt.
     */
    private String receiptId;
    private String studentId;
    private Double amount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_u_money;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Fee Payment");
        progressDialog = new LoadingDialog(this, "Please wait...");
        mTxtStatus = findViewById(R.id.txtStatus);

        Bundle extras = getIntent().getExtras();
        receiptId = extras.getString("mountcarmel.intent.extra.recipet");
        studentId = extras.getString(AppUtils.EXTRA_REMARKS);
        // Bundle.getDouble returns 0.0 when the extra is missing. The amount is shown through
        // Double's text form, so 1500 appears as "₹ 1500.0".
        amount = extras.getDouble("mountcarmel.intent.extra.amount");
        String name = extras.getString("mountcarmel.intent.extra.name");
        ((TextView) findViewById(R.id.txtName)).setText(name);
        ((TextView) findViewById(R.id.txtAmount)).setText("₹ " + amount);

        // Contact, email, receipt, amount and name go to the gateway. A non-null return is taken
        // as the payment id of a completed payment.
        String paymentId = PaymentGateway.pay(extras.getString(AppUtils.EXTRA_CONTACT), extras.getString(AppUtils.EXTRA_EMAIL),
                receiptId, amount, name);
        // No id means nothing is sent to the school's service.
        if (paymentId == null) {
            showStatus("Payment not completed.");
        } else {
            recordPayment(paymentId);
        }
    }

    /**
     * Writes the message to the status line as well as a toast, so the outcome stays on screen
     * after the toast fades.
     */
    private void showStatus(String message) {
        mTxtStatus.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void recordPayment(String paymentId) {
        progressDialog.show();
        JsonObject params = new JsonObject();
        // The request pairs the receipt, student and amount with the gateway's payment id.
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        params.addProperty("FeeReceiptId", receiptId);
        params.addProperty("StudentId", studentId);
        params.addProperty("Amount", amount);
        params.addProperty("PaymentId", paymentId);
        ApiClient.getInstance(this).getBaseService().makeFeePayment2(AppUtils.getRequestHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismissSafely(PayUMoneyActivity.this);
                // Status "Success" (case ignored) shows a fixed success text. Any other status
                // shows the service's Message, and an HTTP error shows the transport message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        showStatus("Payment successful.");
                    } else {
                        showStatus(response.body().get("Message").getAsString());
                    }
                } else {
                    showStatus(response.message());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure here only shows not_responding; the payment id is not sent
                // again.
                progressDialog.dismissSafely(PayUMoneyActivity.this);
                showStatus(getString(R.string.not_responding));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
