/*
 * Shows a menu of period actions from dialog_class_timetable and reports the chosen one as a
 * number. A loop wires each entry of OPTION_IDS so that its position plus one becomes the code
 * handed to the listener. A tap dismisses the dialog before reporting. The attendance entry is
 * hidden unless the teacher is the class incharge, and Cancel only dismisses.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.cymetec.R;

/**
 * A period's actions on the class timetable, as TeacherTimetableDialog offers them for a
 * teacher's own period. Codes: syllabus 1, homework 2, notice 3, events 4, diary 5, attendance 6
 * (class incharge only), warning cards 7, appreciation cards 8, leaves 9, test 10.
 */
@SuppressLint("ValidFragment")
public class ClassTimetableDialog extends DialogFragment {

    /**
     * The array order defines the option codes: index i reports i + 1, so txt_attendance at index
     * 5 reports 6. Reordering or inserting ids shifts every later code.
     */
    private static final int[] OPTION_IDS = {R.id.txt_syllabus, R.id.txt_homework, R.id.txt_notice, R.id.txt_event,
            R.id.txt_diary, R.id.txt_attendance, R.id.txt_warning_cards, R.id.txt_appreciation_cards, R.id.txt_leaves, R.id.txt_test};

    /**
     * Set only by the three-argument constructor; a dialog recreated by the framework keeps false
     * and hides attendance.
     */
    private boolean isClassIncharge;
    private ClassTimetableListener listener;

    public ClassTimetableDialog() {
    }

    public ClassTimetableDialog(Context context, boolean isClassIncharge, ClassTimetableListener listener) {
        this.isClassIncharge = isClassIncharge;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_class_timetable, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is hidden, not removed, so the loop below still finds it and wires it.
        view.findViewById(R.id.txt_attendance).setVisibility(isClassIncharge ? View.VISIBLE : View.GONE);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own code.
            final int option = i + 1;
            view.findViewById(OPTION_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener is null after recreation through the no-argument constructor;
                    // the tap then only closes the dialog.
                    if (listener != null) {
                        listener.onOptionSelected(option);
                    }
                }
            });
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface ClassTimetableListener {
        void onOptionSelected(int option);
    }
}
