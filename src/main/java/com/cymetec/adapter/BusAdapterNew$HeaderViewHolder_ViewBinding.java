/*
 * Binds the four views of a bus header row to the holder's fields: name text, state text, status
 * image and expand arrow. unbind clears them and the holder reference, and it may run only once.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class BusAdapterNew$HeaderViewHolder_ViewBinding implements Unbinder {
  private BusAdapterNew.HeaderViewHolder target;

  public BusAdapterNew$HeaderViewHolder_ViewBinding(BusAdapterNew.HeaderViewHolder target, 
      View source) {
    this.target = target;

    // Each lookup fails if its id is missing or has another type. These ids are the same ones
    // ChildViewHolder looks up by hand for its title, state and icon.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.mVehiclStatus = Utils.findRequiredViewAsType(source, R.id.txt_Bus_state, "field 'mVehiclStatus'", TextView.class);
    target.mImgBuses = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgBuses'", ImageView.class);
    target.mImgExpand = Utils.findRequiredViewAsType(source, R.id.img_expand, "field 'mImgExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusAdapterNew.HeaderViewHolder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mVehiclStatus = null;
    target.mImgBuses = null;
    target.mImgExpand = null;
  }
}
