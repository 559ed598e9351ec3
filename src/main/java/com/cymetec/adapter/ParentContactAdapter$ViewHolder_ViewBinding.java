/*
 * Connects a parent-contact row's name text, number text, phone icon and circular photo to the
 * holder's fields, and releases them. Each lookup throws, naming the field, if the row lacks the
 * id or the view has another type. unbind clears all four fields and refuses a second call.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class ParentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParentContactAdapter.ViewHolder target;

  public ParentContactAdapter$ViewHolder_ViewBinding(ParentContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    // imgKid is looked up as CircleImageView, so the layout's imgKid view must be of that type or
    // binding fails.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ParentContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mPrentPhoneNumber = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
