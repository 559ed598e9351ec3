/*
 * Links a teacher attendance row holder's ten view fields, including two switches and one image,
 * to the matching views in the row layout, and clears them again on unbind. The adapter's bindItem
 * and its click handling depend on every field being set here first.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TeacherAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherAttendanceAdapter.ViewHolder target;

  /**
   * Each required lookup fails at once if the layout lacks the id or holds a view of another type.
   * A layout change that drops one of these ids therefore breaks row creation.
   */
  public TeacherAttendanceAdapter$ViewHolder_ViewBinding(TeacherAttendanceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
    target.txtViewLeave = Utils.findRequiredViewAsType(source, R.id.txtViewLeave, "field 'txtViewLeave'", TextView.class);
    target.mTxtInTime = Utils.findRequiredViewAsType(source, R.id.txtInTime, "field 'mTxtInTime'", TextView.class);
    target.mTxtOutTime = Utils.findRequiredViewAsType(source, R.id.txtOutTime, "field 'mTxtOutTime'", TextView.class);
    target.mTxtTeacherPhone = Utils.findRequiredViewAsType(source, R.id.txt_teacher_phone, "field 'mTxtTeacherPhone'", TextView.class);
    target.mTxtTeacherEmail = Utils.findRequiredViewAsType(source, R.id.txt_teacher_email, "field 'mTxtTeacherEmail'", TextView.class);
    target.mSwitchCompatIn = Utils.findRequiredViewAsType(source, R.id.switch_compat_in, "field 'mSwitchCompatIn'", SwitchCompat.class);
    target.mSwitchCompatOut = Utils.findRequiredViewAsType(source, R.id.switch_compat_out, "field 'mSwitchCompatOut'", SwitchCompat.class);
    target.mImgTeacher = Utils.findRequiredViewAsType(source, R.id.imgTeacher, "field 'mImgTeacher'", ImageView.class);
    target.txtLateBy = Utils.findRequiredViewAsType(source, R.id.txtLateBy, "field 'txtLateBy'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherAttendanceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.txtViewLeave = null;
    target.mTxtInTime = null;
    target.mTxtOutTime = null;
    target.mTxtTeacherPhone = null;
    target.mTxtTeacherEmail = null;
    target.mSwitchCompatIn = null;
    target.mSwitchCompatOut = null;
    target.mImgTeacher = null;
    target.txtLateBy = null;
  }
}
