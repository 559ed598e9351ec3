/*
 * Fills the view fields of a SchoolAdapter.ViewHolder from its item layout and later clears them.
 * The constructor looks up each view by id and assigns it, and unbind() nulls the same fields;
 * unbind() can run only once per binding.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class SchoolAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind() sets it to null, so a second call is detected.
   */
  private SchoolAdapter.ViewHolder target;

  public SchoolAdapter$ViewHolder_ViewBinding(SchoolAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.txtSchooolName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtSchooolName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.txtBusCount = Utils.findRequiredViewAsType(source, R.id.txtBusCount, "field 'txtBusCount'", TextView.class);
    target.txtWebsite = Utils.findRequiredViewAsType(source, R.id.txtWebsite, "field 'txtWebsite'", TextView.class);
    target.imgSchool = Utils.findRequiredViewAsType(source, R.id.imgSchool, "field 'imgSchool'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    SchoolAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSchooolName = null;
    target.txtAddress = null;
    target.txtEmail = null;
    target.txtBusCount = null;
    target.txtWebsite = null;
    target.imgSchool = null;
  }
}
