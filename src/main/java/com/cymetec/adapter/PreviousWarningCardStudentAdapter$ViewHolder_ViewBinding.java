/*
 * Looks up each view of a student warning-card row by its resource id and stores it in the
 * matching field of the adapter's ViewHolder, then releases those references on unbind. The
 * constructor does all eleven lookups at once, so a row layout missing any of these ids fails when
 * the holder is created rather than at first use. unbind works once per instance because it clears
 * the target it holds.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class PreviousWarningCardStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private PreviousWarningCardStudentAdapter.ViewHolder target;

  public PreviousWarningCardStudentAdapter$ViewHolder_ViewBinding(
      PreviousWarningCardStudentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and checked against the given class, so a missing id or a view of
    // another type fails here.
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
    target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mTxtCardType = Utils.findRequiredViewAsType(source, R.id.txt_card_type, "field 'mTxtCardType'", TextView.class);
    // The colour strip is fetched as a plain View with no type check, unlike the other ten fields.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'mLayoutData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreviousWarningCardStudentAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the holder no longer points at the row's views after unbinding.
    target.mTxtAdmsnNo = null;
    target.mTxtRollNo = null;
    target.mTxtRemarks = null;
    target.mTxtStudentName = null;
    target.mTxtClassName = null;
    target.mTxtReason = null;
    target.mTxtIssueDate = null;
    target.mTxtStatus = null;
    target.mTxtCardType = null;
    target.view = null;
    target.mLayoutData = null;
  }
}
