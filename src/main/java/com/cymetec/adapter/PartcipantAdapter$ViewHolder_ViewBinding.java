/*
 * Connects a participant row's title text, main text and circular photo to the holder's fields,
 * and releases them. A lookup fails, naming the field, if an id is absent or of the wrong type.
 * unbind nulls all three fields and throws if called twice.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class PartcipantAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartcipantAdapter.ViewHolder target;

  public PartcipantAdapter$ViewHolder_ViewBinding(PartcipantAdapter.ViewHolder target, View source) {
    this.target = target;

    // mTxtTeacherName is bound to the txt_titile id and mTxtName to txt_main.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtName'", TextView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    PartcipantAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtName = null;
    target.imgKid = null;
  }
}
