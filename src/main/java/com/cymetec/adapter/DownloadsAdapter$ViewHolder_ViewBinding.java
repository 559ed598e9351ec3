/*
 * Attaches a DownloadsAdapter.ViewHolder's title TextView and download ImageView to views found by
 * id in the row, and detaches both on unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DownloadsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadsAdapter.ViewHolder target;

  public DownloadsAdapter$ViewHolder_ViewBinding(DownloadsAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup throws at construction when the id is missing or the view has the wrong
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadsAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mImgDownload = null;
  }
}
