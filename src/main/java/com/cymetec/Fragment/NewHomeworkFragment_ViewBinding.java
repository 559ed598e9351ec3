/*
 * Connects NewHomeworkFragment to its layout: it assigns the views the fragment needs to its
 * fields and wires the checkboxes and buttons to its handlers. The three type checkboxes report
 * state changes to onCheckedChanged. Save, cancel, camera, video and attachment clicks all go to
 * onClick. Each view that gets a listener is also kept here, so unbind can null the fragment's
 * fields and detach each listener.
 */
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class NewHomeworkFragment_ViewBinding implements Unbinder {
    private NewHomeworkFragment target;

    /**
     * One reference per view that gets a listener, kept only so unbind can detach it; the camera,
     * video and attachment views have no matching field on the fragment.
     */
    private View homeworkCheckView;
    private View testCheckView;
    private View assignmentCheckView;
    private View saveButtonView;
    private View cancelButtonView;
    private View cameraView;
    private View videoView;
    private View attachmentView;

    /**
     * Each lookup throws if its id is missing from source, so the layout must contain every id
     * used here.
     */
    public NewHomeworkFragment_ViewBinding(NewHomeworkFragment target, View source) {
        this.target = target;

        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
        target.mTxtAssignmentDummyDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDummyDueDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
        target.mTxtAssignmentFromDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDummyFromDate, "field 'mTxtAssignmentFromDate'", TextView.class);

        View view;
        // findRequiredView and castView are separate steps so the same view can be both assigned
        // to the field and stored for unbind; the description string names both in any error.
        view = Utils.findRequiredView(source, R.id.chkHomework, "field 'mChkHomework' and method 'onCheckedChanged'");
        target.mChkHomework = Utils.castView(view, R.id.chkHomework, "field 'mChkHomework'", CheckBox.class);
        homeworkCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // All three checkboxes share one handler, so the CompoundButton passed in is what
                // tells the fragment which box changed; p1 is its new checked state.
                target.onCheckedChanged(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.chkTest, "field 'mChkTest' and method 'onCheckedChanged'");
        target.mChkTest = Utils.castView(view, R.id.chkTest, "field 'mChkTest'", CheckBox.class);
        testCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.chkAssignment, "field 'mChkAssignment' and method 'onCheckedChanged'");
        target.mChkAssignment = Utils.castView(view, R.id.chkAssignment, "field 'mChkAssignment'", CheckBox.class);
        assignmentCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        // These views are assigned to fields only and get no listener.
        target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
        target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.textChanger, "field 'mTxtChanger'", TextView.class);
        target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
        // The enable-comment checkbox is read through this field only; no listener is attached
        // here.
        target.mChkEnableNotification = Utils.findRequiredViewAsType(source, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        saveButtonView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until a posted reset runs on the main thread, so a double tap on Save reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Bound for its click only; the description names just the method, since the fragment has
        // no field for this view.
        view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.imgVideo, "method 'onClick'");
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.imgAttachment, "method 'onClick'");
        attachmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the fragment's view fields first, then detaches each stored listener, so neither the
     * fragment nor its handlers keep the views after unbinding.
     */
    @Override
    public void unbind() {
        NewHomeworkFragment target = this.target;
        // Unbinding works once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        // Click listeners are cleared on the plain View; the three checkboxes above needed a
        // CompoundButton cast to clear their checked-change listeners.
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
