/*
 * Binds the ten view fields of a TimetableAdapter.ViewHolder (three labels, six icons and the
 * card) to views found by id under a source view, and nulls them all on unbind. The holder's
 * fields stay null until this constructor has run, so the holder reads them only after binding.
 * Unbind works once; after that the stored target is null and a further call throws.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TimetableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimetableAdapter.ViewHolder target;

  public TimetableAdapter$ViewHolder_ViewBinding(TimetableAdapter.ViewHolder target, View source) {
    this.target = target;

    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'className'", TextView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'classTime'", TextView.class);
    target.imgAttendance = Utils.findRequiredViewAsType(source, R.id.btn_attendance, "field 'imgAttendance'", ImageView.class);
    target.imgHomework = Utils.findRequiredViewAsType(source, R.id.btn_homework, "field 'imgHomework'", ImageView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgSyllabus = Utils.findRequiredViewAsType(source, R.id.btn_syllabus, "field 'imgSyllabus'", ImageView.class);
    // The dot icon is looked up as img_dot and the menu icon beside it as img_menu, and the
    // adapter handles taps on the two differently.
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'imgDot'", ImageView.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    // The card is cast to the androidx CardView so the adapter can set its background per slot.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    TimetableAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.classTime = null;
    target.imgAttendance = null;
    target.imgHomework = null;
    target.imgNotice = null;
    target.imgSyllabus = null;
    target.imgDot = null;
    target.imgMenu = null;
    target.mCardView = null;
  }
}
