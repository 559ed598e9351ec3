/*
 * Wires FreeTeachersActivity's three view fields. The constructor looks up spinDays,
 * recyclerFreeTeachers and relative_no_record in the source view, each required and cast to its
 * field type, and unbind clears them again.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class FreeTeachersActivity_ViewBinding implements Unbinder {
    private FreeTeachersActivity target;

    public FreeTeachersActivity_ViewBinding(FreeTeachersActivity target, View source) {
        this.target = target;

        target.mSpnDays = Utils.findRequiredViewAsType(source, R.id.spinDays, "field 'mSpnDays'", Spinner.class);
        target.mRecyclerTeachers = Utils.findRequiredViewAsType(source, R.id.recyclerFreeTeachers, "field 'mRecyclerTeachers'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FreeTeachersActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpnDays = null;
        target.mRecyclerTeachers = null;
        target.mLayoutNoRecord = null;
    }
}
