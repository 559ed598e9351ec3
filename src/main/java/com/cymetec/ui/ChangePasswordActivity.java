/*
 * Lets the user change their password. The button handler validates the three fields, then
 * changePassword posts the old and new passwords with the stored user id and type. On a confirmed
 * success it writes the new password into the saved credentials and closes the screen. Validation
 * runs before any request, so empty fields or a mismatch never reach the network.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import base.ui.activity.BaseActivity;
import base.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.edtOldPwd)
    EditText mEdtOldPwd;
    @BindView(R.id.edtNewPwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edtConfirmPwd)
    EditText mEdtConfirmPwd;
    LoadingDialog progressDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Bound by ButterKnife; the id check means only the change button leads to validation and the
     * request.
     */
    @OnClick({R.id.btnChangePwd})
    public void onClick(View view) {
        if (view.getId() == R.id.btnChangePwd) {
            if (validateInputs()) {
                changePassword();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_up);
        // The toolbar's up arrow acts as Back, and it is set before the toolbar becomes the action
        // bar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        progressDialog = new LoadingDialog(this, "Please wait...");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Home finishes the screen; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Without a network only a toast appears. Both passwords are sent as typed, not trimmed. The
     * user id is parsed from its stored string, so that string must hold an integer or parseInt
     * throws NumberFormatException before anything is sent.
     */
    public void changePassword() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonObject.addProperty("NewPassword", mEdtNewPwd.getText().toString());
        jsonObject.addProperty("OldPassword", mEdtOldPwd.getText().toString());
        jsonObject.addProperty("UserId", Integer.parseInt(AppPreferences.getLoginUserId(this)));
        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));

        ApiClient
                .getInstance(this)
                .getBaseService()
                .changePassword(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(ChangePasswordActivity.this);
                        }

                        JsonObject jsonResponse = response.body();
                        // Success needs both a Status of Success and a Message of SUCCESS; any
                        // other combination shows the server's Message and keeps the screen open.
                        if (jsonResponse.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (jsonResponse.get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                                Toast.makeText(ChangePasswordActivity.this, "Password has been changed successfully.", Toast.LENGTH_SHORT).show();
                                String pwd = AppPreferences.getLoginCredentials(ChangePasswordActivity.this);
                                // Saved credentials are kept as text with a colon before the
                                // password, and only the part before the first colon is kept.
                                // Example: user:old becomes user:new after a change to new.
                                AppPreferences.setLoginCredentials(ChangePasswordActivity.this, pwd.split(":")[0] + ":" + mEdtNewPwd.getText().toString());
                                finish();
                            } else {
                                message = jsonResponse.get("Message").getAsString();
                                Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            message = jsonResponse.get("Message").getAsString();
                            Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(ChangePasswordActivity.this);
                        }
                        message = response.message();
                        Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(ChangePasswordActivity.this);
                    }
                    message = response.message();
                    Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ChangePasswordActivity.this);
                }
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: old, new and
     * confirm must be non-blank after trimming, then new and confirm must be equal as typed.
     * Example: new abc and confirm abc plus a trailing space both pass the blank checks but fail
     * the match.
     */
    public boolean validateInputs() {
        if (TextUtils.isEmpty(mEdtOldPwd.getText().toString().trim())) {
            Toast.makeText(this, "Please enter the old password", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdtNewPwd.getText().toString().trim())) {
            Toast.makeText(this, "Please enter the new password", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(mEdtConfirmPwd.getText().toString().trim())) {
            Toast.makeText(this, "Please enter the confirm password", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!TextUtils.equals(mEdtNewPwd.getText(), mEdtConfirmPwd.getText())) {
            Toast.makeText(this, "Password do no match, please re-enter password", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
