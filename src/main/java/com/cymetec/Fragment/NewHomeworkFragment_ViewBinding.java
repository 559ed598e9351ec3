package com.cymetec.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.cymetec.R;

/**
 * Binds the homework form's views. All three checkboxes report to one onCheckedChanged and all
 * five clickable views to one onClick, so the fragment must tell them apart by the view passed in.
 */
public class NewHomeworkFragment_ViewBinding implements Unbinder {
    private NewHomeworkFragment target;

    /**
     * The views that carry listeners are kept here so unbind can detach those listeners later.
     * Otherwise the views would keep the fragment reachable.
     */
    private View homeworkCheckView;
    private View testCheckView;
    private View assignmentCheckView;
    private View saveButtonView;
    private View cancelButtonView;
    private View cameraView;
    private View videoView;
    private View attachmentView;

    public NewHomeworkFragment_ViewBinding(NewHomeworkFragment target, View source) {
        this.target = target;

        target.mEdtTitle = b_2.b(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
        target.mEdtContent = b_2.b(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
        target.mTxtAssignmentDummyDate = b_2.b(source, R.id.txtAssignmentDummyDueDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
        target.mTxtAssignmentFromDate = b_2.b(source, R.id.txtAssignmentDummyFromDate, "field 'mTxtAssignmentFromDate'", TextView.class);

        View view;
        view = b_2.a(source, R.id.chkHomework, "field 'mChkHomework' and method 'onCheckedChanged'");
        target.mChkHomework = b_2.c(view, R.id.chkHomework, "field 'mChkHomework'", CheckBox.class);
        homeworkCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        view = b_2.a(source, R.id.chkTest, "field 'mChkTest' and method 'onCheckedChanged'");
        target.mChkTest = b_2.c(view, R.id.chkTest, "field 'mChkTest'", CheckBox.class);
        testCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        view = b_2.a(source, R.id.chkAssignment, "field 'mChkAssignment' and method 'onCheckedChanged'");
        target.mChkAssignment = b_2.c(view, R.id.chkAssignment, "field 'mChkAssignment'", CheckBox.class);
        assignmentCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        target.mLinearImage = b_2.b(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
        target.mTxtChanger = b_2.b(source, R.id.textChanger, "field 'mTxtChanger'", TextView.class);
        target.mImageScroll = b_2.b(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
        target.mChkEnableNotification = b_2.b(source, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);

        view = b_2.a(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = b_2.c(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        saveButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });

        view = b_2.a(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = b_2.c(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });

        // Camera, video and attachment get a listener but no field on the fragment, so these
        // references are the only ones unbind can use.
        view = b_2.a(source, R.id.imgCamera, "method 'onClick'");
        cameraView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });

        view = b_2.a(source, R.id.imgVideo, "method 'onClick'");
        videoView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });

        view = b_2.a(source, R.id.imgAttachment, "method 'onClick'");
        attachmentView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewHomeworkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first, then each listener is removed from its stored view.
        target.mEdtTitle = null;
        target.mEdtContent = null;
        target.mTxtAssignmentDummyDate = null;
        target.mTxtAssignmentFromDate = null;
        target.mChkHomework = null;
        target.mChkTest = null;
        target.mChkAssignment = null;
        target.mLinearImage = null;
        target.mTxtChanger = null;
        target.mImageScroll = null;
        target.mChkEnableNotification = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;

        ((CompoundButton) homeworkCheckView).setOnCheckedChangeListener(null);
        homeworkCheckView = null;
        ((CompoundButton) testCheckView).setOnCheckedChangeListener(null);
        testCheckView = null;
        ((CompoundButton) assignmentCheckView).setOnCheckedChangeListener(null);
        assignmentCheckView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        attachmentView.setOnClickListener(null);
        attachmentView = null;
    }
}
