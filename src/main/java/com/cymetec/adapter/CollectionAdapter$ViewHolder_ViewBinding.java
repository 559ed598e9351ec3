/*
 * Looks up the name, receipt id, date, amount and mode text views by id in a collection row and
 * stores them in a CollectionAdapter.ViewHolder. unbind nulls all five fields, and a second call
 * throws because target is then null.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class CollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ViewHolder target;

  public CollectionAdapter$ViewHolder_ViewBinding(CollectionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtRecieptId = Utils.findRequiredViewAsType(source, R.id.txtRecieptId, "field 'txtRecieptId'", TextView.class);
    // The field txtDueDate binds to the view with id txtDate.
    target.txtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDueDate'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    // Any lookup throws if its id is missing from the row layout or the view is not a TextView.
    target.txtMode = Utils.findRequiredViewAsType(source, R.id.txtMode, "field 'txtMode'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtRecieptId = null;
    target.txtDueDate = null;
    target.txtAmount = null;
    target.txtMode = null;
  }
}
