/*
 * Attaches a DriverAdapter route-row holder's two TextViews to views found by id in the row, and
 * nulls both on unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DriverAdapter$ListChildViewHolder_ViewBinding implements Unbinder {
  private DriverAdapter.ListChildViewHolder target;

  public DriverAdapter$ListChildViewHolder_ViewBinding(DriverAdapter.ListChildViewHolder target,
      View source) {
    this.target = target;

    // Required lookups fail at construction when an id is absent or the view is not a TextView.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.mVehiclStatus = Utils.findRequiredViewAsType(source, R.id.txt_Bus_state, "field 'mVehiclStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverAdapter.ListChildViewHolder target = this.target;
    // A repeated unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mVehiclStatus = null;
  }
}
