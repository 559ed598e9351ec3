/*
 * Fills the five view fields of an approved-work row holder from its inflated layout and clears
 * them later. Each view is looked up by id inside the row and cast to the field's type, and
 * ButterKnife fails at once if one is missing or has another type. unbind may run only once, and
 * after that the fields are null.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ApprovedWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are bound. It is nulled in unbind so a second call is rejected.
   */
  private ApprovedWorkAdapter.ViewHolder target;

  public ApprovedWorkAdapter$ViewHolder_ViewBinding(ApprovedWorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
    target.workDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'workDescription'", TextView.class);
    target.workDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'workDate'", TextView.class);
    target.imgWorkStatus = Utils.findRequiredViewAsType(source, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApprovedWorkAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw at the check instead of repeating
    // the work.
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.workDescription = null;
    target.workDate = null;
    target.imgWorkStatus = null;
  }
}
