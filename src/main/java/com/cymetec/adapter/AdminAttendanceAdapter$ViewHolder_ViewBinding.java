/*
 * Binds the five text views of an AdminAttendanceAdapter.ViewHolder to the matching views in its
 * row, and later releases them. The constructor fills each holder field from the row view by id.
 * Utils.findRequiredViewAsType throws if an id is absent from the row. unbind nulls those fields
 * and the stored holder.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private AdminAttendanceAdapter.ViewHolder target;

  public AdminAttendanceAdapter$ViewHolder_ViewBinding(AdminAttendanceAdapter.ViewHolder holder, View view) {
    this.target = holder;
    holder.mTxtClass = Utils.findRequiredViewAsType(view, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    holder.mTxtAbsent = Utils.findRequiredViewAsType(view, R.id.txtAbsent, "field 'mTxtAbsent'", TextView.class);
    holder.mTxtPresent = Utils.findRequiredViewAsType(view, R.id.txtPresent, "field 'mTxtPresent'", TextView.class);
    holder.mTxtLeave = Utils.findRequiredViewAsType(view, R.id.txtLeave, "field 'mTxtLeave'", TextView.class);
    holder.mTxtHalfLeave = Utils.findRequiredViewAsType(view, R.id.txtHalfLeave, "field 'mTxtHalfLeave'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.mTxtClass = null;
      viewHolder.mTxtAbsent = null;
      viewHolder.mTxtPresent = null;
      viewHolder.mTxtLeave = null;
      viewHolder.mTxtHalfLeave = null;
      return;
    } 
    // Reached only when target is already null, meaning unbind has run before on this binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
