/*
 * Binds an AdminNoteAdapterNew.ViewHolder's three text views, circular user image and card to
 * views in its row, and later releases them. Each field is looked up by id and type in the
 * constructor. unbind nulls every field and the stored holder.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class AdminNoteAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder filled by this binding; set to null by unbind, so a repeated call throws.
   */
  private AdminNoteAdapterNew.ViewHolder target;

  public AdminNoteAdapterNew$ViewHolder_ViewBinding(AdminNoteAdapterNew.ViewHolder holder, View view) {
    this.target = holder;
    holder.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'mTxtName'", TextView.class);
    holder.mTxtDateTime = Utils.findRequiredViewAsType(view, R.id.txtDateTime, "field 'mTxtDateTime'", TextView.class);
    holder.mTxtMessage = Utils.findRequiredViewAsType(view, R.id.txtMessage, "field 'mTxtMessage'", TextView.class);
    // The image field is found as CircleImageView, so the view with id imgUser must be that type.
    holder.mImgUser = Utils.findRequiredViewAsType(view, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
    holder.mCardView = Utils.findRequiredViewAsType(view, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    AdminNoteAdapterNew.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.mTxtName = null;
      viewHolder.mTxtDateTime = null;
      viewHolder.mTxtMessage = null;
      viewHolder.mImgUser = null;
      viewHolder.mCardView = null;
      return;
    } 
    // Reached only if unbind already ran on this binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
