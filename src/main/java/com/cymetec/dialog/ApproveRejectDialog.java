/*
 * Shows a full-screen, non-cancelable dialog with a remark field and two buttons, and hands the
 * outcome to RemarkListener. onCreateView inflates the layout, sizes the window and wires both
 * buttons to onClick. onClick then passes the typed text, or an empty remark on cancel, to the
 * listener and dismisses the dialog.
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
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.cymetec.R;

/**
 * Dialog for entering a remark when approving or rejecting a card
 */
public class ApproveRejectDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Listener is set only by the argument constructor; a dialog built through the empty one has a
     * null listener and a click only dismisses it.
     */
    private RemarkListener listener;
    private EditText remarkInput;
    private Button cancelButton, submitButton;


    public ApproveRejectDialog() {

    }

    @SuppressLint("ValidFragment")
    public ApproveRejectDialog(RemarkListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_card_approve_reject, container, false);
        // getDialog() is already non-null here because a DialogFragment builds its dialog before
        // onCreateView, so the window can be sized to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        remarkInput = (EditText) view.findViewById(R.id.edtRemark);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        submitButton = (Button) view.findViewById(R.id.btn_submit);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Back press and outside touches no longer close the dialog, so the two buttons are the
        // only way out.
        this.setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_cancel:
                if (listener != null) {
                    // Cancel sends an empty string rather than null, so the listener can read the
                    // remark without a null check.
                    listener.onRemarkSubmitted("", 0);
                }
                break;

            case R.id.btn_submit:
                if (listener != null) {
                    listener.onRemarkSubmitted(remarkInput.getText().toString(), 1);
                }
                break;

            // A click from any other view returns before the dismiss below, leaving the dialog
            // open.
            default:
                return;
        }
        // Dismissing comes after the callback, so the listener runs while the dialog and its
        // remark field still exist.
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Callback with the entered remark; status is 1 on submit and 0 on cancel
     */
    public interface RemarkListener {
        void onRemarkSubmitted(String remark, int status);
    }
}
