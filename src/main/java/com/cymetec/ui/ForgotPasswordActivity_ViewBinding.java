/*
 * Assigns ForgotPasswordActivity's email field and submit button from the given root view,
 * throwing if either id is missing or has the wrong view type. unbind nulls both fields and throws
 * on a second call; no click listeners are attached or removed.
 */
package com.cymetec.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    target.mEdtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtRegisterEmail'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Guards against a repeated unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtRegisterEmail = null;
    target.mBtnSubmit = null;
  }
}
