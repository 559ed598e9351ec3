/*
 * Fills AdminNoteDetailActivity's seven annotated view fields from a root view and clears them
 * again on unbind. Each findRequiredViewAsType call looks up an id, checks the view's type and
 * uses the quoted field name in its error if either check fails. unbind clears target before
 * nulling the fields, so a second call throws.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminNoteDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as already cleared.
     */
    private AdminNoteDetailActivity target;

    public AdminNoteDetailActivity_ViewBinding(AdminNoteDetailActivity target, View view) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitleDetail, "field 'mTxtTitle'", TextView.class);
        target.mTxtdate = Utils.findRequiredViewAsType(view, R.id.txtDummyDateCreated, "field 'mTxtdate'", TextView.class);
        target.mTxtFatherName = Utils.findRequiredViewAsType(view, R.id.txtFatherName, "field 'mTxtFatherName'", TextView.class);
        target.mTxtMotherName = Utils.findRequiredViewAsType(view, R.id.txtMotherName, "field 'mTxtMotherName'", TextView.class);
        target.mTxtDesc = Utils.findRequiredViewAsType(view, R.id.edtContent, "field 'mTxtDesc'", TextView.class);
        target.mTxtclass = Utils.findRequiredViewAsType(view, R.id.txtClassName, "field 'mTxtclass'", TextView.class);
        target.mActionBarToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AdminNoteDetailActivity target = this.target;
        // Guards against a double unbind, which would otherwise act on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtdate = null;
        target.mTxtFatherName = null;
        target.mTxtMotherName = null;
        target.mTxtDesc = null;
        target.mTxtclass = null;
        target.mActionBarToolbar = null;
    }
}
