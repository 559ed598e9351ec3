/*
 * Connects the views of AdminNoteCommentActivity by resource id and routes clicks on the
 * add-comment image to the activity's onClick. unbind sets every bound field to null and detaches
 * that listener, and it may be called only once.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminNoteCommentActivity_ViewBinding implements Unbinder {
  private AdminNoteCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View addCommentView;

  public AdminNoteCommentActivity_ViewBinding(final AdminNoteCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_comment, "field 'mRecyclerView'", RecyclerView.class);
    target.mEdtAddComment = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'mEdtAddComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgAddComment, "field 'mImgAddComment' and method 'onClick'");
    target.mImgAddComment = Utils.castView(view, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);
    addCommentView = view;
    // DebouncingOnClickListener ignores quick repeat taps, so one burst of taps starts at most one
    // post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.chkIsPublic = Utils.findRequiredViewAsType(source, R.id.chkIsPublic, "field 'chkIsPublic'", CheckBox.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdminNoteCommentActivity target = this.target;
    // A second call throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEdtAddComment = null;
    target.mImgAddComment = null;
    target.mLayoutNoRecord = null;
    target.mActionBarToolbar = null;
    target.mTxtEmpty = null;
    target.chkIsPublic = null;
    target.mImgHW = null;

    addCommentView.setOnClickListener(null);
    addCommentView = null;
  }
}
