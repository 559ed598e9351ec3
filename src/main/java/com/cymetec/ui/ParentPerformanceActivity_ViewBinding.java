/*
 * Assigns ParentPerformanceActivity's tab layout, fragment container and ViewPager from a given
 * root by resource id, and clears them on unbind. Each lookup throws with the field's name if its
 * view is missing or of the wrong type. A second unbind throws because target is already null.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.R;

public class ParentPerformanceActivity_ViewBinding implements Unbinder {
    private ParentPerformanceActivity target;

    /**
     * All three views are looked up even though the activity keeps the ViewPager hidden.
     */
    public ParentPerformanceActivity_ViewBinding(ParentPerformanceActivity parentPerformanceActivity, View view) {
        this.target = parentPerformanceActivity;
        parentPerformanceActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        parentPerformanceActivity.mPager = Utils.findRequiredViewAsType(view, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
        parentPerformanceActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ParentPerformanceActivity parentPerformanceActivity = this.target;
        if (parentPerformanceActivity != null) {
            this.target = null;
            parentPerformanceActivity.tabLayout = null;
            parentPerformanceActivity.mPager = null;
            parentPerformanceActivity.viewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
