/*
 * Connects a NewNoticeFragment to the views of its inflated layout, and undoes that link later.
 * The constructor looks up each view in source by resource id and stores it in the fragment's
 * fields. It also attaches listeners that send clicks to target.onClick and check changes to
 * target.onCheckedChanged, so the fragment tells controls apart by the View or CompoundButton it
 * receives. Views that carry a listener are also kept in this object's own fields, because unbind
 * needs them to remove those listeners after the fragment's fields are cleared. unbind may succeed
 * only once per instance.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.GoEditText;

public class NewNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks the bindings as
   * already cleared.
   */
  private NewNoticeFragment target;

  /**
   * Views with listeners are held here rather than read back from target. unbind nulls target's
   * fields before removing listeners, and the camera, video and attachment images have no field on
   * target at all.
   */
  private View viewBtnSave;

  private View viewBtnCancel;

  private View viewChkClass;

  private View viewChkStudent;

  private View viewChkNotifyMe;

  private View viewChkDate;

  private View viewChkAdminClass;

  private View viewChkDriver;

  private View viewChkBoarders;

  private View viewChkSms;

  private View viewChkEnableComment;

  private View viewImgCamera;

  private View viewImgVideo;

  private View viewImgAttachment;

  public NewNoticeFragment_ViewBinding(final NewNoticeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted description when the id
    // is absent from source. castView also throws when the view is not of the given class, so a
    // layout missing any of these ids cannot be bound.
    target.layoutDriverBoarders = Utils.findRequiredViewAsType(source, R.id.layoutDriverBoarders, "field 'layoutDriverBoarders'", RelativeLayout.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent1, "field 'mEdtContent'", GoEditText.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    // Save, Cancel and every other clickable view here share target.onClick; the handler receives
    // v and must tell from it which control fired.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // finished being handled on the main thread, so two very fast taps on Save reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtAssignmentDummyDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDummyDueDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    // These check boxes report through onClick, so target sees only user taps; a setChecked call
    // from code never triggers a click listener.
    view = Utils.findRequiredView(source, R.id.chkClass, "field 'mChkClass' and method 'onClick'");
    target.mChkClass = Utils.castView(view, R.id.chkClass, "field 'mChkClass'", CheckBox.class);
    viewChkClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkStudent, "field 'mChkStudent' and method 'onClick'");
    target.mChkStudent = Utils.castView(view, R.id.chkStudent, "field 'mChkStudent'", CheckBox.class);
    viewChkStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This box and the SMS and comment boxes use OnCheckedChangeListener instead. It also fires
    // when code calls setChecked with a changed state, passes the new state as isChecked, and is
    // not debounced.
    view = Utils.findRequiredView(source, R.id.chkNotifyMe, "field 'mChkNotify' and method 'onCheckedChanged'");
    target.mChkNotify = Utils.castView(view, R.id.chkNotifyMe, "field 'mChkNotify'", CheckBox.class);
    viewChkNotifyMe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkDate, "field 'mChkDate' and method 'onClick'");
    target.mChkDate = Utils.castView(view, R.id.chkDate, "field 'mChkDate'", CheckBox.class);
    viewChkDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtSmsLength = Utils.findRequiredViewAsType(source, R.id.txtChangeSms, "field 'txtSmsLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chkAdminClass, "field 'mCheckAdminClass' and method 'onClick'");
    target.mCheckAdminClass = Utils.castView(view, R.id.chkAdminClass, "field 'mCheckAdminClass'", CheckBox.class);
    viewChkAdminClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkDriver, "field 'mCheckDriver' and method 'onClick'");
    target.mCheckDriver = Utils.castView(view, R.id.chkDriver, "field 'mCheckDriver'", CheckBox.class);
    viewChkDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkBoarders, "field 'mcheckBoarders' and method 'onClick'");
    target.mcheckBoarders = Utils.castView(view, R.id.chkBoarders, "field 'mcheckBoarders'", CheckBox.class);
    viewChkBoarders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkSms, "field 'checkBoxSms' and method 'onCheckedChanged'");
    target.checkBoxSms = Utils.castView(view, R.id.chkSms, "field 'checkBoxSms'", CheckBox.class);
    viewChkSms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.edtSms = Utils.findRequiredViewAsType(source, R.id.edtSms, "field 'edtSms'", GoEditText.class);
    view = Utils.findRequiredView(source, R.id.chkenableComment, "field 'mChkEnableNotification' and method 'onCheckedChanged'");
    target.mChkEnableNotification = Utils.castView(view, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
    viewChkEnableComment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.textChanger, "field 'mTxtChanger'", TextView.class);
    // The camera, video and attachment images get no field on target; they are bound only for
    // clicks, so the saved view references are unbind's only handle on them.
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVideo, "method 'onClick'");
    viewImgVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAttachment, "method 'onClick'");
    viewImgAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second unbind call fails the null
    // check and throws instead of touching the views again.
    NewNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null and must not be used until a new binding is
    // made.
    target.layoutDriverBoarders = null;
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
    target.mCheckDriver = null;
    target.mcheckBoarders = null;
    target.checkBoxSms = null;
    target.edtSms = null;
    target.mChkEnableNotification = null;
    target.mTxtChanger = null;

    // Each listener is removed with the same setter that added it; the three check-change boxes
    // need the CompoundButton cast because that setter is not on View. Clearing the listeners
    // stops the views from keeping the anonymous listeners, and through them target, reachable.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewChkClass.setOnClickListener(null);
    viewChkClass = null;
    viewChkStudent.setOnClickListener(null);
    viewChkStudent = null;
    ((CompoundButton) viewChkNotifyMe).setOnCheckedChangeListener(null);
    viewChkNotifyMe = null;
    viewChkDate.setOnClickListener(null);
    viewChkDate = null;
    viewChkAdminClass.setOnClickListener(null);
    viewChkAdminClass = null;
    viewChkDriver.setOnClickListener(null);
    viewChkDriver = null;
    viewChkBoarders.setOnClickListener(null);
    viewChkBoarders = null;
    ((CompoundButton) viewChkSms).setOnCheckedChangeListener(null);
    viewChkSms = null;
    ((CompoundButton) viewChkEnableComment).setOnCheckedChangeListener(null);
    viewChkEnableComment = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewImgVideo.setOnClickListener(null);
    viewImgVideo = null;
    viewImgAttachment.setOnClickListener(null);
    viewImgAttachment = null;
  }
}
