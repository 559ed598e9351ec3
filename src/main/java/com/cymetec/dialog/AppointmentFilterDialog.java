/*
 * Offers a full-screen choice of appointment filter (all, pending, approved or rejected) and
 * reports the pick as an int code. The constructor takes the current code and a FilterListener.
 * onCreateView inflates the layout and checks the button that matches the current code. A tap on
 * any option sends its code to the listener and closes the dialog. Only the code is kept across
 * recreation.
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

public class AppointmentFilterDialog extends DialogFragment {
    @BindView(R.id.txt_all)
    RadioButton txtAll;
    @BindView(R.id.txt_pending)
    RadioButton txtPending;
    @BindView(R.id.txt_approved)
    RadioButton txtApproved;
    @BindView(R.id.txt_rejected)
    RadioButton txtRejected;

    private Context context;
    private FilterListener listener;
    /**
     * Codes: -1 all, 0 pending, 1 approved, 2 rejected; the same values go back through
     * FilterListener.
     */
    private int filterType;
    private String title;

    public AppointmentFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public AppointmentFilterDialog(Context context, int filterType, String title, FilterListener listener) {
        this.context = context;
        this.listener = listener;
        this.filterType = filterType;
        this.title = title;
    }

    /**
     * Needs the bound buttons, so it runs only after ButterKnife.bind. A code outside the four
     * known values leaves every button unchecked.
     */
    private void selectFilter() {
        RadioButton txtSelected = null;

        switch (filterType) {
            case -1: //All
                txtSelected = txtAll;
                break;
            case 0: //Pending
                txtSelected = txtPending;
                break;
            case 1: //Approved
                txtSelected = txtApproved;
                break;
            case 2: //Rejected
                txtSelected = txtRejected;
                break;
        }

        if (txtSelected != null) {
            txtSelected.setChecked(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Brings the current code back after recreation; the listener is not restored, so
            // onClick then only dismisses.
            filterType = savedInstanceState.getInt("filterType", filterType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("filterType", filterType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appointment_filter, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must follow ButterKnife.bind, because selectFilter reads the bound radio buttons.
        selectFilter();

        return view;
    }

    /**
     * Each option reports its fixed code and closes the dialog, even when it is the filter already
     * in use.
     */
    @OnClick({R.id.txt_all, R.id.txt_pending, R.id.txt_approved, R.id.txt_rejected})
    public void onClick(View view) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(-1);
                getDialog().dismiss();
                break;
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
        }
    }

    /**
     * Receives one of -1, 0, 1 or 2, matching the codes filterType takes.
     */
    public interface FilterListener {
        void onFilterSelected(int filter);
    }
}
