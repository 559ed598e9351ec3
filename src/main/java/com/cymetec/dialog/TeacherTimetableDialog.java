/*
 * Shows a full-screen menu of eight teacher actions plus a cancel button and reports the tapped
 * one to TimetableListener as a number. onCreateView binds the views, takes the fragment's own
 * context, hides the attendance entry when attendanceVisible is false, and gives each entry an
 * icon through AppUtils.setTextViewIcon. Clicks reach onClick through the @OnClick binding, which
 * maps each view id to a code from 1 to 9, calls the listener and then dismisses.
 */
package com.cymetec.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymetec.R;
import com.cymetec.utils.AppUtils;

/**
 * A dialog recreated by the framework through the empty constructor has no listener, so a tap
 * there only dismisses it.
 */
@SuppressLint("ValidFragment")
public class TeacherTimetableDialog extends DialogFragment {
    @BindView(R.id.txt_attendance)
    TextView mTxtAttendance;
    @BindView(R.id.txt_homework)
    TextView mTxtHomework;
    @BindView(R.id.txt_notice)
    TextView mTxtNotice;
    @BindView(R.id.txt_syllabus)
    TextView mTxtSyllabus;
    @BindView(R.id.txt_diary)
    TextView mTxtDiary;
    @BindView(R.id.txt_warning_cards)
    TextView mTxtWarningCards;
    @BindView(R.id.txt_appreciation_cards)
    TextView mTxtAppreciationCards;
    @BindView(R.id.txt_test)
    TextView mTxtTest;

    /**
     * attendanceVisible defaults to false, so an instance made through the empty constructor shows
     * no attendance entry.
     */
    private boolean attendanceVisible;
    private Context context;
    private TimetableListener listener;

    public TeacherTimetableDialog() {
    }

    @SuppressLint("ValidFragment")
    public TeacherTimetableDialog(Context context, boolean attendanceVisible, TimetableListener listener) {
        this.context = context;
        this.attendanceVisible = attendanceVisible;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_teacher_timetable, container, false);
        ButterKnife.bind(this, view);
        // The stored context is replaced by the fragment's attached one, so the icon calls below
        // have a context even when the empty constructor was used.
        context = requireContext();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // GONE removes the attendance entry from the layout, so it can neither be seen nor tapped
        // and the other entries close up.
        mTxtAttendance.setVisibility(attendanceVisible ? View.VISIBLE : View.GONE);

        AppUtils.setTextViewIcon(mTxtAttendance, R.drawable.ic_attendance_color, context);
        AppUtils.setTextViewIcon(mTxtHomework, R.drawable.ic_homework_color, context);
        AppUtils.setTextViewIcon(mTxtNotice, R.drawable.ic_notice_color, context);
        AppUtils.setTextViewIcon(mTxtSyllabus, R.drawable.ic_syllabus_color, context);
        AppUtils.setTextViewIcon(mTxtDiary, R.drawable.ic_diary_color, context);
        AppUtils.setTextViewIcon(mTxtWarningCards, R.drawable.ic_warning, context);
        AppUtils.setTextViewIcon(mTxtAppreciationCards, R.drawable.ic_appreciation_color, context);
        AppUtils.setTextViewIcon(mTxtTest, R.drawable.ic_test_color, context);
        return view;
    }

    /**
     * The codes follow the case order below: attendance 1 through test 8, and cancel 9; for
     * example, a tap on the diary entry sends 5. An id added here only gets clicks once
     * TeacherTimetableDialog_ViewBinding also attaches a listener to it.
     */
    @OnClick({R.id.txt_attendance, R.id.txt_homework, R.id.txt_notice, R.id.txt_syllabus, R.id.txt_diary, R.id.txt_warning_cards, R.id.txt_appreciation_cards, R.id.txt_test, R.id.btn_cancel})
    public void onClick(View view) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }
        switch (view.getId()) {

            case R.id.txt_attendance:
                listener.onTimetableSelected(1);
                break;

            case R.id.txt_homework:
                listener.onTimetableSelected(2);
                break;

            case R.id.txt_notice:
                listener.onTimetableSelected(3);
                break;

            case R.id.txt_syllabus:
                listener.onTimetableSelected(4);
                break;

            case R.id.txt_diary:
                listener.onTimetableSelected(5);
                break;

            case R.id.txt_warning_cards:
                listener.onTimetableSelected(6);
                break;

            case R.id.txt_appreciation_cards:
                listener.onTimetableSelected(7);
                break;

            case R.id.txt_test:
                listener.onTimetableSelected(8);
                break;

            // Cancel is passed to the listener as code 9 like any other entry, and the dialog is
            // dismissed after the call.
            case R.id.btn_cancel:
                listener.onTimetableSelected(9);
                break;

            // Ids without a case return before the dismiss and leave the dialog open.
            default:
                return;
        }
        getDialog().dismiss();
    }

    /**
     * setCancelable is never called here, so a back press or outside touch also ends up in this
     * method without calling the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface TimetableListener {
        void onTimetableSelected(int which);
    }
}
