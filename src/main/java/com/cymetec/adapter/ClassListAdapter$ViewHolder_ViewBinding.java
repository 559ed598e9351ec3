/*
 * Looks up the title text and the card by id in a class-list row and stores them in a
 * ClassListAdapter.ViewHolder. unbind nulls both fields again.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ClassListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ViewHolder target;

  public ClassListAdapter$ViewHolder_ViewBinding(ClassListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Either lookup throws if the row layout lacks the id or the view has another type.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.cardClass = Utils.findRequiredViewAsType(source, R.id.cardClass, "field 'cardClass'", CardView.class);
  }

  @Override
  public void unbind() {
    ClassListAdapter.ViewHolder target = this.target;
    // A null target means the holder is already unbound, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.cardClass = null;
  }
}
