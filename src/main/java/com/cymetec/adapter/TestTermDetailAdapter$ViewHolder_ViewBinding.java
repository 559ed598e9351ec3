/*
 * Binds the section label, the term container and the empty-state text of a
 * TestTermDetailAdapter.ViewHolder to views found by id under a source view, and nulls them on
 * unbind.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TestTermDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermDetailAdapter.ViewHolder target;

  public TestTermDetailAdapter$ViewHolder_ViewBinding(TestTermDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtMain = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TestTermDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind throws at the null check
    // instead of running twice.
    this.target = null;

    target.mTxtMain = null;
    target.layoutMain = null;
    target.mTxtEmpty = null;
  }
}
