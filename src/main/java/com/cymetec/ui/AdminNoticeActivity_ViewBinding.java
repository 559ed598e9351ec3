/*
 * Wires an AdminNoticeActivity's views into its fields and routes taps on the date text and the
 * floating button to its onClick, then undoes all of it in unbind. The constructor looks each view
 * up by id under the given root and throws if one is missing or of the wrong type. The two
 * clickable views are also kept here so unbind can detach their listeners. unbind works once: it
 * clears the activity reference first, so a second call throws.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cymetec.R;

/**
 * Auto-generated ButterKnife view binding for {@link AdminNoticeActivity}.
 * Binds notice list, date-strip RecyclerView, and FAB filter button.
 */
public class AdminNoticeActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind and null afterwards, which is how unbind detects a repeated call.
     */
    private AdminNoticeActivity activity;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor.
     */
    private View viewDate;
    private View viewFab;

    public AdminNoticeActivity_ViewBinding(final AdminNoticeActivity activity, View view) {
        this.activity = activity;

        activity.mTxtEmpty  = Utils.findRequiredViewAsType(view, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        // Found once as a plain View and then cast, because the same instance serves both as the
        // bound field and as the click target.
        View dateView = Utils.findRequiredView(view, R.id.date, "field 'mTxtDate' and method 'onClick'");
        activity.mTxtDate = Utils.castView(dateView, R.id.date, "field 'mTxtDate'", TextView.class);
        viewDate = dateView;
        // The debouncing listener ignores repeat taps until the current one has been handled, so a
        // quick double tap reaches onClick once.
        dateView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p) { activity.onClick(p); }
        });

        View fabView = Utils.findRequiredView(view, R.id.fab, "field 'fabFiltre' and method 'onClick'");
        activity.fabFiltre = Utils.castView(fabView, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
        viewFab = fabView;
        fabView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p) { activity.onClick(p); }
        });

        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
        activity.mActionBarToolbar    = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        activity.mRecyclerViewTime = Utils.findRequiredViewAsType(view, R.id.recyclerTime,
                "field 'mRecyclerViewTime'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AdminNoticeActivity activity = this.activity;
        // Guards against unbinding twice, since the fields below would already be null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.mTxtEmpty = null; activity.mTxtDate = null; activity.fabFiltre = null;
        activity.mRecyclerView = null; activity.mActionBarToolbar = null; activity.mRecyclerViewTime = null;
        // Removing the listeners drops the anonymous classes that still reference the activity.
        viewDate.setOnClickListener(null); viewDate = null;
        viewFab.setOnClickListener(null); viewFab = null;
    }
}
