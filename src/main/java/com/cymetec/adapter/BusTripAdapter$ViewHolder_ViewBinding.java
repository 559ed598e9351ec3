/*
 * Binds the single trip-time text view of a trip row to the holder and clears it on unbind. The
 * lookup fails if the id is missing or has another type.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class BusTripAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusTripAdapter.ViewHolder target;

  public BusTripAdapter$ViewHolder_ViewBinding(BusTripAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tripTime = Utils.findRequiredViewAsType(source, R.id.txt_trip_time, "field 'tripTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BusTripAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripTime = null;
  }
}
