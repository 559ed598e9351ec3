/*
 * Fills the station row ViewHolder's single checkbox field from its row view and nulls it on
 * unbind. The holder's constructor relies on the field being set before it attaches its click
 * listener.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class StationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationsAdapter.ViewHolder target;

  public StationsAdapter$ViewHolder_ViewBinding(StationsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mChkStation = Utils.findRequiredViewAsType(source, R.id.chkStation, "field 'mChkStation'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChkStation = null;
  }
}
