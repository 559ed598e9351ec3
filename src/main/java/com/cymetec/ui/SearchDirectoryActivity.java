/*
 * Lets the user search a user directory on a server and act on the results. Each edit to edtSearch
 * reaches afterTextChanged, which either sends a search request, clears the list, or filters the
 * last server result held in entries without a new request. searchDirectory posts the request
 * through ApiClient and, on a "Success" status, parses each UserDirInfo item into a Contact2 and
 * hands the list to the adapter. Tapping a row's phone number dials it once the phone permissions
 * are granted, requesting them with code 4 if needed; tapping elsewhere in a row opens a student
 * or teacher profile. onCreate must bind the views and build progressDialog and the adapter before
 * the text watcher can fire.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.SearchDirectoryAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Contact2;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class SearchDirectoryActivity extends BaseActivity {

    private SearchDirectoryAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Last parsed server result, kept so that typing past three characters can filter it locally;
     * reset to an empty list whenever the text drops below three characters.
     */
    private ArrayList<Contact2> entries;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.imageView)
    ImageView imgCross;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;

    /**
     * Row whose number was last tapped; it is read again in onRequestPermissionsResult to dial
     * once the permission grant arrives.
     */
    private Contact2 selectedEntry;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_directory;
    }

    /**
     * Returns early with a toast on empty text or no network, before the dialog is shown, so those
     * paths leave no dialog to hide.
     */
    private void searchDirectory() {
        hideKeyboard();
        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            Toast.makeText(SearchDirectoryActivity.this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(SearchDirectoryActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // Old rows are cleared before the request is sent, so the list stays empty if the request
        // then fails.
        adapter.clearContacts();

        JsonObject jsonParams = new JsonObject();
        // The body carries the stored DbCon value and the whole current text, which can be longer
        // than three characters when one edit crosses the threshold.
        jsonParams.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonParams.addProperty("Searchstring", edtSearch.getText().toString());


        Call<JsonObject> searchUserDirectoryCall= ApiClient.getInstance(SearchDirectoryActivity.this).getBaseService().userDirectory(AppUtils.getRequestHeaders(this), jsonParams);

        searchUserDirectoryCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse( Call<JsonObject> call,  Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Status "OK" only dismisses the dialog and returns, leaving the list
                        // empty and skipping the hide call below; "Success" is the status that
                        // carries results.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray userDirInfo = response.body().getAsJsonArray("UserDirInfo");

                            // entries is replaced rather than appended to, so later local
                            // filtering works only on this response.
                            entries = new ArrayList<>();
                            if (userDirInfo.size() > 0) {
                                // BooleanTypeAdapter is registered for primitive boolean, so it
                                // decides how the boolean fields of Contact2 are read from each
                                // item.
                                Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                for (int i = 0; i < userDirInfo.size(); i++) {
                                    Contact2 contact = gson.fromJson(userDirInfo.get(i).getAsJsonObject(), Contact2.class);
                                    entries.add(contact);
                                }
                                adapter.addContacts(entries);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                Toast.makeText(SearchDirectoryActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any other Status shows the HTTP reason phrase, not a message taken
                            // from the body.
                            Toast.makeText(SearchDirectoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SearchDirectoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs for every successful HTTP response, including bodies with an
                    // unrecognised Status; a non-2xx response hides the dialog in the else below.
                    if (progressDialog != null) {
                        progressDialog.hide(SearchDirectoryActivity.this);
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.hide(SearchDirectoryActivity.this);
                    }
                    Toast.makeText(SearchDirectoryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure( Call<JsonObject> call, Throwable e) {
                if (progressDialog != null) {
                    progressDialog.hide(SearchDirectoryActivity.this);
                }
                Toast.makeText(SearchDirectoryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The click listener branches on the id of the tapped view: the phone number view dials, and
     * any other view opens a profile.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new SearchDirectoryAdapter(new SearchDirectoryAdapter.OnContactClickListener() {
            @Override
            public void onItemClick(View view, Contact2 item, int p) {
                selectedEntry = item;
                if (view.getId() == R.id.txt_contactNumber) {
                    // Dials at once only when every permission in REQUIRED_PERMISSIONS is granted;
                    // otherwise the request is made directly, or from an indefinite Snackbar's OK
                    // action when a rationale should be shown.
                    if (PermissionUtils.hasPermissions(SearchDirectoryActivity.this, PermissionUtils.REQUIRED_PERMISSIONS)) {
                        AppUtils.callNumber(SearchDirectoryActivity.this, selectedEntry.getPhone());
                    } else {
                        // The permissions have not been granted yet.
                        if (PermissionUtils.shouldShowRationale(SearchDirectoryActivity.this, PermissionUtils.REQUIRED_PERMISSIONS)) {
                            Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestRequiredPermissions();
                                }
                            }).show();
                        } else {
                            requestRequiredPermissions();
                        }
                    }
                } else {
                    // A user type of "Student", in any case, opens ProfileActivityNew with the id
                    // parsed to int, so a non-numeric id throws NumberFormatException; every other
                    // type passes the id as a string to TeacherProfileActivity.
                    if (item.getUserType().equalsIgnoreCase("Student")) {
                        startActivity(new Intent(SearchDirectoryActivity.this, ProfileActivityNew.class).putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(item.getId())));
                    } else {
                        startActivity(new Intent(SearchDirectoryActivity.this, TeacherProfileActivity.class).putExtra("mountcarmel.intent.extra.TEACHER_ID", item.getId()));
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(SearchDirectoryActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests the required permissions.
     * If an additional rationale should be displayed, the user has to launch the request from
     * a SnackBar that includes additional information.
     */
    @SuppressLint("NewApi")
    private void requestRequiredPermissions() {
        // Request code 4 must match the value checked in onRequestPermissionsResult, or the result
        // falls through to the superclass.
        requestPermissions(PermissionUtils.REQUIRED_PERMISSIONS, 4);
    }

    /**
     * Bound to both views: a tap on the search field does nothing, while the cross icon sets the
     * text to "", so the text watcher sees length 0, clears the list, shows the no-record layout
     * and hides the icon.
     */
    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edtSearch:
                break;
            case R.id.imageView:
                edtSearch.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any use of the annotated views below, since they are null
        // until then.
        ButterKnife.bind(this);

        progressDialog = new LoadingDialog(this, "Please wait...");
        if (isToolbarEnabled()) {
            setupToolbar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(SearchDirectoryActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("School Search");
        }

        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        setupRecyclerView();

        edtSearch.addTextChangedListener(new TextWatcher() {

            // Length of the text before the current edit, captured in beforeTextChanged so
            // afterTextChanged can tell whether one edit crossed the three-character mark.
            private int lengthBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lengthBefore = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The server is queried when the text reaches three characters, or passes them in
                // one change; otherwise longer input filters the loaded entries.
                if (s.length() == 3 || (s.length() > 3 && lengthBefore < 3)) {
                    // Example: typing "a", "ab", "abc" searches at length 3; a fourth letter
                    // (lengthBefore 3) filters; pasting "abcd" into an empty field (lengthBefore
                    // 0) searches; deleting from "abcd" back to "abc" searches again.
                    searchDirectory();
                } else if (s.length() < 3) {
                    entries = new ArrayList<>();
                    adapter.clearContacts();
                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                } else {
                    // With no loaded entries, because the last search returned nothing or has not
                    // answered yet, the list is left as it is.
                    if (entries != null && entries.size() > 0) {
                        ArrayList<Contact2> list = new ArrayList<Contact2>();
                        for (int i = 0; i < entries.size(); i++) {
                            // Case-insensitive substring match of the current text against each
                            // entry's name.
                            if (entries.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                list.add(entries.get(i));
                            }
                        }

                        adapter.clearContacts();
                        if (list.size() > 0) {
                            adapter.addContacts(list);
                            mLayoutNoRecord.setVisibility(View.GONE);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The cross icon is shown only while there is text to clear.
                if (s.length() > 0) {
                    imgCross.setVisibility(View.VISIBLE);
                } else {
                    imgCross.setVisibility(View.GONE);

                }
            }
        });

        // Keeps the soft keyboard from opening on its own when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Only code 4, the code used by requestRequiredPermissions, is handled here.
        if (requestCode == 4) {
            if (PermissionUtils.isGranted(grantResults)) {
                // Permission has been granted. Call number.

                Snackbar.make(mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                                // Dials from onShown, once the confirmation is on screen, using
                                // the row saved in selectedEntry when the number was tapped.
                                AppUtils.callNumber(SearchDirectoryActivity.this, selectedEntry.getPhone());
                            }
                        }).show();
            } else {
                // Permission request was denied.
                Snackbar.make(mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

}
