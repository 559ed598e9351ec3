/*
 * Shows one leave application in a full-screen dialog and sends an approve or reject decision,
 * with remarks and an SMS flag, to the server. The caller supplies the leave, a user type that
 * picks the teacher or student endpoint, a status string that sets the action button's label and
 * colour, and a listener for success. onCreateView fills the read-only fields and labels the
 * button. A tap runs OnClick, which reads that label back to choose the status id and calls
 * sendLeaveStatus. Only a "Success" reply notifies the listener and closes the dialog; an "OK"
 * reply only hides the loader, and other replies show a toast.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.LeaveApplication;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import base.network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeavesApproveRejectDialog extends DialogFragment {

    /**
     * Used for the loading dialog, colours, the input method service and ApiClient; set by the
     * constructor, or taken from getContext() in onCreate after recreation.
     */
    private Context context;
    private OnStatusChangeListener listener;
    /**
     * "Approve" in any letter case makes this an approve dialog, and any other value a reject
     * dialog; it is the only field written to the saved state.
     */
    private String status;
    /**
     * Compared with "Teacher" ignoring case: a match uses the teacher endpoint, and anything else
     * uses the student endpoint.
     */
    private String userType;
    private LeaveApplication leave;

    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.txtSubmittedOn)
    TextView mTxtSubmittedOn;
    @BindView(R.id.txtLeaveType)
    TextView txtLeaveType;
    @BindView(R.id.txtTeacherName)
    TextView mTxtTeacherName;
    @BindView(R.id.txtContactNo)
    TextView mTxtContactNo;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.txtReasonNew)
    TextView txtReasonNew;
    @BindView(R.id.txtRemarks)
    EditText edtRemarks;
    @BindView(R.id.txtApproveReject)
    TextView txtApproveReject;
    @BindView(R.id.layoutLeaveType)
    LinearLayout layoutLeaveType;
    @BindView(R.id.chkNotifySms)
    CheckBox chkNotifySms;

    /**
     * Created in onCreateView, shown just before the request and dismissed from the callbacks.
     */
    private LoadingDialog loadingDialog;

    public LeavesApproveRejectDialog() {
        // Required empty public constructor
    }

    /**
     * Fields set here are not saved in arguments. A dialog the system recreates through the empty
     * constructor gets the context and status back in onCreate, but has no leave or listener, so
     * a tap there only dismisses it.
     */
    @SuppressLint("ValidFragment")
    public LeavesApproveRejectDialog(Context context, LeaveApplication leave, String userType, String status, OnStatusChangeListener listener) {
        this.context = context;
        this.listener = listener;
        this.status = status;
        this.userType = userType;
        this.leave = leave;
    }

    /**
     * Builds a JSON body from the arguments, three school values read from AppPreferences and the
     * SMS checkbox, then enqueues the call so the reply arrives on a callback. Without a network
     * it shows a toast and returns before the loader is shown, so no loader is left on screen.
     */
    private void sendLeaveStatus(int leaveId, int statusId, String remarks) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("LeaveId", leaveId);
        jsonObject.addProperty("Remarks", remarks);
        jsonObject.addProperty("StatusId", statusId);
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(getActivity()));
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolCode(getActivity()));
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolId(getActivity()));
        // Read when the request is built, so it reflects the checkbox at the moment of the tap.
        jsonObject.addProperty("IsSMS", chkNotifySms.isChecked());
        Call<JsonObject> call;
        if (userType.equalsIgnoreCase("Teacher")) {
            call = ApiClient.getInstance(context).getBaseService().updateTeacherLeaveStatus(AppUtils.getRequestHeaders(context), jsonObject);
        } else {
            call = ApiClient.getInstance(context).getBaseService().updateStudentLeaveStatus(AppUtils.getRequestHeaders(context), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the fragment has left its activity; without an
                // activity, the toasts and getString would fail, so nothing is done.
                if (getActivity() == null)
                    return;
                if (response.isSuccessful()) {
                    // An HTTP success with no body shows the HTTP reason text, and the dialog
                    // stays open.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) loadingDialog.dismiss(getActivity());
                    } else {
                        // The body must carry a "Status" member; its value picks one of the three
                        // branches below.
                        String status = response.body().get("Status").getAsString();
                        // "OK" hides the loader and returns without calling the listener or
                        // closing the dialog.
                        if (status.equalsIgnoreCase("OK")) {
                            if (loadingDialog != null) loadingDialog.dismiss(getActivity());
                            return;
                        } else if (status.equalsIgnoreCase("Success")) {
                            if (loadingDialog != null) loadingDialog.dismiss(getActivity());
                            // The listener is told before the dialog closes, so the caller can
                            // refresh its list while the dialog is still attached.
                            listener.onResult(true);
                            getDialog().dismiss();
                        } else {
                            // Any other status shows the server's "Message" and keeps the dialog
                            // open, so the user can change the remarks and tap again.
                            Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-2xx reply shows the HTTP reason text.
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs on every path except the early returns above, so the loading dialog may be
                // dismissed twice; the null checks guard the field, not a repeat call.
                if (loadingDialog != null) loadingDialog.dismiss(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when the call ends without a response; the same detached-fragment guard
                // as in onResponse applies.
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) loadingDialog.dismiss(getActivity());
            }
        });
    }

    /**
     * Bound to the approve or reject button. The status id comes from the button's own text: with
     * status "approve", onCreateView set the label to "Approve", so STATUS_ID_APPROVED is sent;
     * any other label sends STATUS_ID_REJECTED.
     */
    @OnClick
    public void OnClick(View v) {
        // A null listener marks a dialog rebuilt without its constructor, which also has no leave
        // to send, so the tap only closes it.
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.txtApproveReject:
                sendLeaveStatus(leave.getLeaveApplyId(), txtApproveReject.getText().toString().equalsIgnoreCase("Approve") ? AppUtils.STATUS_ID_APPROVED : AppUtils.STATUS_ID_REJECTED, edtRemarks.getText().toString());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores status and takes a fresh context, because a rebuilt dialog has no constructor
        // values and onCreateView needs both.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("status", status);
            context = getContext();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", status);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_leave_approve_reject, container, false);
        ButterKnife.bind(this, view);
        // Sets the window to fill the screen in both directions instead of wrapping the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Needs the constructor context, or the one onCreate restores.
        loadingDialog = new LoadingDialog(context, "Please wait...");
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edtRemarks, InputMethodManager.SHOW_IMPLICIT);
        // When there is no leave, the field texts stay as the layout defines them, and only the
        // button is set below.
        if (leave != null) {
            // Each date is parsed with the long source pattern and rewritten as month name, day
            // and year. Single-date mode shows only the start date; otherwise it shows "start -
            // end".
            if (AppPreferences.isSingleDateMode(mTxtDateFrom.getContext())) {
                mTxtDateFrom.setText(DateUtils.convertDateFormat("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd,yyyy"));
            } else {
                mTxtDateFrom.setText(DateUtils.convertDateFormat("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd,yyyy") + " - " + DateUtils.convertDateFormat("MM/dd/yyyy hh:mm:ss aa", leave.getDateTo(), "MMM dd,yyyy"));
            }
            mTxtSubmittedOn.setText(DateUtils.convertDateFormat("MM/dd/yyyy hh:mm:ss aa", leave.getSubmittedOn(), "MMM dd,yyyy"));

            // TextUtils.isEmpty also treats null as empty, so the leave-type row is hidden in both
            // cases.
            if (!TextUtils.isEmpty(leave.getTypeOfLeave())) {
                txtLeaveType.setText(leave.getTypeOfLeave());
                layoutLeaveType.setVisibility(View.VISIBLE);
            } else {
                layoutLeaveType.setVisibility(View.GONE);
            }

            mTxtTeacherName.setText(leave.getStudentName());
            mTxtContactNo.setText(leave.getContactNo());

            // Only status ids 3 and 0 change the status text; any other id leaves the layout's
            // text.
            if (leave.getStatusId() == 0 || leave.getStatusId() == 3) {
                if (leave.getStatusId() == 3) {
                    txtStatus.setText(AppUtils.STATUS_ON_HOLD);
                } else if (leave.getStatusId() == 0) {
                    txtStatus.setText(AppUtils.STATUS_PENDING);
                }
            }

            txtReasonNew.setText(leave.getReason());
        }

        // OnClick later decides the status id from this label, so the label and the sent status
        // always agree.
        if (status.equalsIgnoreCase("Approve")) {
            txtApproveReject.setText("Approve");
            txtApproveReject.setBackgroundColor(AppUtils.getColorCompat(context, R.color.green));
        } else {
            txtApproveReject.setText("Reject");
            txtApproveReject.setBackgroundColor(AppUtils.getColorCompat(context, R.color.red_new));
        }
        return view;
    }

    public interface OnStatusChangeListener {
        void onResult(boolean isSuccess);
    }
}
