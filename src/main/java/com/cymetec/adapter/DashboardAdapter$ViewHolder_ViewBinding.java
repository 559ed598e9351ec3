/*
 * Fills the view fields of DashboardAdapter.ViewHolder from its inflated item layout and clears
 * them again on unbind; the ButterKnife.bind call in the holder's constructor is what creates this
 * binding.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DashboardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DashboardAdapter.ViewHolder target;

  public DashboardAdapter$ViewHolder_ViewBinding(DashboardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description when the id is
    // missing from source or the view found has another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.imgCategory = Utils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    target.cardDashboard = Utils.findRequiredViewAsType(source, R.id.cardDasboard, "field 'cardDashboard'", CardView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.imgCategory = null;
    target.cardDashboard = null;
  }
}
