/*
 * Shows a comment with its author's name and picture, and lets the user either post a reply to it
 * or rewrite it. The mode is chosen from launch extras that onCreate reads. The button handler
 * checks that the text is not blank, hides the keyboard, then sends the text to postReply,
 * updateSubComment or updateComment, depending on isReply and isSubComment. Each of those builds a
 * JSON body from the typed text, the extras-derived commentId, callFrom and dbCon, and stored
 * preferences, then enqueues one call. It shows the loading dialog until the callback, and closes
 * the screen when the response Status equals Success, ignoring case. onCreate must run first,
 * since every request depends on the fields it fills.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies to a comment, or edits a comment or sub comment.
 */
public class ReplyCommentActivity extends BaseActivity {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.imageUserProfile)
    CircleImageView mImgUser;
    @BindView(R.id.textUserName)
    TextView mTxtName;
    @BindView(R.id.textComment)
    TextView mTxtComment;
    @BindView(R.id.txtFeedback)
    EditText mEdtReply;
    @BindView(R.id.btnReply)
    Button btnReplyUpdate;
    @BindView(R.id.chkIsPublic)
    CheckBox chkIsPublic;
    /**
     * Sent as CommentOn in every request; read from the CALL_FROM extra, so it is null when that
     * extra is missing.
     */
    private String callFrom = "";
    private String userImage;
    /**
     * Only consulted in edit mode, where true picks updateSubComment over updateComment; stays
     * false when the extra is absent.
     */
    private boolean isSubComment;
    /**
     * True means reply mode with an empty field; false means edit mode with the old text
     * prefilled.
     */
    private boolean isReply;
    /**
     * Id of the comment being replied to or edited, sent as Id, CommentId or SubCommentId
     * depending on which request runs.
     */
    private String commentId;
    private LoadingDialog progressDialog;
    /**
     * Visibility sent by updateComment for a non-admin of user type 2; starts true and follows the
     * check box.
     */
    private boolean isPublic = true;
    /**
     * When true, every request is sent as teacherId with user type 3 instead of the stored user.
     */
    private boolean isAdmin;
    private String teacherId;
    /**
     * Database connection value sent as DbCon; taken from the dbcon extra when present, otherwise
     * from stored preferences.
     */
    private String dbCon;

    /**
     * Blank or whitespace-only text falls through to the snackbar at the end. Any non-blank text
     * returns early, after either starting a request or, when offline in reply mode, refusing with
     * a toast.
     */
    @OnClick(R.id.btnReply)
    void onClick() {
        if (isReply) {
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                android.view.inputmethod.InputMethodManager imm =
                        (android.view.inputmethod.InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                // Only the reply path checks connectivity; the two edit paths enqueue their call
                // without this check.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    postReply();
                } else {
                    Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        } else {
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                android.view.inputmethod.InputMethodManager imm =
                        (android.view.inputmethod.InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                if (isSubComment) {
                    updateSubComment();
                } else {
                    updateComment();
                }
                return;
            }
        }

        // Reached only when the trimmed text is empty, in either mode; the keyboard is hidden so
        // the snackbar is visible.
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
        Snackbar.make(mEdtReply,
                "Please enter the comment.", Snackbar.LENGTH_SHORT)
                .show();

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must happen before any view field below is touched, or those fields are still
        // null.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this,
                    R.drawable.ic_up));
        }
        progressDialog = new LoadingDialog(this, "Please wait...");

        // The visibility check box ends up hidden; its listener still keeps isPublic in step if
        // the box is ever shown and toggled.
        chkIsPublic.setVisibility(View.INVISIBLE);
        chkIsPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isPublic = b;
            }
        });
        chkIsPublic.setVisibility(View.GONE);

        // Without extras, every flag stays false, which means edit mode for a top-level comment,
        // and the ids stay null.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.is_admin")) {
                isAdmin = getIntent().getExtras().getBoolean("mountcarmel.intent.extra.is_admin");
            }
            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.TEACHER_ID")) {
                teacherId = getIntent().getExtras().getString("mountcarmel.intent.extra.TEACHER_ID");
            }

            // A blank name is replaced with a fixed fallback display name.
            if (!TextUtils
                    .isEmpty(getIntent().getExtras().getString("mountcarmel.intent.extra.name").trim())) {
                mTxtName.setText(getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
            } else {
                mTxtName.setText("Maplebrook User");
            }

            mTxtComment.setText(getIntent().getExtras().getString("mountcarmel.intent.extra.comment_name"));
            // comment_from selects the mode. When editing, the old comment text is put in the
            // field and the cursor is placed at its end, so typing continues from there.
            isReply = getIntent().getExtras().getBoolean("mountcarmel.intent.extra.comment_from");
            if (isReply) {
                btnReplyUpdate.setText("Reply");
                getSupportActionBar().setTitle("Reply");
            } else {
                getSupportActionBar().setTitle("Edit");
                btnReplyUpdate.setText("Update");
                mEdtReply.setText(getIntent().getExtras()
                        .getString("mountcarmel.intent.extra.comment_name"));
                mEdtReply.setSelection(mEdtReply.getText().length());
            }

            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.is_subcomment")) {
                isSubComment = getIntent().getExtras()
                        .getBoolean("mountcarmel.intent.extra.is_subcomment");
            }

            userImage = getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL);
            callFrom = getIntent().getExtras().getString("mountcarmel.intent.extra.CALL_FROM");
            commentId = getIntent().getExtras().getString("mountcarmel.intent.extra.ID");

            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.dbcon")) {
                dbCon = getIntent().getExtras().getString("mountcarmel.intent.extra.dbcon");
            } else {
                dbCon = AppPreferences.getDbConnection(ReplyCommentActivity.this);
            }

        }

        // The author picture is loaded as a bitmap into the round image view; with no URL, a
        // placeholder drawable is shown instead.
        if (!TextUtils.isEmpty(userImage)) {
            Glide.with(this).load(userImage).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                mImgUser.invalidate();
                                mImgUser.setImageBitmap(resource);
                            } else {
                                mImgUser.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            mImgUser.setImageResource(R.drawable.person_image_empty);
        }
    }

    /**
     * Dismisses the loading dialog in case a request is still pending when the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and returns to the caller; other items go to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_comment;
    }

    /**
     * Posts the typed text as a sub comment under commentId through addSubComment. On Success the
     * screen closes without a message. Otherwise the server's Message or the HTTP message is
     * toasted and the screen stays open, so the user can try again.
     */
    public void postReply() {

        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentOn", callFrom);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("Id", commentId);
        // user type 2 posts with its user id; an admin posts as the teacher with type 3
        jsonObject.addProperty("LoggedInId", isAdmin ? teacherId :
                AppPreferences.getUserTypeId(this) == 2 ?
                        AppPreferences.getUserId(this) : AppPreferences.getId(this));
        // An admin sends 3; anyone else sends their stored type. For example, type 2 pairs with
        // its user id, and any other type pairs with the value from getId.
        jsonObject
                .addProperty("UserTypeId", isAdmin ? 3 :
                        AppPreferences.getUserTypeId(this));
        jsonObject.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        jsonObject.addProperty("SchoolId", AppPreferences.getSchoolCode(this));

        ApiClient.getInstance(this).getBaseService()
                .addSubComment(AppUtils.getRequestHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("Success")) {
                                finish();
                            } else {
                                Toast.makeText(ReplyCommentActivity.this,
                                        response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReplyCommentActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed on every response outcome, including after
                        // finish has been called.
                        if (progressDialog != null) {
                            progressDialog.dismiss(ReplyCommentActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ReplyCommentActivity.this,
                                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(ReplyCommentActivity.this);
                        }
                    }
                });
    }

    /**
     * Edits a top-level comment. Unlike the other two requests, it also sends IsPublic, which is
     * true for admins and for every user type except 2; type 2 sends the current isPublic.
     */
    public void updateComment() {
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentId", commentId);
        jsonObject.addProperty("CommentOn", callFrom);
        jsonObject.addProperty("DbCon", dbCon);
        if (isAdmin) {
            jsonObject.addProperty("LoggedInId", teacherId);
            jsonObject.addProperty("UserTypeId", 3);
            jsonObject.addProperty("IsPublic", true);
        } else {
            // only user type 2 may choose the visibility
            jsonObject.addProperty("IsPublic", AppPreferences.getUserTypeId(this) == 2 ? isPublic :
                    true);
            jsonObject.addProperty("LoggedInId", AppPreferences.getUserTypeId(this) == 2 ?
                    AppPreferences.getUserId(this) : AppPreferences.getId(this));
            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        }

        ApiClient.getInstance(this).getBaseService()
                .updateComment(AppUtils.getRequestHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        // Same outcome handling as postReply, except that success also shows a
                        // confirmation toast before closing.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("Success")) {
                                Toast.makeText(ReplyCommentActivity.this,
                                        "Comment updated successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ReplyCommentActivity.this,
                                        response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReplyCommentActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss(ReplyCommentActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ReplyCommentActivity.this,
                                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(ReplyCommentActivity.this);
                        }
                    }
                });
    }

    /**
     * Edits a sub comment, sending commentId as SubCommentId. No school fields and no visibility
     * flag are included in this body.
     */
    public void updateSubComment() {
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtReply.getText().toString());
        jsonObject.addProperty("CommentOn", callFrom);
        jsonObject.addProperty("DbCon", dbCon);
        jsonObject.addProperty("LoggedInId", isAdmin ? teacherId :
                AppPreferences.getUserTypeId(this) == 2 ?
                        AppPreferences.getUserId(this) : AppPreferences.getId(this));
        jsonObject
                .addProperty("UserTypeId", isAdmin ? 3 :
                        AppPreferences.getUserTypeId(this));
        jsonObject.addProperty("SubCommentId", commentId);

        ApiClient.getInstance(this).getBaseService()
                .updateSubComment(AppUtils.getRequestHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call,
                                           Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("Success")) {
                                Toast.makeText(ReplyCommentActivity.this,
                                        "Comment updated successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ReplyCommentActivity.this,
                                        response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ReplyCommentActivity.this, response.message(),
                                    Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss(ReplyCommentActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(ReplyCommentActivity.this,
                                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(ReplyCommentActivity.this);
                        }
                    }
                });
    }

}
