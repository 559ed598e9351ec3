/*
 * Connects DriverDashboardActivity to its layout. Four buttons are stored in fields, and each id
 * in CLICK_IDS gets a debounced listener that forwards to the activity's onClick. unbind clears
 * those fields and listeners, and a second call throws.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

/**
 * Binds the four driver buttons to their fields and routes the six buttons of @OnClick to onClick.
 */
public class DriverDashboardActivity_ViewBinding implements Unbinder {
    /**
     * btnLogs, btnNotices, btnRecord and btnReportIssue are both fields and click targets.
     * btnProfile and btnList are looked up only for clicks.
     */
    private static final int[] CLICK_IDS = {R.id.btnRecord, R.id.btnReportIssue, R.id.btnProfile,
            R.id.btnLogs, R.id.btnNotices, R.id.btnList};
    private DriverDashboardActivity target;
    /**
     * Sized from CLICK_IDS, so index i holds the view for CLICK_IDS[i].
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    public DriverDashboardActivity_ViewBinding(final DriverDashboardActivity target, View source) {
        this.target = target;

        target.mBtnLogs = Utils.findRequiredViewAsType(source, R.id.btnLogs, "field 'mBtnLogs'", Button.class);
        target.mBtnNotices = Utils.findRequiredViewAsType(source, R.id.btnNotices, "field 'mBtnNotices'", Button.class);
        target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btnRecord, "field 'mBtnRecord'", Button.class);
        target.mBtnReportIssues = Utils.findRequiredViewAsType(source, R.id.btnReportIssue, "field 'mBtnReportIssues'", Button.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Looked up again even when the same id was bound to a field above; both lookups
            // return the view under that id.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        DriverDashboardActivity target = this.target;
        // Once target is null, any further unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLogs = null;
        target.mBtnNotices = null;
        target.mBtnRecord = null;
        target.mBtnReportIssues = null;
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            // The slots are emptied but the array itself stays allocated.
            clickViews[i] = null;
        }
    }
}
