/*
 * Fills SortStudentDialog's three view fields from the inflated layout and clears them again on
 * unbind. Each lookup is required and typed, so a missing or wrongly typed view fails at bind
 * time. unbind works only once; after it sets target to null, a second call throws
 * IllegalStateException.
 */
package com.cymetec.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class SortStudentDialog_ViewBinding implements Unbinder {
  private SortStudentDialog target;

  public SortStudentDialog_ViewBinding(SortStudentDialog target, View source) {
    this.target = target;

    target.mTxtByRollNo = Utils.findRequiredViewAsType(source, R.id.txt_by_rollnumber, "field 'mTxtByRollNo'", TextView.class);
    target.mTxtByName = Utils.findRequiredViewAsType(source, R.id.txt_by_name, "field 'mTxtByName'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mTxtCancel'", Button.class);
  }

  @Override
  public void unbind() {
    SortStudentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtByRollNo = null;
    target.mTxtByName = null;
    target.mTxtCancel = null;
  }
}
