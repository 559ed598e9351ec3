/*
 * Wires a ClassContactAdapter.ViewHolder to the views of its row. The constructor finds the parent
 * name, phone text, call icon and kid photo by id in the row view and stores them in the holder's
 * fields, and unbind later drops those references.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class ClassContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassContactAdapter.ViewHolder target;

  public ClassContactAdapter$ViewHolder_ViewBinding(ClassContactAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type.
    // The quoted text names the field in that error.
    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ClassContactAdapter.ViewHolder target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mPrentPhoneNumber = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
