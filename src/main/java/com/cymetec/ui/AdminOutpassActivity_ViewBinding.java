/*
 * Binds AdminOutpassActivity's six views into its fields by id and sends floating-button taps to
 * its onClick; unbind nulls them and detaches that listener. A missing or mistyped view makes the
 * constructor throw. unbind works once: it clears the activity reference first, so a second call
 * throws.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cymetec.R;

/**
 * Auto-generated ButterKnife view binding for {@link AdminOutpassActivity}.
 * Binds the date-strip RecyclerView, date picker TextView, outpass list RecyclerView,
 * FAB filter button, and empty-state TextView.
 */
public class AdminOutpassActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private AdminOutpassActivity activity;

    /**
     * Only the floating button is kept, because it is the one view given a listener here; the date
     * label's listener is set by the activity itself.
     */
    private View viewFab;

    public AdminOutpassActivity_ViewBinding(final AdminOutpassActivity activity, View view) {
        this.activity = activity;

        activity.mRecyclerViewTime = Utils.findRequiredViewAsType(view, R.id.recyclerTime,
                "field 'mRecyclerViewTime'", RecyclerView.class);

        activity.mTxtDate = Utils.findRequiredViewAsType(view, R.id.date,
                "field 'mTxtDate'", TextView.class);

        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerClasses,
                "field 'mRecyclerView'", RecyclerView.class);

        View fabView = Utils.findRequiredView(view, R.id.fab, "field 'fabFiltre' and method 'onClick'");
        activity.fabFiltre = Utils.castView(fabView, R.id.fab,
                "field 'fabFiltre'", FloatingActionButton.class);
        viewFab = fabView;
        // The debouncing listener ignores repeat taps until the current one has been handled, so
        // one quick double tap reaches onClick once.
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { activity.onClick(v); }
        });

        activity.mActionBarToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar,
                "field 'mActionBarToolbar'", Toolbar.class);

        activity.mTxtEmpty = Utils.findRequiredViewAsType(view, android.R.id.empty,
                "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        AdminOutpassActivity activity = this.activity;
        // Guards against unbinding twice, since the fields would already be null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mRecyclerViewTime = null;
        activity.mTxtDate          = null;
        activity.mRecyclerView     = null;
        activity.fabFiltre         = null;
        activity.mActionBarToolbar = null;
        activity.mTxtEmpty         = null;

        // Removing the listener drops the anonymous class that still references the activity.
        viewFab.setOnClickListener(null);
        viewFab = null;
    }
}
