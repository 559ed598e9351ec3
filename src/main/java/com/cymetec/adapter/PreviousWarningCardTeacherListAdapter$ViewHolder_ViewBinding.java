/*
 * Binds six views of a teacher warning-card row to the adapter's ViewHolder fields by resource id,
 * and clears them again on unbind. Each lookup is required and type-checked, so a missing id or a
 * view of another type fails when the holder is created. The colour strip is not bound here,
 * because the holder looks it up itself. unbind works once, and a second call throws.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousWarningCardTeacherListAdapter.ViewHolder target;

  public PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding(
      PreviousWarningCardTeacherListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
    target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mTxtCardType = Utils.findRequiredViewAsType(source, R.id.txt_card_type, "field 'mTxtCardType'", TextView.class);
    target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'mLayoutData'", LinearLayout.class);
    target.txt_teacher_name = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'txt_teacher_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWarningCardTeacherListAdapter.ViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind is detected here and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the six fields the constructor set.
    target.mTxtReason = null;
    target.mTxtIssueDate = null;
    target.mTxtStatus = null;
    target.mTxtCardType = null;
    target.mLayoutData = null;
    target.txt_teacher_name = null;
  }
}
