/*
 * Fills the view fields of DashboardSubAdapter.ViewHolder, including the plain View named view
 * that the adapter shows or hides by position, and clears them on unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DashboardSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardSubAdapter.ViewHolder target;

  public DashboardSubAdapter$ViewHolder_ViewBinding(DashboardSubAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    // findRequiredView only checks that the view exists, since the field is typed as View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    DashboardSubAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.imgCategory = null;
    target.view = null;
  }
}
