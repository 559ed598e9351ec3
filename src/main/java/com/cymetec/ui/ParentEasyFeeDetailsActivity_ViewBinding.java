/*
 * Connects each bound field of ParentEasyFeeDetailsActivity to its view in a given root and clears
 * those fields again on unbind. The constructor looks up seven views by resource id with
 * findRequiredViewAsType, which throws with a message naming the field if a view is missing or of
 * another type. unbind sets target and every field to null, so the activity must not touch those
 * views afterward.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.R;

public class ParentEasyFeeDetailsActivity_ViewBinding implements Unbinder {
    private ParentEasyFeeDetailsActivity target;

    /**
     * All seven lookups run here, so the activity's fields are set by the time ButterKnife.bind
     * returns in onCreate.
     */
    public ParentEasyFeeDetailsActivity_ViewBinding(ParentEasyFeeDetailsActivity parentEasyFeeDetailsActivity, View view) {
        this.target = parentEasyFeeDetailsActivity;
        parentEasyFeeDetailsActivity.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        parentEasyFeeDetailsActivity.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        parentEasyFeeDetailsActivity.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        parentEasyFeeDetailsActivity.mTxtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'mTxtName'", TextView.class);
        parentEasyFeeDetailsActivity.mTxtClass = Utils.findRequiredViewAsType(view, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        parentEasyFeeDetailsActivity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        parentEasyFeeDetailsActivity.mRecyclerFeePayment = Utils.findRequiredViewAsType(view, R.id.recyclerFeePayment, "field 'mRecyclerFeePayment'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ParentEasyFeeDetailsActivity parentEasyFeeDetailsActivity = this.target;
        // A second unbind finds target already null and throws, since clearing is allowed only
        // once.
        if (parentEasyFeeDetailsActivity != null) {
            this.target = null;
            parentEasyFeeDetailsActivity.mTxtEmpty = null;
            parentEasyFeeDetailsActivity.mLayoutNoRecord = null;
            parentEasyFeeDetailsActivity.mImgHW = null;
            parentEasyFeeDetailsActivity.mTxtName = null;
            parentEasyFeeDetailsActivity.mTxtClass = null;
            parentEasyFeeDetailsActivity.mTabLayout = null;
            parentEasyFeeDetailsActivity.mRecyclerFeePayment = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
