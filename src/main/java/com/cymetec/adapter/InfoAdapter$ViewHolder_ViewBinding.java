/*
 * Binds the icon and name views of an info row holder by resource ID, and clears them on unbind.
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

public class InfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoAdapter.ViewHolder target;

  @UiThread
  public InfoAdapter$ViewHolder_ViewBinding(InfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or mistyped view throws, with the field named in the message.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.name = null;
  }
}
