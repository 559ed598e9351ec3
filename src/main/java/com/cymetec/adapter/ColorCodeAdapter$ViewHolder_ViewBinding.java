/*
 * Looks up the colour swatch image and the label text by id in a legend row and stores them in a
 * ColorCodeAdapter.ViewHolder. unbind nulls both fields and throws if called twice.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ColorCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorCodeAdapter.ViewHolder target;

  public ColorCodeAdapter$ViewHolder_ViewBinding(ColorCodeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.imageHint, "field 'mImg'", ImageView.class);
    // The field mTxtName binds to the view with id edittext_textlabel_subject.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.edittext_textlabel_subject, "field 'mTxtName'", TextView.class);
  }

  @Override
  public void unbind() {
    ColorCodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTxtName = null;
  }
}
