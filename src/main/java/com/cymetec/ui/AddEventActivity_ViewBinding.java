/*
 * Binds AddEventActivity's views when constructed and releases them in unbind. The constructor
 * looks up each view by id in source and stores it in the target's field.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, so a layout change
 * surfaces when the binding is built. Five views are then given debouncing listeners that forward
 * to target.onClick. unbind nulls every bound field, removes those listeners and may be called
 * only once.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

/**
 * ButterKnife view binding for {@link AddEventActivity}: its @BindView fields and the views whose clicks go
 * to onClick.
 */
public class AddEventActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, which is how a second unbind call is detected.
   */
  private AddEventActivity target;

  /**
   * These views are kept so unbind can remove the very listeners the constructor set.
   */
  private View[] clickViews;

  public AddEventActivity_ViewBinding(final AddEventActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mImgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'mImgEvent'", ImageView.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
    target.mTxtStartDate = Utils.findRequiredViewAsType(source, R.id.txtStartDate, "field 'mTxtStartDate'", TextView.class);
    target.mTxtTillDate = Utils.findRequiredViewAsType(source, R.id.txtTillDate, "field 'mTxtTillDate'", TextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", Button.class);
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.txtChanger, "field 'mTxtChanger'", TextView.class);
    target.mTxtNotePicCount = Utils.findRequiredViewAsType(source, R.id.txtNotePicCount, "field 'mTxtNotePicCount'", TextView.class);
    target.mEdtPicCount = Utils.findRequiredViewAsType(source, R.id.edtPicCount, "field 'mEdtPicCount'", EditText.class);
    target.mSwitchVideo = Utils.findRequiredViewAsType(source, R.id.switchVideo, "field 'mSwitchVideo'", SwitchCompat.class);
    target.edtVideo = Utils.findRequiredViewAsType(source, R.id.edtVideo, "field 'edtVideo'", EditText.class);
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txtLabel, "field 'txtLabel'", TextView.class);
    target.mLayoutAction = Utils.findRequiredViewAsType(source, R.id.layoutAction, "field 'mLayoutAction'", LinearLayout.class);
    // btnCancel and imgCamera have no field, so they are looked up here only for their clicks. The
    // other three reuse the views already bound to fields.
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'"),
        Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'"),
        target.mTxtStartDate,
        target.mTxtTillDate,
        target.mBtnSave};
    for (View view : clickViews) {
      // DebouncingOnClickListener ignores a click that follows right after one it handled, so a
      // quick double tap runs onClick once. All five views forward to the same target.onClick,
      // which tells them apart by the view passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    AddEventActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the check above catches any later call.
    this.target = null;

    target.toolbar = null;
    target.mImgEvent = null;
    target.mEdtTitle = null;
    target.mEdtContent = null;
    target.mTxtStartDate = null;
    target.mTxtTillDate = null;
    target.mBtnSave = null;
    target.mTxtChanger = null;
    target.mTxtNotePicCount = null;
    target.mEdtPicCount = null;
    target.mSwitchVideo = null;
    target.edtVideo = null;
    target.txtLabel = null;
    target.mLayoutAction = null;

    // Each listener captures target, so removing them stops the views from holding on to the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
