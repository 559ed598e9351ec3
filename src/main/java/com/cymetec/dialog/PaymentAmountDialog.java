/*
 * Builds an AlertDialog around a decimal number field prefilled from pendingAmount. Pay parses the
 * trimmed text into a Double, or null when the field is blank, and passes it to the listener.
 * onSaveInstanceState and onCreate carry pendingAmount across recreation under the key
 * "pendingAmount".
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * Shows the amount to pay, which the user may change, and hands it on when confirmed. Rebuilt after
 * a rotation, it shows the amount again but has no listener, so Pay only closes it.
 */
public class PaymentAmountDialog extends DialogFragment {

    private Context context;
    /**
     * A boxed Double, which String.valueOf renders with a decimal point, so 1500 shows as
     * "1500.0".
     */
    private Double pendingAmount;
    private OnAmountConfirmedListener listener;

    public PaymentAmountDialog() {
    }

    @SuppressLint("ValidFragment")
    public PaymentAmountDialog(Context context, Double pendingAmount, OnAmountConfirmedListener listener) {
        this.context = context;
        this.pendingAmount = pendingAmount;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation, when the constructor values are absent: the amount comes from
        // the bundle and the context from the attached fragment.
        if (savedInstanceState != null) {
            pendingAmount = (Double) savedInstanceState.getSerializable("pendingAmount");
            context = getContext();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as Serializable because the field is a boxed Double.
        outState.putSerializable("pendingAmount", pendingAmount);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText edtAmount = new EditText(context);
        // Number keyboard with a decimal point; the signed flag is not set, so no minus sign is
        // offered.
        edtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtAmount.setText(String.valueOf(pendingAmount));
        return new AlertDialog.Builder(context)
                .setTitle("Amount to pay")
                .setView(edtAmount)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edtAmount.getText().toString().trim();
                        if (listener != null) {
                            // Blank text gives null; anything else goes through Double.valueOf, so
                            // "250.5" gives 250.5.
                            listener.onAmountConfirmed(TextUtils.isEmpty(text) ? null : Double.valueOf(text));
                        }
                    }
                }).create();
    }

    public interface OnAmountConfirmedListener {
        void onAmountConfirmed(Double amount);
    }
}
