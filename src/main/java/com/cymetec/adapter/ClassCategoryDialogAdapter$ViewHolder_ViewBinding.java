/*
 * Binds the title text and main layout of a class category row to the holder and clears both on
 * unbind. Each lookup fails if its id is missing or has another type.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ClassCategoryDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassCategoryDialogAdapter.ViewHolder target;

  public ClassCategoryDialogAdapter$ViewHolder_ViewBinding(
      ClassCategoryDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassCategoryDialogAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
