package com.cymetec.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

/**
 * Keeps every clicked view so unbind can detach its listener; fields view through view9 match the
 * nine ids in the OnClick list in order.
 */
public class TeacherTimetableDialog_ViewBinding implements Unbinder {
  private TeacherTimetableDialog target;

  private View view;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  public TeacherTimetableDialog_ViewBinding(TeacherTimetableDialog target, View source) {
    this.target = target;

    // One local is reused for each lookup; the field and click listener are set from it before it
    // is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
    target.mTxtAttendance = Utils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
    this.view = view;
    // The debouncing listener drops clicks that arrive before the previous one finishes, so a
    // double tap does not report a selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
    target.mTxtHomework = Utils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
    target.mTxtNotice = Utils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
    target.mTxtSyllabus = Utils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
    this.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
    target.mTxtDiary = Utils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
    this.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
    target.mTxtWarningCards = Utils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
    this.view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
    target.mTxtAppreciationCards = Utils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
    this.view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
    target.mTxtTest = Utils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
    this.view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
    // Cancel has no bound field, so only the click listener is attached and the lookup still fails
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    this.view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View the) {
        target.onClick(the);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherTimetableDialog target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAttendance = null;
    target.mTxtHomework = null;
    target.mTxtNotice = null;
    target.mTxtSyllabus = null;
    target.mTxtDiary = null;
    target.mTxtWarningCards = null;
    target.mTxtAppreciationCards = null;
    target.mTxtTest = null;

    // Listeners are removed so the views stop holding a reference to the dialog after unbind.
    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
  }
}
