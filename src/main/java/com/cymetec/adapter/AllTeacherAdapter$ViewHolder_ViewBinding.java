/*
 * Fills the teacher row holder's view fields from its inflated layout and clears them again. The
 * constructor looks each view up by id inside the row and casts it to the field's type, and
 * ButterKnife fails right away if a required view is missing or has another type. unbind may run
 * only once, and afterwards every bound field of the holder is null.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class AllTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null in unbind, which is how a second unbind call is
   * detected.
   */
  private AllTeacherAdapter.ViewHolder target;

  public AllTeacherAdapter$ViewHolder_ViewBinding(AllTeacherAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mImgProfile'", ImageView.class);
    target.mImgTimetable = Utils.findRequiredViewAsType(source, R.id.imgTimetable, "field 'mImgTimetable'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllTeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the null check above
    // and does no further work.
    this.target = null;

    target.imgKid = null;
    target.txtTitle = null;
    target.txtEmail = null;
    target.txtPhoneNumber = null;
    target.mImgProfile = null;
    target.mImgTimetable = null;
  }
}
