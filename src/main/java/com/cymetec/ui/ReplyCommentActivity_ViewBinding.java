/*
 * Connects the activity's annotated fields to views found under the given root, and sends taps on
 * the reply button to onClick through a debouncing listener. unbind later reverses both. The
 * constructor throws if a required view id is missing or has the wrong type.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call throws instead of clearing twice.
   */
  private ReplyCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on the button.
   */
  private View btnReplyView;

  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'mImgUser'", CircleImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTxtName'", TextView.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'mTxtComment'", TextView.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.txtFeedback, "field 'mEdtReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReplyUpdate' and method 'onClick'");
    target.btnReplyUpdate = Utils.castView(view, R.id.btnReply, "field 'btnReplyUpdate'", Button.class);
    btnReplyView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.chkIsPublic = Utils.findRequiredViewAsType(source, R.id.chkIsPublic, "field 'chkIsPublic'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ReplyCommentActivity target = this.target;
    // Calling unbind twice is an error, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.mImgUser = null;
    target.mTxtName = null;
    target.mTxtComment = null;
    target.mEdtReply = null;
    target.btnReplyUpdate = null;
    target.chkIsPublic = null;

    btnReplyView.setOnClickListener(null);
    btnReplyView = null;
  }
}
