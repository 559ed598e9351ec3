/*
 * Lets the user pick a date and a morning or afternoon slot, type a reason, and send an
 * appointment request. The date is held in calendar, which starts at the current moment, is shown
 * formatted in mTxtRequestDate, and changes only through the picker. submitRequest sends the
 * displayed text as RequestDate, together with stored parent, student and school values. On
 * Success it sets RESULT_OK for the caller and finishes.
 */
package com.cymetec.ui;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;

public class RequestAppointmentActivity extends BaseActivity {
    @BindView(R.id.txtRequestDate)
    TextView mTxtRequestDate;
    @BindView(R.id.edtReason)
    EditText mEdtReason;
    @BindView(R.id.radioButtonMorning)
    RadioButton mRadioButtonMorning;
    @BindView(R.id.radioButtonAfterNoon)
    RadioButton mRadioButtonAfterNoon;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    /**
     * Holds the chosen date; it keeps the current time of day, and only its year, month and day
     * change when a date is picked.
     */
    private Calendar calendar = Calendar.getInstance();
    private LoadingDialog progressDialog;

    /**
     * The text is not trimmed, so a reason made only of spaces counts as entered.
     */
    private boolean isReasonEntered() {
        return !TextUtils.isEmpty(mEdtReason.getText().toString());
    }

    /**
     * Any earlier picker tagged date_dialog is removed first, so pickers do not stack. The
     * transaction goes on the back stack, so Back dismisses the dialog.
     */
    private void showDatePicker() {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.MONTH, monthOfYear);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only calendar is updated here; it feeds both the label and the starting date of
                // the next picker.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mTxtRequestDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Days before today cannot be chosen.
        datePickerDialog.setMinDate(Calendar.getInstance());
        datePickerDialog.show(ft, "date_dialog");
    }

    /**
     * Submitting with an empty reason does nothing and shows no message.
     */
    @OnClick({R.id.txtRequestDate, R.id.btnSubmit, R.id.btnCancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txtRequestDate:
                showDatePicker();
                break;
            case R.id.btnSubmit:
                if (isReasonEntered()) {
                    submitRequest();
                }
                break;
            case R.id.btnCancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Request Appointment");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        // Shows today's date until the picker changes it, so a request can be sent without opening
        // the picker.
        mTxtRequestDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_appointment;
    }

    /**
     * Connectivity is checked before the dialog is shown, so the offline case never opens it.
     */
    protected void submitRequest() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty("DbCon", AppPreferences.getDbConnection(this));
            obj.addProperty("ParentId", AppPreferences.getUserId(this));
            obj.addProperty("Reason", mEdtReason.getText().toString());
            // RequestDate is the label's text in MMM dd, yyyy form, not a timestamp.
            obj.addProperty("RequestDate", mTxtRequestDate.getText().toString());
            obj.addProperty("SchoolCode", AppPreferences.getSchoolCode(this));
            obj.addProperty("SchoolId", AppPreferences.getSchoolId(this));
            // Sends Afternoon only when that radio is checked; otherwise, including when neither
            // radio is checked, it sends Morning.
            obj.addProperty("Slot", (mRadioButtonAfterNoon.isChecked()) ? "Afternoon" : "Morning");
            obj.addProperty("StudentId", AppPreferences.getStudentId(this));

            ApiClient.getInstance(this).getBaseService().requestAppt(AppUtils.getRequestHeaders(this), obj)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(RequestAppointmentActivity.this, "Appointment requested successfully.", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(RequestAppointmentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RequestAppointmentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // The dialog is dismissed on every response outcome, after any toast
                            // or finish call.
                            if (progressDialog != null)
                                progressDialog.dismiss(RequestAppointmentActivity.this);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(RequestAppointmentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismiss(RequestAppointmentActivity.this);
                        }
                    });
        } catch (Exception e) {
            // Exceptions while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }
}
