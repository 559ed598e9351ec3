/*
 * Fills the five view fields of the activity from a source view and clears them again on unbind.
 * Each view is required and must match its declared widget type, so a missing id or a wrong type
 * fails when the binding is created.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class PerformanceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, then set to null to mark the bindings cleared.
   */
  private PerformanceActivity target;

  public PerformanceActivity_ViewBinding(PerformanceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    PerformanceActivity target = this.target;
    // unbind may run only once. A second call throws because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mLayout = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
  }
}
