/*
 * Binds DiaryActivity's pager, tab layout and toolbar fields from the root view, and nulls them
 * again on unbind. Each lookup fails with an error naming the field if the id is missing or the
 * view has another type. A second unbind throws IllegalStateException because the first one
 * cleared target.
 */
package com.cymetec.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.R;

public class DiaryActivity_ViewBinding implements Unbinder {
  private DiaryActivity target;

  public DiaryActivity_ViewBinding(DiaryActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mActionBarToolbar = null;
  }
}
