/*
 * Binds the class list screen's empty text, toolbar, header layout, recycler and floating button
 * into ClassListActivity's fields, and sends floating-button clicks to its OnClick method. unbind
 * clears all of them. The fields are usable only between construction and unbind, and a second
 * unbind throws.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cymetec.R;

public class ClassListActivity_ViewBinding implements Unbinder {
    private ClassListActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same floating button.
     */
    private View viewFab;

    public ClassListActivity_ViewBinding(final ClassListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted field name in the message, if the id is absent or
        // the view has another type.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        // The floating button is both a bound field and a click source. It is looked up once as a
        // plain View, and the cast to FloatingActionButton then fails with the field name if the
        // type differs.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        viewFab = view;
        // Debouncing drops a second tap that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClassListActivity target = this.target;
        // A null target means unbind already ran, so a repeated call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTxtEmpty = null;
            target.mActionBarToolbar = null;
            target.mLayout = null;
            target.mRecyclerView = null;
            target.fab = null;

            // The listener holds the activity through the captured target, so it is removed before
            // the view reference is dropped.
            this.viewFab.setOnClickListener(null);
            this.viewFab = null;
        }
    }
}
