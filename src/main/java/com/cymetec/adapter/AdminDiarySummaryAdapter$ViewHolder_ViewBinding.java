/*
 * Binds the four text views of an AdminDiarySummaryAdapter.ViewHolder to the matching views in its
 * row, and later releases them. Each field is found by id and type in the constructor. unbind
 * clears the fields and the stored holder.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminDiarySummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder filled by this binding; null after unbind, so a second unbind throws.
   */
  private AdminDiarySummaryAdapter.ViewHolder target;

  public AdminDiarySummaryAdapter$ViewHolder_ViewBinding(AdminDiarySummaryAdapter.ViewHolder holder, View view) {
    this.target = holder;
    holder.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    holder.mTxtForBy = Utils.findRequiredViewAsType(view, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
    holder.mTxtClassName = Utils.findRequiredViewAsType(view, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    holder.mTxtTeacherName = Utils.findRequiredViewAsType(view, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminDiarySummaryAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.mTxtTitle = null;
      viewHolder.mTxtForBy = null;
      viewHolder.mTxtClassName = null;
      viewHolder.mTxtTeacherName = null;
      return;
    } 
    // Only reached when unbind was already called on this binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
