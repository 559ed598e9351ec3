/*
 * Lets the user sort a student list by roll number or by name, highlights the mode already in use,
 * and reports the choice as a string. The current mode comes from the constructor and survives
 * recreation through the saved instance state. onCreateView binds the views with ButterKnife,
 * colors the active option light gray and the other white, and routes all three clicks to onClick.
 * onClick sends "RollNo", "Name" or an empty string on cancel, skipping the call when the tapped
 * option is already active, and then dismisses.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.utils.AppUtils;

/**
 * Dialog class for sorting the student list
 */
public class SortStudentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 1 means roll number and 2 means name, as the checks below use them; 0 or any other value
     * highlights neither option and lets both be reported.
     */
    private int sortMode = 0;
    private SortListener listener;

    @BindView(R.id.txt_by_rollnumber)
    TextView mTxtByRollNo;
    @BindView(R.id.txt_by_name)
    TextView mTxtByName;
    @BindView(R.id.btn_cancel)
    Button mTxtCancel;


    public SortStudentDialog() {

    }

    /**
     * Only the mode is saved with the instance state, so a dialog recreated through the empty
     * constructor has a null listener.
     */
    @SuppressLint("ValidFragment")
    public SortStudentDialog(int sortMode, SortListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The stored mode wins on recreation; the constructor value (or 0) is kept only as the
            // fallback default.
            sortMode = savedInstanceState.getInt("sortMode", sortMode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("sortMode", sortMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_sort_student, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The bind must come after inflation and before the highlighting below, which reads the
        // bound fields.
        ButterKnife.bind(this, view);
        getDialog().setTitle("");

        // For example, sortMode 2 turns the name row gray and the roll-number row white; with 0
        // both keep the layout's own backgrounds.
        if (sortMode == 1) {
            mTxtByRollNo.setBackgroundColor(AppUtils.getColorCompat(mTxtByRollNo.getContext(), R.color.light_gray));
            mTxtByName.setBackgroundColor(AppUtils.getColorCompat(mTxtByName.getContext(), android.R.color.white));
        } else if (sortMode == 2) {
            mTxtByName.setBackgroundColor(AppUtils.getColorCompat(mTxtByName.getContext(), R.color.light_gray));
            mTxtByRollNo.setBackgroundColor(AppUtils.getColorCompat(mTxtByRollNo.getContext(), android.R.color.white));
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mTxtByRollNo.setOnClickListener(this);
        mTxtByName.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        // Back press and outside touches are ignored, so a dialog with a listener always ends in
        // one of the three clicks below.
        this.setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        switch (view.getId()) {

            case R.id.btn_cancel:
                listener.onSortSelected("");
                break;

            case R.id.txt_by_rollnumber:
                // Tapping the option that is already active still dismisses the dialog but does
                // not call the listener.
                if (sortMode != 1) {
                    listener.onSortSelected("RollNo");
                }
                break;

            case R.id.txt_by_name:
                if (sortMode != 2) {
                    listener.onSortSelected("Name");
                }
                break;

            default:
                // Clicks from any other view return before the dismiss, leaving the dialog open.
                return;
        }
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Callback for sort complete
     */
    public interface SortListener {
        void onSortSelected(String sortSelected);
    }
}
