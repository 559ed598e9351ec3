/*
 * Attaches a DiaryAdapter.ViewHolder's three text fields to views looked up by id in the row view,
 * and detaches them again on unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DiaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DiaryAdapter.ViewHolder target;

  public DiaryAdapter$ViewHolder_ViewBinding(DiaryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws at construction if the id is absent from the row or the view
    // found is not a TextView.
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtModifiedDate = Utils.findRequiredViewAsType(source, R.id.txtText2, "field 'mTxtModifiedDate'", TextView.class);
    target.mTxtText = Utils.findRequiredViewAsType(source, R.id.txtText, "field 'mTxtText'", TextView.class);
  }

  @Override
  public void unbind() {
    DiaryAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.mTxtModifiedDate = null;
    target.mTxtText = null;
  }
}
