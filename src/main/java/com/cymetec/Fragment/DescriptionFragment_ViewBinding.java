/*
 * Assigns the fragment's single TextView field from the source view by id and sets it back to null
 * on unbind. A missing or mistyped view throws at bind time, and unbinding twice throws
 * IllegalStateException.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class DescriptionFragment_ViewBinding implements Unbinder {
  private DescriptionFragment target;

  public DescriptionFragment_ViewBinding(DescriptionFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.textNoRecord, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
  }
}
