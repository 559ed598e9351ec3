/*
 * Connects the view fields of a gallery row holder to the views in its inflated layout and later
 * releases them. The constructor looks up each field by its resource ID in the source view. unbind
 * clears the same six fields and the stored target.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder target;

  @UiThread
  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with a message that names the field, if the ID is absent or the view has
    // another type. The row layout must therefore hold all six views.
    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.mainEvent, "field 'layoutEvent'", RelativeLayout.class);
    target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.mainAdd, "field 'layoutAdd'", RelativeLayout.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.imgCategory = null;
    target.layoutEvent = null;
    target.layoutAdd = null;
    target.imgPlay = null;
    target.imgCross = null;
  }
}
