/*
 * Binds RaiseAlarmActivity's spinner, toolbar and station list by assigning them directly into its
 * fields, and routes the submit button's clicks to the activity's onClick. unbind clears those
 * fields and the listener, and throws if it is called a second time.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class RaiseAlarmActivity_ViewBinding implements Unbinder {
  private RaiseAlarmActivity target;

  /**
   * Kept only so that unbind can detach the click listener; the activity has no field for the
   * button.
   */
  private View viewBtnSubmit;

  public RaiseAlarmActivity_ViewBinding(final RaiseAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.mSpnProblemType = Utils.findRequiredViewAsType(source, R.id.spn_type, "field 'mSpnProblemType'", Spinner.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerStations = Utils.findRequiredViewAsType(source, R.id.recyclerStations, "field 'mRecyclerStations'", RecyclerView.class);
    // If btnSubmit is missing from the layout, this lookup throws, as the three above do for their
    // views.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RaiseAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnProblemType = null;
    target.mActionBarToolbar = null;
    target.mRecyclerStations = null;

    // Removing the listener drops the button's reference to the anonymous listener, which holds
    // the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
