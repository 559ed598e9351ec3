/*
 * Shows the comment thread for one note, and lets the user post a comment and delete comments
 * through JSON requests sent with ApiClient. onCreate reads the ids and the caller tag from the
 * intent extras, reads the database name from AppPreferences, wires the adapter, the
 * swipe-to-refresh and the input row, and then calls loadComments. loadComments, postComment and
 * deleteComment follow the same pattern. Each returns with a toast when there is no network;
 * otherwise it shows the shared progressDialog, sends DbCon and UserTypeId with its own fields,
 * and dismisses the dialog in every callback branch. A successful post clears the input and
 * reloads the whole list, while a successful delete removes only that item from the adapter.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.MessageAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.model.NoteComment;
import com.cymetec.model.ParentNote;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class AdminNoteCommentActivity extends BaseActivity {

    /**
     * These fields are filled by the generated _ViewBinding class when ButterKnife.bind runs in
     * onCreate, and they stay null until then.
     */
    @BindView(R.id.recyclerview_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.editComment)
    EditText mEdtAddComment;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.chkIsPublic)
    CheckBox chkIsPublic;

    /**
     * Rebuilt from scratch on each successful load that returns at least one comment, then handed
     * to the adapter.
     */
    private ArrayList<NoteComment> comments;
    private MessageAdapter messageAdapter;
    /**
     * Read from the intent as a Parcelable and forwarded unchanged to AdminNoteDetailActivity when
     * options item 1 is selected.
     */
    private ParentNote diaryItem;
    private LinearLayoutManager layoutManager;
    private LoadingDialog progressDialog;
    /**
     * Set in onCreate only when the intent carries extras, and sent as DbCon in every request. If
     * it is never set, Gson's addProperty stores a JSON null.
     */
    private String dbName;
    private String noteId;
    /**
     * The id fields default to "" so that requests and the isEmpty checks still get a non-null
     * value when an extra is absent.
     */
    private String parentId = "";
    private String studentId = "";
    /**
     * Compared with AppUtils.KEY_CALL_NOTIFICATION_LIST to choose the ParentId that loadComments
     * and postComment send.
     */
    private String callFrom = "";

    /**
     * Null-safe toggle, because the swipe layout is found with findViewById and may be absent from
     * the layout.
     */
    protected void setSwipeEnabled(SwipeRefreshLayout layout, boolean enabled){
        if (layout != null){
            layout.setEnabled(enabled);
        }
    }

    /**
     * Not bound by ButterKnife. It is looked up in onCreate after the scroll listener is attached,
     * so it may still be null.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Called only from the confirm dialog in the adapter's click listener. It sends
     * ParentNoteCommentId, and on a Success status it removes the comment from the adapter locally
     * instead of reloading the list.
     */
    public void deleteComment(NoteComment comment){
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }else{
            progressDialog.show();
        }

        JsonObject params = new JsonObject();
        params.addProperty("ParentNoteCommentId",comment.getParentNoteCommentId());
        params.addProperty("DbCon", dbName);
        params.addProperty("UserTypeId",AppPreferences.getUserTypeId(this));
        ApiClient.getInstance(this).getBaseService().deleteNoteComment(AppUtils.getRequestHeaders(this),params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The dialog is dismissed before Status is checked, so it closes whether
                        // the server accepted the delete or not.
                        if (progressDialog != null)
                            progressDialog.dismiss(AdminNoteCommentActivity.this);
                        // Status is compared case-insensitively. Any other value shows the
                        // server's Message text.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            messageAdapter.removeMessage(comment);
                            messageAdapter.notifyDataSetChanged();
                            // When the last comment is deleted, the empty-state layout replaces
                            // the list.
                            if(messageAdapter.getItemCount() == 0){
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(AdminNoteCommentActivity.this);
                        Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(AdminNoteCommentActivity.this);
                    Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(AdminNoteCommentActivity.this);
                Toast.makeText(AdminNoteCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reached through the debounced click listener in the _ViewBinding class. Whitespace-only
     * input is rejected. The trim applies only to this check, and postComment sends the text as
     * typed.
     */
    @OnClick(R.id.imgAddComment)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.imgAddComment:
                if (TextUtils.isEmpty(mEdtAddComment.getText().toString().trim()))
                    Toast.makeText(this, "Please enter the comment.", Toast.LENGTH_SHORT).show();
                else{
                    // The keyboard is hidden before the request so it does not cover the progress
                    // dialog or the reloaded list.
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(), 0);
                    postComment();
                }
                break;
        }
    }

    @Override
    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate. Every @BindView field, including the toolbar checked
        // next, is null before this line.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null){
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(AdminNoteCommentActivity.this, R.drawable.ic_up));
        }
        // A new drawable is made from the constant state and mutated, so the colour filter changes
        // only this copy and not other users of the same resource.
        Drawable shape = ContextCompat.getDrawable(AdminNoteCommentActivity.this, R.drawable.comments).getConstantState().newDrawable().mutate();
        shape.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        // View.setBackground needs API 16 or later. On older devices the image keeps its layout
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mImgHW.setBackground(shape);
        mTxtEmpty.setText("Chat not found.");
        // Each extra is read only if its key is present, so missing keys leave the defaults "" (or
        // null for noteId).
        if (getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("mountcarmel.intent.extra.ID"))
                noteId = getIntent().getExtras().getString("mountcarmel.intent.extra.ID");
            if(getIntent().getExtras().containsKey("mountcarmel.intent.extra.STUDENT_ID"))
                studentId = getIntent().getExtras().getString("mountcarmel.intent.extra.STUDENT_ID");
            if(getIntent().getExtras().containsKey("mountcarmel.intent.extra.CALL_FROM"))
                callFrom = getIntent().getExtras().getString("mountcarmel.intent.extra.CALL_FROM");
            if(getIntent().getExtras().containsKey("mountcarmel.intent.extra.PARENT_ID"))
                parentId = getIntent().getExtras().getString("mountcarmel.intent.extra.PARENT_ID");
            dbName = AppPreferences.getDbConnection(this);
            // invalidateOptionsMenu asks the framework to rebuild the menu once diaryItem is
            // known.
            if(getIntent().getExtras().containsKey("mountcarmel.intent.extra.diary_item")){
                diaryItem = getIntent().getParcelableExtra("mountcarmel.intent.extra.diary_item");
                invalidateOptionsMenu();
            }
            // The toolbar title falls back to "Chat" when the name extra is missing or empty.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("mountcarmel.intent.extra.name")))
                getSupportActionBar().setTitle(getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
            else
                getSupportActionBar().setTitle("Chat");
        }
        progressDialog = new LoadingDialog(this, "Please wait...");

        mRecyclerView.setHasFixedSize(true);
        // The public/private checkbox from the shared layout is always hidden on this screen.
        chkIsPublic.setVisibility(View.GONE);
        // The keyboard starts hidden, and the window resizes when the keyboard opens, so the input
        // row stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only the send icon changes, grey when the text is empty. The click itself is not
        // disabled, so onClick still does its own empty check.
        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().isEmpty())
                    mImgAddComment.setImageResource(R.drawable.ic_approved_grey);
                else
                    mImgAddComment.setImageResource(R.drawable.ic_approved);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only clicks on the delete view are handled. Each one opens a Yes/No dialog, and only Yes
        // calls deleteComment with the clicked comment.
        messageAdapter = new MessageAdapter(this, new MessageAdapter.MessageClickListener() {
            @Override
            public void onItemClick(View view, NoteComment comment, int position) {

                switch (view.getId()){
                    case R.id.delete:
                       new AlertDialog.Builder(AdminNoteCommentActivity.this).setTitle("Confirm").setMessage("Do you want to Delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteComment(comment);
                                    }
                                }).create().show();
                  break;

                }

            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // stackFromEnd makes the list fill from the bottom, so the last items in the adapter are
        // what the user sees first.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(messageAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh is only allowed while the list is at its first item
                if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0)
                    swipeRefreshLayout.setEnabled(true);
                else
                    swipeRefreshLayout.setEnabled(false);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            // A pull gesture calls refreshData, which reloads the whole list.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
            // On API 19 and later, the refresh spinner moves from offset 0 to 200 pixels as the
            // user pulls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                swipeRefreshLayout.setProgressViewOffset(false, 0, 200);
            swipeRefreshLayout.setColorSchemeResources(getRefreshColors());
            // Uses the value from getRefreshTriggerDistance, which is 0 here.
            swipeRefreshLayout.setDistanceToTriggerSync(getRefreshTriggerDistance());
        }

        // User type id 10 hides the comment input. The isCod check below runs afterwards, so when
        // it applies, its result overrides this one.
        if(AppPreferences.getUserTypeId(AdminNoteCommentActivity.this) == 10){
            mEdtAddComment.setVisibility(View.GONE);
            mImgAddComment.setVisibility(View.GONE);
        }


        // When isCod is true, isCordReply alone decides whether the input row is shown, even for
        // user type 10.
        if(AppPreferences.isCod(this)){
            if(AppPreferences.isCordReply(this)){
                mEdtAddComment.setVisibility(View.VISIBLE);
                mImgAddComment.setVisibility(View.VISIBLE);
            }else{
                mEdtAddComment.setVisibility(View.GONE);
                mImgAddComment.setVisibility(View.GONE);
            }
        }


        // Initial fetch. It does nothing but show a toast when the device is offline.
        loadComments();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added here. Returning true lets whatever menu the base class built be
        // shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so its window is not leaked
        // while a request is still in flight.
        if(progressDialog != null)
            progressDialog.dismiss(this);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 opens the note detail with the same diary item and the back extra set to
        // false. The Up arrow finishes the activity. Every case then falls through to super.
        switch (item.getItemId()){
           case 1:
               Intent intent = new Intent(AdminNoteCommentActivity.this, AdminNoteDetailActivity.class);
               intent.putExtra("mountcarmel.intent.extra.diary_item", diaryItem);
               intent.putExtra("mountcarmel.intent.extra.back", false);
               startActivity(intent);
               break;
           case android.R.id.home:
               finish();
               break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }

    /**
     * Passed to setDistanceToTriggerSync in onCreate.
     */
    protected int getRefreshTriggerDistance() {
        return 0;
    }
    protected void refreshData() {
        // Swiping is turned off before the reload starts. This method does not turn it back on;
        // the scroll listener in onCreate does.
        setSwipeEnabled(swipeRefreshLayout, false);
        loadComments();
    }
    /**
     * Spinner colours cycled by SwipeRefreshLayout, so it receives four entries here.
     */
    protected int[] getRefreshColors() {
        return new int[] { R.color.theme_primary, R.color.theme_primary, R.color.theme_primary_dark, R.color.theme_primary };
    }


    /**
     * Fetches every comment for the student and parent. On success it marks the Messaging badge
     * through SchoolDbWriter, converts each JSON item to a NoteComment, tags it as the user's own
     * or someone else's, and replaces the adapter's contents.
     */
    public void loadComments(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }else{
            progressDialog.show();
        }

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", dbName);

        // When opened from the notification list, ParentId is sent as the number -1. Otherwise the
        // parentId string from the intent is sent, which is "" if that extra was missing.
        if(!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(AppUtils.KEY_CALL_NOTIFICATION_LIST)){
            params.addProperty("ParentId", -1);
        }else{
            params.addProperty("ParentId", parentId);
        }

        params.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        params.addProperty("StudentId",studentId);
        ApiClient.getInstance(this).getBaseService().getAllComments(AppUtils.getRequestHeaders(this),params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            new SchoolDbWriter().checkBadgeType("Messaging", AdminNoteCommentActivity.this);
                            JsonArray commentArray = new JsonArray();
                            // A JSON null array is treated the same as an empty one: commentArray
                            // keeps size 0 and the empty-state layout is shown.
                            if(!response.body().get("ParentNoteComments").isJsonNull())
                                commentArray = response.body().getAsJsonArray("ParentNoteComments");
                            if(commentArray.size() > 0) {
                                // serializeNulls and a custom adapter for primitive boolean are
                                // used when the JSON is mapped to NoteComment fields.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                comments = new ArrayList<>();
                                for(int i=0; i<commentArray.size(); i++){
                                    JsonObject commentObject = commentArray.get(i).getAsJsonObject();
                                    NoteComment comment = gson.fromJson(commentObject, NoteComment.class);
                                    // 1 for the current user's own comments, 2 for everyone else's
                                    int position;
                                    // The comparison is done on strings, ignoring case. For
                                    // example, CreatedById 42 read with getAsString gives "42",
                                    // which matches a stored user id of "42" and gives position 1.
                                    if(commentObject.get("CreatedById").getAsString().equalsIgnoreCase(AppPreferences.getUserId(AdminNoteCommentActivity.this)))
                                        position = 1;
                                    else
                                        position = 2;
                                    comment.setPosition( position );
                                    comments.add(comment);
                                }
                                // Clearing before adding makes a reload replace the list instead
                                // of appending duplicates.
                                messageAdapter.clearMessages();
                                messageAdapter.addMessages(comments);
                                messageAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }else{
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            // On success, the dialog is closed only after the list or the empty
                            // state has been updated.
                            if(progressDialog != null)
                                progressDialog.dismiss(AdminNoteCommentActivity.this);
                        } else{
                            if(progressDialog != null)
                                progressDialog.dismiss(AdminNoteCommentActivity.this);
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if(progressDialog != null)
                            progressDialog.dismiss(AdminNoteCommentActivity.this);
                        Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(progressDialog != null)
                        progressDialog.dismiss(AdminNoteCommentActivity.this);
                    Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progressDialog != null)
                    progressDialog.dismiss(AdminNoteCommentActivity.this);
                Toast.makeText(AdminNoteCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the comment text as typed, plus the same ParentId rule as loadComments and the school
     * values from AppPreferences. On success it clears the input and calls loadComments, which
     * shows the dialog again. On any failure the text is kept so the user can resend it.
     */
    public void postComment(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }else{
            progressDialog.show();
        }

        JsonObject params = new JsonObject();
        params.addProperty("Comment", mEdtAddComment.getText().toString());
        params.addProperty("DbCon", dbName);

        if(!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(AppUtils.KEY_CALL_NOTIFICATION_LIST)){
            params.addProperty("ParentId", -1);
        }else{
            params.addProperty("ParentId", parentId);
        }

        params.addProperty("SchoolCode", AppPreferences.getSchoolId(this));
        params.addProperty("SchoolId", AppPreferences.getSchoolCode(this));
        params.addProperty("StudentId", studentId);
        params.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        ApiClient.getInstance(this).getBaseService().addComment(AppUtils.getRequestHeaders(this),params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The dialog is dismissed first because loadComments opens it again on
                        // success.
                        if(progressDialog != null)
                            progressDialog.dismiss(AdminNoteCommentActivity.this);
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Clearing the text also sets the send icon back to grey, through the
                            // TextWatcher.
                            mEdtAddComment.setText("");
                            loadComments();
                        }else{
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if(progressDialog != null)
                            progressDialog.dismiss(AdminNoteCommentActivity.this);
                        Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if(progressDialog != null)
                        progressDialog.dismiss(AdminNoteCommentActivity.this);
                    Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(progressDialog != null)
                    progressDialog.dismiss(AdminNoteCommentActivity.this);
                Toast.makeText(AdminNoteCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
