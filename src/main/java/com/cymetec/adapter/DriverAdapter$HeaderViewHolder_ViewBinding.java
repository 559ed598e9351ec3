/*
 * Attaches a DriverAdapter header holder's name, contact-number and license-number TextViews to
 * views found by id in the row, and detaches them on unbind. The holder's photo and expand icon
 * are looked up elsewhere and are not touched here.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DriverAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DriverAdapter.HeaderViewHolder target;

  public DriverAdapter$HeaderViewHolder_ViewBinding(DriverAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at construction if its id is missing or the view is not a TextView.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_Name, "field 'mTxtName'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mTxtLicenseNumber = Utils.findRequiredViewAsType(source, R.id.txt_licenseNumber, "field 'mTxtLicenseNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtContactNumber = null;
    target.mTxtLicenseNumber = null;
  }
}
