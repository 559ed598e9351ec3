/*
 * Connects an office-contact row's views to its holder's fields and later disconnects them. The
 * constructor finds each view by id in the inflated row and stores it. ButterKnife throws, naming
 * the quoted field, if a view is absent or has another type. unbind clears the fields.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class OfficeContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfficeContactAdapter.ViewHolder target;

  public OfficeContactAdapter$ViewHolder_ViewBinding(OfficeContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfficeContactAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mPrentPhoneNumber = null;
    target.mImgPhone = null;
  }
}
