/*
 * Shows the fee breakup of one receipt for a student and lets a user start paying what is still
 * owed on it. onCreate reads the receipt, the amounts, the name, the image and the payment status
 * from the launching intent. It works out the pending amount, decides whether the payment button
 * is visible, and then calls loadFeeDetails. That method fetches the receipt's fee heads from the
 * server and adds one row per head to the detail layout, followed by paid and pending rows.
 * Tapping the button opens an amount dialog that starts at the pending amount. A confirmed
 * non-zero amount is sent on, with the receipt and student extras, to the payment activity.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cymetec.R;
import com.cymetec.db.SchoolTable;
import com.cymetec.dialog.PaymentAmountDialog;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.cymetec.api.ApiClient;
import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

public class FeePaymentNextActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.layoutDetail)
    LinearLayout mLayout;
    @BindView(R.id.imgProfile)
    ImageView imgKid;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.txtPhoneNo)
    TextView mTxtPhoneNo;
    @BindView(R.id.btnPayment)
    Button mBtnPayment;
    @BindView(R.id.txtTotalAmount)
    TextView mTxtTotalAmount;
    private String studentId;
    private String studentName;
    /**
     * Starts as the receipt total parsed from the intent, but the payment dialog callback
     * overwrites it with the confirmed amount, so after a confirmation it no longer holds the
     * total.
     */
    private Double amount = 0.0;
    /**
     * Amount already paid; stays 0.0 when the extra is missing, empty or not numeric, and in that
     * case no paid or pending rows are added.
     */
    private Double amountPaid = 0.0;
    /**
     * Set once in onCreate and used only as the starting value of the payment dialog.
     */
    private Double pendingAmount = 0.0;
    private String receiptId;
    private LoadingDialog progressDialog;
    /**
     * Empty means no photo is loaded; otherwise it holds a full URL built from the host, the Pics
     * folder, the school id and the image name.
     */
    private String imageUrl = "";
    /**
     * Taken unchanged from the intent's contact extra and passed on under the same key to the
     * payment activity; paymentSalt does the same with the email extra.
     */
    private String paymentKey;
    private String paymentSalt;

    /**
     * Set to the activity being created in onCreate.
     */
    public static FeePaymentNextActivity instance = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_payment_next;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the payment button's click handler; every view field is
        // null until this runs, so it must come before any view is touched.
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Details");
        }

        instance = this;

        mTxtPhoneNo.setText("");

        progressDialog = new LoadingDialog(this, "Please wait...");

        // All intent-driven setup, including button visibility and the total text, happens only
        // when extras exist; without extras the fields keep their defaults and loadFeeDetails
        // still runs with a null receipt id.
        if (getIntent().getExtras() != null) {
            receiptId = getIntent().getExtras().getString("mountcarmel.intent.extra.recipet");
            studentId = getIntent().getExtras().getString(AppUtils.EXTRA_REMARKS);
            // The amount extra must be present and numeric, because Double.valueOf throws on null
            // or non-numeric text and this parse sits outside the try block below.
            amount = Double.valueOf(getIntent().getExtras().getString("mountcarmel.intent.extra.amount"));
            studentName = getIntent().getExtras().getString("mountcarmel.intent.extra.name");

            // The photo URL is built only for a non-empty image extra, as host + "Pics/" + school
            // id + "/" + file name.
            if (getIntent().getExtras().containsKey(AppUtils.EXTRA_IMAGE_URL) &&
                    !TextUtils.isEmpty(getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL))) {
                imageUrl = AppPreferences.getHostUrl(this) + "Pics" + "/" + AppPreferences.getSchoolId(this)
                        + "/" + getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .load(imageUrl)
                        .asBitmap()
                        .into(imgKid);
            }

            // Parse failures are only logged, leaving amountPaid at 0.0.
            try {
                if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.amount_paid") &&
                        !TextUtils.isEmpty(getIntent().getExtras().getString("mountcarmel.intent.extra.amount_paid"))) {

                    amountPaid = Double.valueOf(getIntent().getExtras().getString("mountcarmel.intent.extra.amount_paid"));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // getInt returns 0 when the extra is absent, and 0 shows the button if online payment
            // is enabled.
            int paymentStatus = getIntent().getExtras().getInt("mountcarmel.intent.extra.payment_status");

            mTxtName.setText(studentName);

            paymentKey = getIntent().getExtras().getString(AppUtils.EXTRA_CONTACT);
            paymentSalt = getIntent().getExtras().getString(AppUtils.EXTRA_EMAIL);

            // Worked example: a total of 5000.0 with 1500.0 paid gives a pending amount of 3500.0.
            pendingAmount = amount - amountPaid;

            // User type 1 never sees the button. For other users, visibility depends on the
            // school's online-payment flag and on paymentStatus: 0 and 2 show it, 1 hides it, and
            // any other value leaves the layout's own visibility.
            if (AppPreferences.getUserTypeId(FeePaymentNextActivity.this) != 1) {

                if (isOnlinePaymentEnabled()) {  //* User Online Payment Status *//

                    switch (paymentStatus) {

                        case 0:
                            mBtnPayment.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            mBtnPayment.setVisibility(View.GONE);
                            break;
                        case 2:
                            mBtnPayment.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                } else {
                    mBtnPayment.setVisibility(View.GONE);
                }

            } else {
                mBtnPayment.setVisibility(View.GONE);
            }

            // Shows the full receipt total, not the pending amount; concatenating the Double gives
            // text such as "₹ 5000.0".
            mTxtTotalAmount.setText("₹ " + amount);

        }


        // When cached children JSON exists, finds the entry whose StudentId and SchoolCode match
        // the stored current student and school, ignoring case. It replaces the intent's name and
        // sets the class; with no match the intent name stays and the class text is left
        // unchanged.
        if (!TextUtils.isEmpty(AppPreferences.getKid(FeePaymentNextActivity.this))) {

            JsonArray jsonElementsKid = new JsonParser().parse(AppPreferences.getKid(FeePaymentNextActivity.this)).getAsJsonArray();

            for (int i = 0; i < jsonElementsKid.size(); i++) {

                JsonObject jsonObjectKID = jsonElementsKid.get(i).getAsJsonObject();

                if (AppPreferences.getStudentId(FeePaymentNextActivity.this).equalsIgnoreCase(jsonObjectKID.get("StudentId").getAsString())
                        && AppPreferences.getSchoolCode(FeePaymentNextActivity.this)
                        .equalsIgnoreCase(jsonObjectKID.get("SchoolCode").getAsString())) {

                    mTxtName.setText(jsonObjectKID.get("Name").getAsString());
                    mTxtClass.setText(jsonObjectKID.get("ClassName").getAsString());
                    break;
                }
            }

        }

        // Runs whether or not the intent had extras.
        loadFeeDetails();
    }

    /**
     * Returns with a toast when offline, so only the total and header are shown. A Success status
     * with a non-empty FeeDetails array adds rows to mLayout. Any other status shows the server's
     * Message, and an HTTP error or a null body shows the response message. The loading dialog is
     * hidden after every completed or failed call.
     */
    private void loadFeeDetails() {

        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        // The request body pairs the stored database connection string with the receipt id.
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbConnection(this));
        params.addProperty("FeeReceiptId", receiptId);

        ApiClient.getInstance(FeePaymentNextActivity.this).getBaseService()
                .viewFeeBreakup(AppUtils.getRequestHeaders(FeePaymentNextActivity.this), params)
                .enqueue(new Callback<JsonObject>() {
                    // Retrofit on Android delivers this callback on the main thread, so the views
                    // are changed directly here.
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (response.isSuccessful() && response.body() != null) {

                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                if (response.body().getAsJsonArray("FeeDetails").size() > 0) {

                                    for (int i = 0; i < response.body().getAsJsonArray("FeeDetails").size(); i++) {

                                        JsonObject jsonObjectFees = response.body().getAsJsonArray("FeeDetails").get(i).getAsJsonObject();

                                        View child = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);

                                        ((TextView) child.findViewById(R.id.txtName)).setText(jsonObjectFees.get("FeeHead").getAsString());
                                        ((TextView) child.findViewById(R.id.txtAmount)).setText(String.valueOf(jsonObjectFees.get("Amount").getAsFloat()));

                                        mLayout.addView(child);
                                    }

                                    // Paid and pending rows are added only after a non-empty fee
                                    // list and only when something has been paid. For example, a
                                    // total of 5000.0 with 1500.0 paid adds "Paid Amount 1500.0"
                                    // and "Pending Amount 3500.0" after the fee heads.
                                    if (amountPaid != null && amountPaid != 0) {

                                        View child = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);

                                        ((TextView) child.findViewById(R.id.txtName)).setText("Paid Amount");
                                        ((TextView) child.findViewById(R.id.txtAmount)).setText(String.valueOf(amountPaid));

                                        mLayout.addView(child);
                                    }

                                    if (amountPaid != null && amountPaid != 0) {

                                        View child = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);

                                        ((TextView) child.findViewById(R.id.txtName)).setText("Pending Amount");
                                        ((TextView) child.findViewById(R.id.txtAmount)).setText(String.valueOf(amount - amountPaid));

                                        mLayout.addView(child);
                                    }
                                }

                            } else {
                                Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null) {
                            progressDialog.hide(FeePaymentNextActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.hide(FeePaymentNextActivity.this);
                        }
                    }
                });

    }

    /**
     * Only user type 2 can have online payment. For that type it reads IsFeeOnlinePayment from the
     * first school row whose dbCon equals the stored connection and returns true when the value is
     * 1. No row, a null cursor or any exception gives false, and the finally block closes the
     * cursor on every path.
     */
    private boolean isOnlinePaymentEnabled() {

        int userTypeId = AppPreferences.getUserTypeId(FeePaymentNextActivity.this);

        if (userTypeId == 2) {

            Cursor cursor = null;

            try {

                cursor = getContentResolver().query(
                        SchoolTable.contentUri,
                        new String[]{"dbCon", "IsFeeOnlinePayment"},
                        "dbCon =? ",
                        new String[]{AppPreferences.getDbConnection(this)},
                        null, null);

                if (cursor != null) {

                    if (cursor.moveToFirst()) {
                        int isFeesOnlinePayment = cursor.getInt(cursor.getColumnIndex("IsFeeOnlinePayment"));
                        return isFeesOnlinePayment == 1;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }

        }

        return false;

    }

    /**
     * Opens the amount dialog with pendingAmount as its starting value; the fragment tag passed to
     * show is empty.
     */
    @Override
    @OnClick({R.id.btnPayment})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnPayment:
                FragmentManager ft = getSupportFragmentManager();
                PaymentAmountDialog amountDialog = new PaymentAmountDialog(
                        FeePaymentNextActivity.this,
                        pendingAmount,
                        new PaymentAmountDialog.OnAmountConfirmedListener() {
                            @Override
                            public void onAmountConfirmed(Double amount1) {

                                // Stores the confirmed value in amount, replacing the receipt
                                // total, and then returns on null or zero so no payment screen
                                // opens.
                                amount = amount1;
                                if (amount == null || amount == 0.0) return;

                                Intent intent = new Intent(FeePaymentNextActivity.this, PayUMoneyActivity.class);
                                intent.putExtra("mountcarmel.intent.extra.recipet", receiptId);
                                intent.putExtra("mountcarmel.intent.extra.IS_PAY", true);
                                intent.putExtra("mountcarmel.intent.extra.name", studentName);
                                // Sent as a Double extra, whereas this activity receives its own
                                // amount as a String.
                                intent.putExtra("mountcarmel.intent.extra.amount", amount);
                                intent.putExtra(AppUtils.EXTRA_REMARKS, studentId);
                                intent.putExtra(AppUtils.EXTRA_CONTACT, paymentKey);
                                intent.putExtra(AppUtils.EXTRA_EMAIL, paymentSalt);
                                startActivity(intent);
                            }
                        });
                amountDialog.show(ft, "");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing, for example when the user leaves
        // during the fee request, so it does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The up arrow finishes the activity, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
