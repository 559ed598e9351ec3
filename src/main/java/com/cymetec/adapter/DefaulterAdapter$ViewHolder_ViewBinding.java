/*
 * Fills the four TextView fields of DefaulterAdapter.ViewHolder from its row layout and clears
 * them on unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DefaulterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DefaulterAdapter.ViewHolder target;

  public DefaulterAdapter$ViewHolder_ViewBinding(DefaulterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'txtDueDate'", TextView.class);
    // The field txtamount is filled from the id txtAmount; a missing view, or one of another type,
    // throws with the quoted field description.
    target.txtamount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtamount'", TextView.class);
  }

  @Override
  public void unbind() {
    DefaulterAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtClass = null;
    target.txtDueDate = null;
    target.txtamount = null;
  }
}
