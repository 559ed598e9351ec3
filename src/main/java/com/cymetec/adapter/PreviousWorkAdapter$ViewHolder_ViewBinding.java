/*
 * Connects the views of a previous-work row to the fields of PreviousWorkAdapter.ViewHolder and
 * later releases them. The constructor finds each field's view by id inside the inflated row and
 * stores it on the holder. unbind undoes this by nulling the same fields and dropping the holder
 * reference. Fields must not be read before construction, and unbind can succeed only once per
 * binding.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class PreviousWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a second unbind is detected.
   */
  private PreviousWorkAdapter.ViewHolder target;

  public PreviousWorkAdapter$ViewHolder_ViewBinding(PreviousWorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or its view is not the requested class,
    // and the quoted text names the field in that error. A layout missing any of these ids
    // therefore fails when the holder is created, not when a row is bound.
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
    target.workDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'workDescription'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'workDate'", TextView.class);
    target.mTxtSubmittedDate = Utils.findRequiredViewAsType(source, R.id.txt_date_submitted, "field 'mTxtSubmittedDate'", TextView.class);
    target.mTxtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade, "field 'mTxtGrade'", TextView.class);
    target.workFrom = Utils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'workFrom'", TextView.class);
    target.workFromDate = Utils.findRequiredViewAsType(source, R.id.txt_datefrom, "field 'workFromDate'", TextView.class);
    target.mTxtWorkTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtWorkTitle'", TextView.class);
    target.workCeationText = Utils.findRequiredViewAsType(source, R.id.txt_creatationdate, "field 'workCeationText'", TextView.class);
    target.workCreationDate = Utils.findRequiredViewAsType(source, R.id.txt_dateCreation, "field 'workCreationDate'", TextView.class);
    target.imgWorkStatus = Utils.findRequiredViewAsType(source, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
    target.imgApprovedStatus = Utils.findRequiredViewAsType(source, R.id.img_approved_status, "field 'imgApprovedStatus'", ImageView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWorkAdapter.ViewHolder target = this.target;
    // The reference is read and cleared before the fields are nulled, so a repeated call sees null
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.workDescription = null;
    target.workDate = null;
    target.mTxtSubmittedDate = null;
    target.mTxtGrade = null;
    target.workFrom = null;
    target.workFromDate = null;
    target.mTxtWorkTitle = null;
    target.workCeationText = null;
    target.workCreationDate = null;
    target.imgWorkStatus = null;
    target.imgApprovedStatus = null;
    target.mImgAddEvent = null;
    target.mImgDownload = null;
    target.mTxtTeacherName = null;
  }
}
