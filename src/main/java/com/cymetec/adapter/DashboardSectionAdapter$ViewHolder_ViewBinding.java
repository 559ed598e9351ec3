/*
 * Fills the view fields of DashboardSectionAdapter.ViewHolder, including the mLayoutMain container
 * that the adapter resizes and makes clickable, and clears them on unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DashboardSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardSectionAdapter.ViewHolder target;

  public DashboardSectionAdapter$ViewHolder_ViewBinding(DashboardSectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    // A missing id or a view of the wrong type in source makes the lookup throw with the quoted
    // field description.
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'mLayoutMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardSectionAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.imgCategory = null;
    target.mLayoutMain = null;
  }
}
