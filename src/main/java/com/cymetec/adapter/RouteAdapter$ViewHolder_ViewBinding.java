/*
 * Attaches the route name and route type text views of a route row to RouteAdapter.ViewHolder,
 * throwing if either id is missing or not a TextView. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class RouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RouteAdapter.ViewHolder target;

  public RouteAdapter$ViewHolder_ViewBinding(RouteAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtRouteName = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTxtRouteName'", TextView.class);
    target.mTxtRouteType = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTxtRouteType'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtRouteName = null;
    target.mTxtRouteType = null;
  }
}
