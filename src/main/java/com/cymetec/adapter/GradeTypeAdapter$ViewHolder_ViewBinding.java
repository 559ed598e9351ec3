/*
 * Attaches the title text and tick icon of a grade row holder to views looked up by ID, and clears
 * both fields when unbind is called.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class GradeTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradeTypeAdapter.ViewHolder target;

  @UiThread
  public GradeTypeAdapter$ViewHolder_ViewBinding(GradeTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw, naming the field, if a view is missing or of another type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTitle'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_tick, "field 'mImgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeTypeAdapter.ViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImgIcon = null;
  }
}
