/*
 * Shows a full-screen dialog where staff approve or reject one appointment with required remarks,
 * and for approval a chosen time, then send the decision to the server. The host passes the
 * appointment, an action code and a ResultListener through the four-argument constructor.
 * onCreateView sets up the approve or reject look and fills in the starting time. A tap on the
 * action button checks the remarks and calls submitAction. submitAction posts either acceptAppt or
 * rejectAppt through ApiClient and closes the dialog only on a "Success" status. The time label,
 * the calendar and the time string sent as ApptTime are shared state, kept in step by onCreateView
 * and the time picker.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Appointment;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import base.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Calendar;

public class AppointmentApproveRejectDialog extends DialogFragment {
    @BindView(R.id.txtRemarks)
    EditText mEdtRemarks;

    @BindView(R.id.txtAppointmentTime)
    TextView mTxtAppointmentTime;

    @BindView(R.id.txtApproveReject)
    TextView txtApproveReject;

    @BindView(R.id.layoutAppointmentTime)
    LinearLayout layoutAppointmentTime;

    private Context context;
    private ResultListener listener;
    private LoadingDialog progressDialog;
    private Appointment appointment;
    /**
     * 1 means approve and any other value means reject; it picks the button text and colour,
     * whether the time row shows, and which endpoint submitAction calls.
     */
    private int action = 0;
    /**
     * Starts at the time this instance was built and then holds the last picked time; the time
     * picker and its lower bound both read from it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Time in 24-hour "HH:mm" form, sent as ApptTime on approve; it stays empty for reject because
     * only the approve branch of onCreateView and the picker set it.
     */
    private String appointmentTimeText = "";

    public AppointmentApproveRejectDialog() {
    }

    /**
     * Context, appointment, action and listener live only in fields. A copy rebuilt through the
     * empty constructor gets the context and action back in onCreate, but has no appointment or
     * listener, so a tap there only dismisses it.
     */
    @SuppressLint("ValidFragment")
    public AppointmentApproveRejectDialog(Context context, Appointment appointment, int action, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.action = action;
        this.appointment = appointment;
    }

    /**
     * Runs only from the action button after the remarks check. The Remarks parameter is read
     * again from the edit text instead of from the remarks argument; both hold the same text when
     * OnClick is the caller. The call is async, and the outcome reaches the host only through
     * listener.onResult(true).
     */
    private void submitAction(int appointmentId, int action, String remarks) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // progressDialog is built in onCreateView, so this method relies on the view having been
        // created first.
        progressDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("ApptId", appointmentId);
        params.addProperty("DbCon", AppPreferences.getDbCon(context));
        params.addProperty("Remarks", mEdtRemarks.getText().toString());
        params.addProperty("SchoolCode", AppPreferences.getSchoolCode(getActivity()));
        params.addProperty("SchoolId", AppPreferences.getSchoolId(getActivity()));

        Call<JsonObject> call;

        // Only approval carries ApptTime; the reject request sends the shared fields alone.
        if (action == 1) {
            params.addProperty("ApptTime", appointmentTimeText);
            call = ApiClient.getInstance(context).getBaseService().acceptAppt(AppUtils.getRequestHeaders(context), params);
        } else {
            call = ApiClient.getInstance(context).getBaseService().rejectAppt(AppUtils.getRequestHeaders(context), params);
        }

        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and show toasts directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> apiCall, Response<JsonObject> response) {
                // A null activity means the fragment has been detached while the request ran, so
                // the reply is dropped without touching any UI.
                if (getActivity() == null)
                    return;
                if (response.isSuccessful()) {
                    // A 2xx reply with no body reports the HTTP message and clears the loader; the
                    // dialog stays open.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    } else {
                        // The body must hold a "Status" string. "OK" only clears the loader and
                        // returns, so the dialog stays open and the listener is not called.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null)
                                progressDialog.dismissDialog(getActivity());
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null)
                                progressDialog.dismissDialog(getActivity());

                            listener.onResult(true);
                            getDialog().dismiss();
                        } else {
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Non-2xx replies show the HTTP reason phrase; the shared dismissal below
                    // still runs.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs on every onResponse path except the early returns above, so the loading
                // dialog is always cleared after a reply that finds the dialog still open.
                if (progressDialog != null)
                    progressDialog.dismissDialog(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> apiCall, Throwable t) {
                if (getActivity() == null)
                    return;
                // Network failures and parse errors land here, with one generic message for all of
                // them.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null)
                    progressDialog.dismissDialog(getActivity());
            }
        });
    }

    @OnClick({R.id.txtAppointmentTime, R.id.txtApproveReject})
    public void OnClick(View view) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        // Both actions need non-empty remarks; only the time label opens the picker.
        switch (view.getId()) {
            case R.id.txtApproveReject:
                // TextUtils.isEmpty rejects only an empty string, so remarks made of spaces alone
                // pass this check.
                if (!TextUtils.isEmpty(mEdtRemarks.getText().toString())) {
                    submitAction(appointment.getApptId(), action, mEdtRemarks.getText().toString());
                } else {
                    Toast.makeText(context, "Please enter remarks.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtAppointmentTime:
                showTimePicker();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only action survives recreation. The context field has to be refetched here because
        // onCreateView uses it for the loader, the keyboard and the colours.
        if (savedInstanceState != null) {
            action = savedInstanceState.getInt("action", action);
            context = getContext();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("action", action);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appointment_approve_reject, container, false);
        ButterKnife.bind(this, view);

        // Fills the screen and hides the platform title so only the inflated layout shows.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog = new LoadingDialog(context, "Please wait...");

        // Asks for the keyboard on the remarks field as the dialog opens.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtRemarks, InputMethodManager.SHOW_IMPLICIT);

        // Approve shows the time row already filled with the calendar's time. The "hh:mm a"
        // pattern gives the 12-hour label and "HH:mm" gives the value sent, so both show the same
        // moment in two forms.
        if (action == 1) {
            txtApproveReject.setText("Approve");
            txtApproveReject.setBackgroundColor(AppUtils.getColor(context, R.color.green));
            layoutAppointmentTime.setVisibility(View.VISIBLE);
            mTxtAppointmentTime.setText(DateUtils.formatDate("hh:mm a", calendar.getTimeInMillis()));
            appointmentTimeText = DateUtils.formatDate("HH:mm", calendar.getTimeInMillis());
        } else {
            txtApproveReject.setText("Reject");
            txtApproveReject.setBackgroundColor(AppUtils.getColor(context, R.color.red_new));
            layoutAppointmentTime.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Opens the library's time picker in 12-hour mode (the false argument), starting at the
     * calendar's current hour and minute.
     */
    private void showTimePicker() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        TimePickerDialog newFragment = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog TimePickerDialog, int hourOfDay, int minute, int second) {
                java.util.Calendar datetime = java.util.Calendar.getInstance();
                datetime.set(Calendar.HOUR, hourOfDay);
                datetime.set(Calendar.MINUTE, minute);
                datetime.set(Calendar.SECOND, second);

                // Only the time-of-day fields of the shared calendar change and its date stays as
                // it was; the label and the ApptTime string are then rebuilt from it so the three
                // stay in step.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                mTxtAppointmentTime.setText(DateUtils.formatDate("hh:mm a", calendar.getTimeInMillis()));
                appointmentTimeText = DateUtils.formatDate("HH:mm", calendar.getTimeInMillis());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);

        // The picker's lower bound comes from the calendar as it is now, so no earlier hour and
        // minute than the current choice can be picked.
        newFragment.setMinTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 13);
        newFragment.show(fragmentManager, "");
    }

    /**
     * Called with true only after a "Success" reply; it is never called with false in this class.
     */
    public interface ResultListener {
        void onResult(boolean isActionTaken);
    }
}
