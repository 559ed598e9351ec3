/*
 * Binds LogAdapter.ViewHolder's date, time and distance fields to views found by ID in the row,
 * and nulls them on unbind. A missing or mistyped view makes the constructor throw, and a second
 * unbind throws because the holder reference is cleared on the first.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class LogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LogAdapter.ViewHolder holder;

  public LogAdapter$ViewHolder_ViewBinding(LogAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'time'", TextView.class);
    holder.distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    LogAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.date = null;
    holder.time = null;
    holder.distance = null;
  }
}
