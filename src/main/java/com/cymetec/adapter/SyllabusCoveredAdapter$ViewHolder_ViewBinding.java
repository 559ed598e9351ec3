/*
 * Binds the single title TextView of a SyllabusCoveredAdapter row holder by id, throwing
 * IllegalStateException if the id is missing or is not a TextView; unbind() clears the field and
 * refuses a second call.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;

public class SyllabusCoveredAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind() has run.
     */
    private SyllabusCoveredAdapter.ViewHolder target;

    public SyllabusCoveredAdapter$ViewHolder_ViewBinding(SyllabusCoveredAdapter.ViewHolder target, View source) {
        this.target = target;
        target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_syllabus_title, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        SyllabusCoveredAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
