/*
 * Binds a KidsAdapter.ViewHolder's five view fields to views looked up by ID in its row view, and
 * clears them again on unbind. The constructor fills each field and throws if a view is missing or
 * of another type; unbind nulls the same fields.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class KidsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KidsAdapter.ViewHolder holder;

  public KidsAdapter$ViewHolder_ViewBinding(KidsAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    holder.schoolName = Utils.findRequiredViewAsType(source, R.id.txtSchoolName, "field 'schoolName'", TextView.class);
    holder.className = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'className'", TextView.class);
    holder.admissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'admissionCode'", TextView.class);
    holder.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    KidsAdapter.ViewHolder holder = this.holder;
    // A second unbind throws, because the holder reference is dropped on the first call just
    // below.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.name = null;
    holder.schoolName = null;
    holder.className = null;
    holder.admissionCode = null;
    holder.imgKid = null;
  }
}
