/*
 * Connects each view field of a comment row's holder to its view in the inflated layout, and later
 * releases those references. The constructor looks up every field by resource id under the given
 * source view, casting to the declared widget type. It keeps the holder so that unbind can null
 * the same fields afterwards. unbind works once per binding: a second call finds the stored holder
 * already cleared and throws.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

/**
 * Purpose: Binds the annotated view holder fields
 */
public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields were filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private CommentAdapter.ViewHolder holder;

    public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // Each lookup needs the id to exist under source and the view to be of the given class;
        // the quoted field name only labels the error raised when that fails.
        holder.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTxtUserName'", TextView.class);
        holder.mTxtCommentTime = Utils.findRequiredViewAsType(source, R.id.textCommentTime, "field 'mTxtCommentTime'", TextView.class);
        holder.mTxtCommentReply = Utils.findRequiredViewAsType(source, R.id.textReplyComment, "field 'mTxtCommentReply'", TextView.class);
        holder.mTxtComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'mTxtComment'", TextView.class);
        holder.mDeleteComment = Utils.findRequiredViewAsType(source, R.id.textDeleteComment, "field 'mDeleteComment'", TextView.class);
        holder.mTxtUpdateComment = Utils.findRequiredViewAsType(source, R.id.textUpdateComment, "field 'mTxtUpdateComment'", TextView.class);
        holder.mTxtCommentDone = Utils.findRequiredViewAsType(source, R.id.textCommentDone, "field 'mTxtCommentDone'", TextView.class);
        holder.mImageUserProfile = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'mImageUserProfile'", CircleImageView.class);
        holder.mEdtComment = Utils.findRequiredViewAsType(source, R.id.editUpdateComment, "field 'mEdtComment'", EditText.class);
        // These two stay plain View, so no cast is applied.
        holder.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        holder.viewReply = Utils.findRequiredView(source, R.id.viewReply, "field 'viewReply'");
        holder.mLayoutReply = Utils.findRequiredViewAsType(source, R.id.layoutReply, "field 'mLayoutReply'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final CommentAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping the reference first marks this binding as spent, which the null check above
        // relies on.
        this.holder = null;

        // Nulling every field removes the holder's references to the row's views; the list matches
        // the constructor's lookups one for one.
        holder.mTxtUserName = null;
        holder.mTxtCommentTime = null;
        holder.mTxtCommentReply = null;
        holder.mTxtComment = null;
        holder.mDeleteComment = null;
        holder.mTxtUpdateComment = null;
        holder.mTxtCommentDone = null;
        holder.mImageUserProfile = null;
        holder.mEdtComment = null;
        holder.view = null;
        holder.viewReply = null;
        holder.mLayoutReply = null;
    }
}
