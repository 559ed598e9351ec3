/*
 * Assigns ParentHomeworkNoticeActivity's date text and tab layout from a given root by resource id
 * and clears both fields on unbind. Each lookup throws with the field's name if its view is
 * missing. A second unbind throws because target is already null.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.R;

public class ParentHomeworkNoticeActivity_ViewBinding implements Unbinder {
    private ParentHomeworkNoticeActivity target;

    /**
     * The other views the activity uses are looked up in its onCreate, not here.
     */
    public ParentHomeworkNoticeActivity_ViewBinding(ParentHomeworkNoticeActivity parentHomeworkNoticeActivity, View view) {
        this.target = parentHomeworkNoticeActivity;
        parentHomeworkNoticeActivity.mTxtDate = Utils.findRequiredViewAsType(view, R.id.date, "field 'mTxtDate'", TextView.class);
        parentHomeworkNoticeActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ParentHomeworkNoticeActivity parentHomeworkNoticeActivity = this.target;
        if (parentHomeworkNoticeActivity != null) {
            this.target = null;
            parentHomeworkNoticeActivity.mTxtDate = null;
            parentHomeworkNoticeActivity.tabLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
