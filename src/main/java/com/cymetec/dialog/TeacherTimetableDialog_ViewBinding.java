/*
 * Connects TeacherTimetableDialog to its inflated layout. The constructor looks up nine ids,
 * stores eight of them in the dialog's TextView fields, and gives all nine a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this once: it clears
 * target and the dialog's fields, removes each click listener and drops the stored views. A second
 * call to unbind throws IllegalStateException.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

/**
 * Keeps every clicked view so unbind can detach its listener; each field is named after the id
 * whose clicks it holds.
 */
public class TeacherTimetableDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private TeacherTimetableDialog target;

  private View viewTxtAttendance;

  private View viewTxtHomework;

  private View viewTxtNotice;

  private View viewTxtSyllabus;

  private View viewTxtDiary;

  private View viewTxtWarningCards;

  private View viewTxtAppreciationCards;

  private View viewTxtTest;

  private View viewBtnCancel;

  public TeacherTimetableDialog_ViewBinding(TeacherTimetableDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in source, and castView fails when the view is not
    // a TextView; the message strings name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
    target.mTxtAttendance = Utils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
    this.viewTxtAttendance = view;
    // A DebouncingOnClickListener ignores a click that arrives too soon after another, so a quick
    // double tap normally produces one onClick call and one listener callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, and its id selects the case in the dialog's
        // onClick.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
    target.mTxtHomework = Utils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
    this.viewTxtHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
    target.mTxtNotice = Utils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
    this.viewTxtNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
    target.mTxtSyllabus = Utils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
    this.viewTxtSyllabus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
    target.mTxtDiary = Utils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
    this.viewTxtDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
    target.mTxtWarningCards = Utils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
    this.viewTxtWarningCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
    target.mTxtAppreciationCards = Utils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
    this.viewTxtAppreciationCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
    target.mTxtTest = Utils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
    this.viewTxtTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button has no field in the dialog, so it is neither cast nor assigned; only the
    // view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    this.viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is nulled, so the dialog's fields can still be
    // cleared below.
    TeacherTimetableDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so any dialog code that runs after unbind must
    // not touch them.
    target.mTxtAttendance = null;
    target.mTxtHomework = null;
    target.mTxtNotice = null;
    target.mTxtSyllabus = null;
    target.mTxtDiary = null;
    target.mTxtWarningCards = null;
    target.mTxtAppreciationCards = null;
    target.mTxtTest = null;

    // Removing each listener stops a late click from reaching the dialog's onClick after unbind;
    // dropping the views afterwards releases this object's references to the layout.
    viewTxtAttendance.setOnClickListener(null);
    viewTxtAttendance = null;
    viewTxtHomework.setOnClickListener(null);
    viewTxtHomework = null;
    viewTxtNotice.setOnClickListener(null);
    viewTxtNotice = null;
    viewTxtSyllabus.setOnClickListener(null);
    viewTxtSyllabus = null;
    viewTxtDiary.setOnClickListener(null);
    viewTxtDiary = null;
    viewTxtWarningCards.setOnClickListener(null);
    viewTxtWarningCards = null;
    viewTxtAppreciationCards.setOnClickListener(null);
    viewTxtAppreciationCards = null;
    viewTxtTest.setOnClickListener(null);
    viewTxtTest = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
