/*
 * Shows the forgot-password screen with an email field and a submit button bound by ButterKnife,
 * and sets up the toolbar's up arrow when the layout has a toolbar. The up arrow finishes the
 * activity.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.utils.AppUtils;
import base.ui.activity.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.edtEmail)
    EditText mEdtRegisterEmail;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so that the bound views exist; both fields are null before
        // this call.
        ButterKnife.bind(this);

        // The check lets a layout without a toolbar skip the action bar setup.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            // Returning true marks the item as handled here, so the superclass never sees the up
            // click.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
