/*
 * Connects AdapterHorizontalList.ViewHolder's day and date text fields to the views of one
 * inflated row, and clears both fields on unbind. The target is held only until unbind, so a
 * second unbind throws instead of clearing twice.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdapterHorizontalList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHorizontalList.ViewHolder target;

  public AdapterHorizontalList$ViewHolder_ViewBinding(AdapterHorizontalList.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'mTxtDay'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterHorizontalList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDay = null;
    target.mTxtDate = null;
  }
}
