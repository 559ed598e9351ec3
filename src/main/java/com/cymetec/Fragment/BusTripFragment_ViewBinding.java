/*
 * Assigns BusTripFragment's bus-number label, empty-state label, trip list and map view from the
 * inflated layout, looking each one up by id with the expected type. No click listeners are
 * attached. unbind() clears these four fields and marks the binding as used, so calling it a
 * second time throws IllegalStateException.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.cymetec.R;

public class BusTripFragment_ViewBinding implements Unbinder {
  private BusTripFragment fragment;

  public BusTripFragment_ViewBinding(BusTripFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTxtBusNumber = Utils.findRequiredViewAsType(source, R.id.txt_bus_number, "field 'mTxtBusNumber'", TextView.class);
    // The empty-state label uses the platform id android.R.id.empty, not an app id.
    fragment.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTrips, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    BusTripFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so any later unbind() call sees null and throws.
    this.fragment = null;

    fragment.mTxtBusNumber = null;
    fragment.mTxtEmpty = null;
    fragment.mRecyclerView = null;
    fragment.mapView = null;
  }
}
