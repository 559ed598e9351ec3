/*
 * Looks up the title text and the background layout by id in a dialog row and stores them in a
 * ClassListDialogAdapter.ViewHolder. unbind nulls both fields, and a second call throws.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ClassListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassListDialogAdapter.ViewHolder target;

  public ClassListDialogAdapter$ViewHolder_ViewBinding(ClassListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    // The field mLayout binds to the view with id layout_main, which is the view whose background
    // marks the selected class.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassListDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
