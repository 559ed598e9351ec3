/*
 * Attaches the period and free-teacher text views of a FreeTeacherAdapter.ViewHolder row by
 * resource id, and releases them in unbind. A missing or wrongly typed view makes the constructor
 * throw. Calling unbind twice throws IllegalStateException because target is nulled on the first
 * call.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class FreeTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeTeacherAdapter.ViewHolder target;

  public FreeTeacherAdapter$ViewHolder_ViewBinding(FreeTeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtPeriod = Utils.findRequiredViewAsType(source, R.id.txt_period, "field 'mTxtPeriod'", TextView.class);
    target.mTxtFreeTeachers = Utils.findRequiredViewAsType(source, R.id.txt_freeTeachers, "field 'mTxtFreeTeachers'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeTeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtPeriod = null;
    target.mTxtFreeTeachers = null;
  }
}
