/*
 * Attaches the title text and main layout of a schedule dialog row to
 * ScheduleDialogAdapter.ViewHolder, throwing at construction if either view is missing or of the
 * wrong type. unbind nulls both fields and throws if the binding was already cleared.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ScheduleDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleDialogAdapter.ViewHolder target;

  public ScheduleDialogAdapter$ViewHolder_ViewBinding(ScheduleDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
