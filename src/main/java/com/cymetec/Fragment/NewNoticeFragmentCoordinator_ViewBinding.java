/*
 * Connects NewNoticeFragmentCoordinator to its layout: it assigns each needed view to a field and
 * routes interactions to the fragment's onClick or onCheckedChanged. The class, student, date and
 * admin-class checkboxes are wired for clicks, while the notify, SMS and enable-comment checkboxes
 * report checked-state changes. The save, cancel, camera, video and attachment views also route to
 * onClick. Every view given a listener is kept in a field here so unbind can detach it after
 * nulling the fragment's fields.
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
import com.cymetec.ui.widget.GoEditText;

public class NewNoticeFragmentCoordinator_ViewBinding implements Unbinder {
    private NewNoticeFragmentCoordinator target;

    /**
     * One reference per view that has a listener, kept so unbind can remove it; camera, video and
     * attachment have no counterpart field on the fragment.
     */
    private View saveView;
    private View cancelView;
    private View classCheckView;
    private View studentCheckView;
    private View notifyCheckView;
    private View dateCheckView;
    private View adminClassCheckView;
    private View smsCheckView;
    private View enableCommentCheckView;
    private View cameraView;
    private View videoView;
    private View attachmentView;

    /**
     * Each lookup throws when its id is absent or has an unexpected type, so binding fails at once
     * if the layout changes.
     */
    public NewNoticeFragmentCoordinator_ViewBinding(NewNoticeFragmentCoordinator target, View source) {
        this.target = target;

        // Both content fields are GoEditText, a custom EditText from com.cymetec.ui.widget, looked
        // up by the edtContent1 id.
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent1, "field 'mEdtContent'", GoEditText.class);
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);

        View view;
        // Save and cancel share onClick with the checkboxes and media icons, so the view passed in
        // is what tells the fragment which one was tapped.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        saveView = view;
        // Butter Knife's DebouncingOnClickListener drops further clicks on any debounced view
        // until a posted reset runs, so one tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTxtAssignmentDummyDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDummyDueDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
        target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
        target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);

        // These checkboxes use a click listener rather than a checked-change listener, so onClick
        // runs only when the user taps them and not when code calls setChecked.
        view = Utils.findRequiredView(source, R.id.chkClass, "field 'mChkClass' and method 'onClick'");
        target.mChkClass = Utils.castView(view, R.id.chkClass, "field 'mChkClass'", CheckBox.class);
        classCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.chkStudent, "field 'mChkStudent' and method 'onClick'");
        target.mChkStudent = Utils.castView(view, R.id.chkStudent, "field 'mChkStudent'", CheckBox.class);
        studentCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // A checked-change listener fires on every change of state, including changes made from
        // code, unlike the click-wired boxes.
        view = Utils.findRequiredView(source, R.id.chkNotifyMe, "field 'mChkNotify' and method 'onCheckedChanged'");
        target.mChkNotify = Utils.castView(view, R.id.chkNotifyMe, "field 'mChkNotify'", CheckBox.class);
        notifyCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.chkDate, "field 'mChkDate' and method 'onClick'");
        target.mChkDate = Utils.castView(view, R.id.chkDate, "field 'mChkDate'", CheckBox.class);
        dateCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Field only; no listener is attached to the SMS length text.
        target.txtSmsLength = Utils.findRequiredViewAsType(source, R.id.txtChangeSms, "field 'txtSmsLength'", TextView.class);

        view = Utils.findRequiredView(source, R.id.chkAdminClass, "field 'mCheckAdminClass' and method 'onClick'");
        target.mCheckAdminClass = Utils.castView(view, R.id.chkAdminClass, "field 'mCheckAdminClass'", CheckBox.class);
        adminClassCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The SMS checkbox and the two below it share onCheckedChanged; the CompoundButton
        // argument identifies which one changed.
        view = Utils.findRequiredView(source, R.id.chkSms, "field 'checkBoxSms' and method 'onCheckedChanged'");
        target.checkBoxSms = Utils.castView(view, R.id.chkSms, "field 'checkBoxSms'", CheckBox.class);
        smsCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        // The SMS text box is bound as a field only; no listener is attached to it here.
        target.edtSms = Utils.findRequiredViewAsType(source, R.id.edtSms, "field 'edtSms'", GoEditText.class);

        // The chkenableComment id is assigned to mChkEnableNotification, the same pairing
        // NewHomeworkFragment_ViewBinding uses.
        view = Utils.findRequiredView(source, R.id.chkenableComment, "field 'mChkEnableNotification' and method 'onCheckedChanged'");
        target.mChkEnableNotification = Utils.castView(view, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
        enableCommentCheckView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });

        target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.textChanger, "field 'mTxtChanger'", TextView.class);

        // Bound only for its click; the description names just the method, since the fragment
        // keeps no field for this view.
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
     * Nulls all seventeen fragment view fields, then removes each listener set in the constructor,
     * so the views no longer call into the fragment.
     */
    @Override
    public void unbind() {
        NewNoticeFragmentCoordinator target = this.target;
        // Unbinding works once; target is cleared right after, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtContent = null;
        target.mEdtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;
        target.mTxtAssignmentDummyDate = null;
        target.mLinearImage = null;
        target.mImageScroll = null;
        target.mChkClass = null;
        target.mChkStudent = null;
        target.mChkNotify = null;
        target.mChkDate = null;
        target.txtSmsLength = null;
        target.mCheckAdminClass = null;
        target.checkBoxSms = null;
        target.edtSms = null;
        target.mChkEnableNotification = null;
        target.mTxtChanger = null;

        // Each view's listener is removed the way it was added: a click listener for click-wired
        // views, and a checked-change listener via CompoundButton for the three state-wired
        // checkboxes.
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        classCheckView.setOnClickListener(null);
        classCheckView = null;
        studentCheckView.setOnClickListener(null);
        studentCheckView = null;
        ((CompoundButton) notifyCheckView).setOnCheckedChangeListener(null);
        notifyCheckView = null;
        dateCheckView.setOnClickListener(null);
        dateCheckView = null;
        adminClassCheckView.setOnClickListener(null);
        adminClassCheckView = null;
        ((CompoundButton) smsCheckView).setOnCheckedChangeListener(null);
        smsCheckView = null;
        ((CompoundButton) enableCommentCheckView).setOnCheckedChangeListener(null);
        enableCommentCheckView = null;
        // The media icons were wired for clicks only, so clearing their click listeners is all
        // that is needed.
        cameraView.setOnClickListener(null);
        cameraView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        attachmentView.setOnClickListener(null);
        attachmentView = null;
    }
}
