/*
 * Binds the password-change screen's three EditText fields and toolbar into the activity's fields,
 * and sends clicks on the change-password button to the activity's onClick method. unbind reverses
 * all of it. The activity's fields are usable only between construction and unbind, and a second
 * unbind throws.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Kept so that unbind can detach the listener from the same button it was attached to.
     */
    private View viewBtnChangePwd;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with the quoted field name in the message, if the id is missing from
        // the layout or the view has a different type.
        target.mEdtOldPwd = Utils.findRequiredViewAsType(source, R.id.edtOldPwd, "field 'mEdtOldPwd'", EditText.class);
        target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edtNewPwd, "field 'mEdtNewPwd'", EditText.class);
        target.mEdtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edtConfirmPwd, "field 'mEdtConfirmPwd'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btnChangePwd, "method 'onClick'");
        viewBtnChangePwd = view;
        // A debouncing listener drops a second click that arrives before the first has been
        // handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mEdtOldPwd = null;
            target.mEdtNewPwd = null;
            target.mEdtConfirmPwd = null;
            target.toolbar = null;

            // The anonymous listener holds the activity through target, so it is removed before
            // the button reference is dropped.
            this.viewBtnChangePwd.setOnClickListener(null);
            this.viewBtnChangePwd = null;
        }
    }
}
