/*
 * Fills the three view fields of a ScrollerImagesAdapter.ViewHolder by id in the constructor, and
 * unbind() nulls them once.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ScrollerImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScrollerImagesAdapter.ViewHolder target;

  public ScrollerImagesAdapter$ViewHolder_ViewBinding(ScrollerImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field imgCategory is filled from the view with id imgScroller. A missing or mistyped
    // view raises an error that names the field.
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgScroller, "field 'imgCategory'", ImageView.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.mainEvent, "field 'layoutEvent'", RelativeLayout.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScrollerImagesAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCategory = null;
    target.layoutEvent = null;
    target.imgEdit = null;
  }
}
