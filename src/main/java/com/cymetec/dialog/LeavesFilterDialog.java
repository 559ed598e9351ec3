/*
 * Offers a full-screen choice of filters for a leave list, as radio buttons. The caller passes the
 * current filter id and the user type, and receives the chosen id through the listener: 0 pending,
 * 1 approved, 2 rejected, 3 on hold. The on-hold option is visible only for student users. Nothing
 * is saved with the instance state, so a rebuilt dialog has no listener, and a tap only closes it.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetec.R;

public class LeavesFilterDialog extends DialogFragment {

    private Context context;
    private OnFilterSelectedListener listener;
    /**
     * Expected to be 0 to 3; any other value leaves every option unchecked.
     */
    private int selectedFilter;
    private String userType;

    @BindView(R.id.txt_hold)
    RadioButton txtHold;
    @BindView(R.id.txt_pending)
    RadioButton txtPending;
    @BindView(R.id.txt_approved)
    RadioButton txtApproved;
    @BindView(R.id.txt_rejected)
    RadioButton txtRejected;

    public LeavesFilterDialog() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public LeavesFilterDialog(Context context, int selectedFilter, String userType, OnFilterSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedFilter = selectedFilter;
        this.userType = userType;
    }

    /**
     * Checks the radio button that matches the filter the caller passed in; it must run after
     * binding, because it uses the bound fields.
     */
    private void selectCurrentFilter() {
        switch (selectedFilter) {
            case 0:
                txtPending.setChecked(true);
                break;
            case 1:
                txtApproved.setChecked(true);
                break;
            case 2:
                txtRejected.setChecked(true);
                break;
            case 3:
                txtHold.setChecked(true);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_leave_filter, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The constant is the receiver, so a null userType gives false and hides the on-hold
        // option instead of throwing.
        txtHold.setVisibility("Student".equalsIgnoreCase(userType) ? View.VISIBLE : View.GONE);
        selectCurrentFilter();
        return view;
    }

    @OnClick
    public void onClick(View v) {
        // A null listener marks a dialog rebuilt through the empty constructor.
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        // Each option reports its id and then closes the dialog, so one tap ends the dialog.
        // Tapping the option that is already selected reports the same id again.
        switch (v.getId()) {
            case R.id.txt_pending:
                listener.onFilterSelected(0);
                getDialog().dismiss();
                break;
            case R.id.txt_approved:
                listener.onFilterSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txt_rejected:
                listener.onFilterSelected(2);
                getDialog().dismiss();
                break;
            case R.id.txt_hold:
                listener.onFilterSelected(3);
                getDialog().dismiss();
                break;
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int filterId);
    }
}
