/*
 * Shows a two-item list dialog and reports the tapped item to the listener as a 1-based choice.
 */
package com.cymetec.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cymetec.R;

/**
 * Asks what to open for a trip tapped in BusTripFragment: its attendance (choice 1) or the bus's
 * tracking (choice 2).
 */
public class ChooseTripAttendanceDialog extends DialogFragment {

    /**
     * Null when the framework recreates the dialog through the no-argument constructor; a tap then
     * only closes the dialog.
     */
    private final OnAttendanceChoiceListener listener;

    public interface OnAttendanceChoiceListener {
        void onAttendanceChoice(int choice);
    }

    public ChooseTripAttendanceDialog() {
        this.listener = null;
    }

    public ChooseTripAttendanceDialog(OnAttendanceChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The array order fixes the codes: index 0 is trip attendance and index 1 is track bus.
        String[] choices = {getString(R.string.trip_attendance), getString(R.string.track_bus)};
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.choose_trip_action)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is 0-based, so the first item reports 1 and the second reports
                            // 2.
                            listener.onAttendanceChoice(which + 1);
                        }
                    }
                })
                .create();
    }
}
