/*
 * Binds MessageAdapter.ViewHolder's three text fields and two image fields to views found by ID in
 * a message row, and nulls them again on unbind. One holder class serves both the sent and the
 * received layout, so every one of these IDs must exist in both or the constructor throws. A
 * second unbind throws because the holder reference is cleared on the first.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder holder;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTxtUserName'", TextView.class);
    holder.mTxtCommentTime = Utils.findRequiredViewAsType(source, R.id.textCommentTime, "field 'mTxtCommentTime'", TextView.class);
    holder.mTxtComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'mTxtComment'", TextView.class);
    holder.mImgDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'mImgDelete'", ImageView.class);
    holder.imgUser = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'imgUser'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTxtUserName = null;
    holder.mTxtCommentTime = null;
    holder.mTxtComment = null;
    holder.mImgDelete = null;
    holder.imgUser = null;
  }
}
