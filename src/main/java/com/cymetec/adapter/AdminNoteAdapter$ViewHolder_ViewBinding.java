/*
 * Binds an AdminNoteAdapter.ViewHolder's four text views and its card to views in its row, and
 * later releases them. The constructor fills each field by id and type. unbind nulls every field
 * and the stored holder.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminNoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder filled here; cleared by unbind so a repeated unbind is detected.
   */
  private AdminNoteAdapter.ViewHolder target;

  public AdminNoteAdapter$ViewHolder_ViewBinding(AdminNoteAdapter.ViewHolder holder, View view) {
    this.target = holder;
    // Field names and ids differ: the title goes into the view with id txtDate, the student line
    // into txtText, and the date into txtText3.
    holder.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txtDate, "field 'mTxtTitle'", TextView.class);
    holder.mTxtText = Utils.findRequiredViewAsType(view, R.id.txtText2, "field 'mTxtText'", TextView.class);
    holder.mTxtStudent = Utils.findRequiredViewAsType(view, R.id.txtText, "field 'mTxtStudent'", TextView.class);
    holder.mTxtDate = Utils.findRequiredViewAsType(view, R.id.txtText3, "field 'mTxtDate'", TextView.class);
    holder.mCardView = Utils.findRequiredViewAsType(view, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    AdminNoteAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.mTxtTitle = null;
      viewHolder.mTxtText = null;
      viewHolder.mTxtStudent = null;
      viewHolder.mTxtDate = null;
      viewHolder.mCardView = null;
      return;
    } 
    // Reached when target is already null from an earlier unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
