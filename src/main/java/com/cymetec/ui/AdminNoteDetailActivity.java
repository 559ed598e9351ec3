/*
 * Shows one parent note on a detail screen, filled either from a ParentNote parcel in the intent
 * or, when opened from a notification, by fetching it from the server. For the fetch, the school's
 * dbCon value is read from SchoolTable. Both paths fill the same text views, call showImage and
 * store parentNoteId and noteTitle, which the comment menu item later hands to
 * AdminNoteCommentActivity. The loading dialog is created in onCreate before any fetch and is
 * dismissed on every response branch, on failure and in onDestroy. showCommentMenu is settled
 * before invalidateOptionsMenu so that onCreateOptionsMenu sees its final value.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.ParentNote;
import com.cymetec.db.SchoolTable;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class AdminNoteDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitle;
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtdate;
    @BindView(R.id.txtFatherName)
    TextView mTxtFatherName;
    @BindView(R.id.txtMotherName)
    TextView mTxtMotherName;
    @BindView(R.id.edtContent)
    TextView mTxtDesc;
    @BindView(R.id.txtClassName)
    TextView mTxtclass;
    /**
     * Set by the parcel path or by a "Success" response and read only when the comment item is
     * picked; they stay null if neither path fills them, for example when the intent has no
     * extras.
     */
    private String parentNoteId, noteTitle;
    private LoadingDialog progressDialog;
    /**
     * Starts true and is cleared only on the parcel path, when the back extra key is present; only
     * the key's presence counts, not its value.
     */
    private boolean showCommentMenu=true;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The toolbar becomes the action bar, so the added comment item and the up arrow
        // (android.R.id.home) both reach onOptionsItemSelected.
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(getString(R.string.details));
        }
        // Built once here so that fetchNoteDetail, the callbacks and onDestroy all share the same
        // dialog.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // With no extras nothing is filled and the screen stays on the layout's defaults.
        if (getIntent().getExtras() != null) {
            // The notification path needs the key to be present and equal to "Notification",
            // ignoring case; any other value falls through to the parcel path.
            if (getIntent().getExtras().containsKey("extra_activity_from") && getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("Notification")) {
                // _dbCon starts from preferences and is replaced only if SchoolTable has a row for
                // the school. The school id comes from the KEY_SCHOOL_ID extra, or from the stored
                // school code when that extra is null; only the first matching row is read.
                String _dbCon = AppPreferences.getDbCon(this);
                Cursor mCursor = getContentResolver().query(SchoolTable.contentUri, new String[]{"dbCon"}, "school_id =? ", new String[]{getIntent().getExtras().getString(AppUtils.KEY_SCHOOL_ID) != null ? getIntent().getExtras().getString(AppUtils.KEY_SCHOOL_ID) : AppPreferences.getSchoolCode(this)}, null, null);
                if (mCursor != null) {
                    if (mCursor.moveToNext()) {
                        _dbCon = mCursor.getString(mCursor.getColumnIndex("dbCon"));
                    }
                }
                // The extra is sent to the server as ParentNoteId.
                String _id = getIntent().getExtras().getString("mountcarmel.intent.extra.ID");
                fetchNoteDetail(_id, _dbCon);
            } else {
                ParentNote homeWork = (ParentNote) getIntent().getParcelableExtra("mountcarmel.intent.extra.diary_item");
                if (homeWork != null) {
                    parentNoteId = homeWork.getParentNoteId();
                    noteTitle = homeWork.getTitle();
                    mTxtTitle.setText(homeWork.getTitle());
                    mTxtFatherName.setText(homeWork.getFatherName());
                    mTxtMotherName.setText(homeWork.getMotherName());
                    mTxtDesc.setText(homeWork.getDescription());
                    // Runs of spaces are collapsed to one before parsing, so a double space
                    // between month and day still matches "MMM dd yyyy hh:mma". The result is
                    // reshaped to "MMM dd, yyyy". A parse failure is caught and leaves the date
                    // view as it was.
                    try {
                        String finalDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mma", homeWork.getDateCreated().replaceAll(" +", " ")).toDate());
                        mTxtdate.setText(finalDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(getIntent().getExtras().containsKey("mountcarmel.intent.extra.back"))
                    {
                        showCommentMenu = false;
                    }
                    // Rebuilds the menu so that onCreateOptionsMenu reads the showCommentMenu
                    // value just set.
                    invalidateOptionsMenu();
                    mTxtclass.setText(homeWork.getClassName());
                    showImage(homeWork.getImgName());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_note_details;
    }

    /**
     * Clears llImage on each call so repeated calls never stack images; a null or empty name
     * leaves the container empty. The placeholder drawable shows until Glide loads the bitmap, and
     * the cross button is hidden because this screen only views the image.
     */
    private void showImage(String imgName) {
        LinearLayout llImage = (LinearLayout) findViewById(R.id.llImage);
        llImage.removeAllViews();
        if (!TextUtils.isEmpty(imgName)) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_view_home_work, null);
            final ImageView imageViewMain = (ImageView) view.findViewById(R.id.imageviewMain);
            imageViewMain.setImageDrawable(AppUtils.getDrawableCompat(this, R.drawable.gallery_info));
            view.findViewById(R.id.btnCross).setVisibility(View.GONE);
            // A bare file name is resolved against the school's note image folder on the host
            if (!URLUtil.isValidUrl(imgName)) {
                imgName = AppPreferences.getHostUrl(this) + "ParentNoteImages/" + AppPreferences.getSchoolId(this) + "/" + imgName;
            }
            // The click handler gets the unescaped URL, while Glide gets spaces replaced, so "a
            // b.jpg" loads as "a%20b.jpg".
            final String _imgName = imgName;
            Glide.with(this).load(imgName.replace(" ", "%20")).asBitmap().into(imageViewMain);
            imageViewMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(_imgName);
                    startActivity(new Intent(AdminNoteDetailActivity.this, ImageSlideActivtiy.class).putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", arrayList));
                }
            });
            llImage.addView(view);
        }
    }

    /**
     * When offline it only shows a toast and never shows the dialog. Otherwise it posts DbCon and
     * ParentNoteId and fills the views later from the callback.
     */
    private void fetchNoteDetail(String id, String _dbCon) {
        if (NetworkUtils.isOffline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", _dbCon);
        jsonObject.addProperty("ParentNoteId", id);
        ApiClient.getInstance(this).getBaseService().getNoteDetails(AppUtils.getRequestHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A "Success" status fills the views from ParentNoteDetail. "OK" only dismisses
                // the dialog, and any other status shows the server's Message. All three return
                // early, so the trailing toast with response.message() runs only for a null body
                // or an unsuccessful HTTP code.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(AdminNoteDetailActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ParentNoteDetail").isJsonNull()) {
                                JsonObject _jsonHomeWork = response.body().getAsJsonObject("ParentNoteDetail");

                                // A JSON null in any field becomes an empty string, here and in
                                // the view updates below.
                                parentNoteId =  !_jsonHomeWork.get("ParentNoteId").isJsonNull() ? _jsonHomeWork.get("ParentNoteId").getAsString() : "";
                                noteTitle =  !_jsonHomeWork.get("Title").isJsonNull() ? _jsonHomeWork.get("Title").getAsString() : "";

                                mTxtTitle.setText(!_jsonHomeWork.get("Title").isJsonNull() ? _jsonHomeWork.get("Title").getAsString() : "");
                                mTxtFatherName.setText(!_jsonHomeWork.get("FatherName").isJsonNull() ? _jsonHomeWork.get("FatherName").getAsString() : "");
                                mTxtMotherName.setText(!_jsonHomeWork.get("MotherName").isJsonNull() ? _jsonHomeWork.get("MotherName").getAsString() : "");
                                mTxtDesc.setText(!_jsonHomeWork.get("Desc").isJsonNull() ? _jsonHomeWork.get("Desc").getAsString() : "");
                                try {
                                    // A null DateCreated parses "", which throws and is caught, so
                                    // the date view is left unchanged.
                                    String finalDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mma", !_jsonHomeWork.get("DateCreated").isJsonNull() ? _jsonHomeWork.get("DateCreated").getAsString().replaceAll(" +", " ") : "").toDate());
                                    mTxtdate.setText(finalDate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mTxtclass.setText(!_jsonHomeWork.get("ClassName").isJsonNull() ? _jsonHomeWork.get("ClassName").getAsString() : "");
                                // An empty ImgName makes showImage leave the image area empty.
                                showImage(!_jsonHomeWork.get("ImgName").isJsonNull() ? _jsonHomeWork.get("ImgName").getAsString() : "");
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(AdminNoteDetailActivity.this);
                            }
                        } else {
                            Toast.makeText(AdminNoteDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(AdminNoteDetailActivity.this);
                            }
                        }
                        return;
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(AdminNoteDetailActivity.this);
                        }
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(AdminNoteDetailActivity.this);
                    }
                }
                Toast.makeText(AdminNoteDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit calls this when no response arrives; the dialog is dismissed and a
                // generic not-responding toast replaces any server message.
                if (progressDialog != null) {
                    progressDialog.dismissSafely(AdminNoteDetailActivity.this);
                }
                Toast.makeText(AdminNoteDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog if a fetch is still in flight when the activity is destroyed.
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds an untitled item with group, id and order all 1, always shown as an icon; id 1 is
        // the case that onOptionsItemSelected matches.
        if(showCommentMenu)
        {
            MenuItem item = menu.add(1, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.ic_comment));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Case 1 opens the comment screen with the stored id and title, then breaks and falls to
        // super. Up finishes the activity and returns true directly.
        switch (menuItem.getItemId()) {
            case 1:
                Intent commentIntent = new Intent(this, AdminNoteCommentActivity.class);
                commentIntent.putExtra("mountcarmel.intent.extra.ID", parentNoteId);
                commentIntent.putExtra("mountcarmel.intent.extra.name", noteTitle);
                startActivity(commentIntent);
                break;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
