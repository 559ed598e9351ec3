/*
 * Binds NotificationAdapter.ViewHolder's notification text, date text and card layout fields to
 * views found by ID in the row, and nulls them on unbind. The constructor throws if any of the
 * three views is missing or of another type, and a second unbind throws because the holder
 * reference has already been cleared.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder holder;

  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.txtNotification = Utils.findRequiredViewAsType(source, R.id.textNotification, "field 'txtNotification'", TextView.class);
    holder.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    holder.layoutCardView = Utils.findRequiredViewAsType(source, R.id.layoutCardView, "field 'layoutCardView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.txtNotification = null;
    holder.txtDate = null;
    holder.layoutCardView = null;
  }
}
