package com.cymetec.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

/**
 * Binds StudentListActivity's one {@code @BindView} field, as ButterKnife's generated bindings do.
 */
public class StudentListActivity_ViewBinding implements Unbinder {

    private StudentListActivity target;

    public StudentListActivity_ViewBinding(StudentListActivity target) {
        // Binds against the window's decor view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public StudentListActivity_ViewBinding(StudentListActivity target, View source) {
        this.target = target;
        // Throws if edtSearch is missing from the layout or is not an EditText.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentListActivity target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edtSearch = null;
    }
}
