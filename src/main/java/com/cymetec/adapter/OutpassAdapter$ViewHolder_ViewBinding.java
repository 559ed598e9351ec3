/*
 * Connects an out-pass row's seven text views and one image view to its holder's fields, and
 * clears them again. The constructor finds each view by id in the inflated row. It throws, naming
 * the field, when a view is absent or has another type. unbind nulls every field, so the holder no
 * longer references the row's views.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class OutpassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutpassAdapter.ViewHolder target;

  public OutpassAdapter$ViewHolder_ViewBinding(OutpassAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtIssuedBy = Utils.findRequiredViewAsType(source, R.id.txtIssuedBy, "field 'txtIssuedBy'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txFatherName = Utils.findRequiredViewAsType(source, R.id.txFatherName, "field 'txFatherName'", TextView.class);
    target.mImgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutpassAdapter.ViewHolder target = this.target;
    // Unbinding twice is an error: the first call nulls target, so the second throws here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDescription = null;
    target.mTxtDate = null;
    target.txtStudentName = null;
    target.txtClass = null;
    target.txtIssuedBy = null;
    target.txtContactNo = null;
    target.txFatherName = null;
    target.mImgEye = null;
  }
}
