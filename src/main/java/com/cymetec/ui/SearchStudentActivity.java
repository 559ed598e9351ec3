/*
 * Lets a user search students by name on the server and act on each result. onCreate binds the
 * views, sets up the toolbar, search field and list, and runs a search at once when the launching
 * intent carries a name extra. searchStudents posts the query with stored preference values and
 * fills the adapter from the JSON reply. Taps on a row's buttons come back through the adapter
 * listener, which builds an Intent for the matching screen or starts a phone call. The tapped
 * student is kept in selectedStudent so a call can still be placed once the phone permission
 * request, code 4, is answered.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.Fragment.PreviousHomeworkFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.SearchStudentAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.model.Student2;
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

/**
 * Screen for finding students by name; the adapter listener built in setupRecyclerView is where
 * every per-student action starts.
 */
public class SearchStudentActivity extends BaseActivity {

    @BindView(R.id.edtSearch)
    EditText       edtSearch;
    @BindView(R.id.imageView)
    ImageView      imgCross;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView   mRecyclerView;

    /**
     * Shown before each request and hidden on every response or failure path in searchStudents.
     */
    private LoadingDialog       progressDialog;
    private SearchStudentAdapter adapter;
    /**
     * Last student whose row action was tapped; set on the listener's first line so that
     * onRequestPermissionsResult can still dial that student's number after the permission dialog
     * closes.
     */
    private Student2             selectedStudent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_student;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before anything below touches edtSearch, imgCross, mLayoutNoRecord or
        // mRecyclerView, since those fields stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Toolbar setup runs only when the base activity reports one; setSupportActionBar must
        // come first so that getSupportActionBar returns it.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Search");
        }

        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        // Returns true for every action, so the keyboard action is always consumed here, but only
        // GO starts a search.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                searchStudents();
            }
            return true;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field holds text: typing "a" shows it, and
                // deleting back to empty hides it again.
                if (s.length() > 0) {
                    imgCross.setVisibility(View.VISIBLE);
                } else {
                    imgCross.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The adapter must exist before the intent-driven search below, because searchStudents
        // calls adapter.clearStudents.
        setupRecyclerView();

        // When launched with a name extra, the field is pre-filled and a search runs straight
        // away, without waiting for the user.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.name")) {
                edtSearch.setText(getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
                searchStudents();
            }
        }

        // A TextView keeps a single editor-action listener, so this one takes the place of the GO
        // listener above; from here only IME_ACTION_SEARCH searches, and other actions return
        // false so the system handles them.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStudents();
                    return true;
                }
                return false;
            }
        });


        // Keeps the soft keyboard closed when the screen opens, including after the pre-filled
        // search.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }

    /**
     * Each branch of the listener either fills intent and bundle for the shared launch at the end,
     * starts its own activity, or places a call; a branch that leaves intent null launches nothing
     * there.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new SearchStudentAdapter(new SearchStudentAdapter.StudentActionListener() {
            @Override
            public void onStudentAction(View view, Student2 student2, int position) {
                selectedStudent = student2;
                Intent intent = null;
                Bundle bundle = null;
                switch (view.getId()) {
                    // Homework, attendance and notices all open FragmentHolderActivity and pick
                    // the screen through the frag_tag extra. The student id goes as an int here
                    // but as a String for warning cards below, so each receiver's expected type
                    // must be kept.
                    case R.id.btn_homework:
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle = new Bundle();
                        bundle.putString("mountcarmel.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", student2.getStudentId());
                        bundle.putString("mountcarmel.intent.extra.name", student2.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_attandance:
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle = new Bundle();
                        bundle.putString("mountcarmel.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putString("extra_activity_from", "Admin Student List");
                        bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", student2.getStudentId());
                        bundle.putString("mountcarmel.intent.extra.name", student2.getName());

                        break;
                    // With the phone permission already held the number is called at once.
                    // Otherwise a rationale Snackbar or a direct request asks for it, and the call
                    // then happens in onRequestPermissionsResult using selectedStudent.
                    case R.id.txt_contactNumber:
                        if (PermissionUtils.hasPermission(SearchStudentActivity.this, PermissionUtils.PHONE_PERMISSIONS)) {
                            AppUtils.callNumber(SearchStudentActivity.this, selectedStudent.getContactNo());
                        } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.PHONE_PERMISSIONS)) {
                            Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(
                                            android.R.string.ok, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    requestCallPermission();

                                                }
                                            }
                                    ).show();
                        } else {
                            requestCallPermission();
                        }

                        break;
                    case R.id.btn_notice:
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle = new Bundle();
                        bundle.putString("mountcarmel.intent.extra.frag_tag", "PreviousNoticeFragment");
                        // Notices are keyed by the parent rather than the student, and the parent
                        // id is sent as a String.
                        bundle.putString("mountcarmel.intent.extra.PARENT_ID", String.valueOf(student2.getParentId()));
                        bundle.putString("mountcarmel.intent.extra.name", student2.getName());
                        break;

                    // For the overflow button the position argument picks the entry: 1
                    // performance, 2 gallery, 3 warning cards, 4 leave applications, 5 fees, 6
                    // call. Any other value sets neither intent nor bundle, so nothing opens.
                    case R.id.btn_dot:
                        switch (position) {
                            case 1: {
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, PerformanceActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", student2.getStudentId());
                                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", student2.getClassId());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", student2.getName());
                                bundle.putString("extra_activity_from", "ParentPerformance");
                            }
                            break;
                            case 2: {
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("mountcarmel.intent.extra.ID", student2.getStudentId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("mountcarmel.intent.extra.name", student2.getName());
                            }
                            break;
                            case 3: {
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                                bundle.putString("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                bundle.putString("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(student2.getStudentId()));
                                bundle.putString("mountcarmel.intent.extra.CALL_FROM", "Dashboard");
                            }
                            break;
                            case 4: {
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, LeaveApplicationsActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", student2.getStudentId());
                                bundle.putString("mountcarmel.intent.extra.CALL_FROM", "StudentLeaves");
                            }
                            break;
                            case 5:
                                bundle = new Bundle();
                                SchoolDbWriter schoolDbWriter = new SchoolDbWriter();
                                // The fee screen depends on the IsEasyFee flag read through
                                // SchoolDbWriter: when set the easy-fee admin screen opens,
                                // otherwise the plain fee details, and both get only the admission
                                // code.
                                if (schoolDbWriter.isEasyFeeEnabled(SearchStudentActivity.this, "IsEasyFee")) {
                                    intent = new Intent(SearchStudentActivity.this, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent = new Intent(SearchStudentActivity.this, FeeDetailsActivity.class);
                                }
                                bundle.putString("mountcarmel.intent.extra.Student Admission Code", student2.getAdmNo());

                                break;
                            case 6:
                                // Unlike the contact-number tap, this path dials through makeCall,
                                // which cleans the number first; if permission is granted later,
                                // onRequestPermissionsResult dials with AppUtils.callNumber
                                // instead.
                                if (PermissionUtils.hasPermission(SearchStudentActivity.this, PermissionUtils.PHONE_PERMISSIONS)) {
                                    makeCall(selectedStudent);
                                } else if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.PHONE_PERMISSIONS)) {
                                    Snackbar.make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                            .setAction(
                                                    android.R.string.ok, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            requestCallPermission();

                                                        }
                                                    }
                                            ).show();
                                } else {
                                    requestCallPermission();
                                }
                                break;
                        }
                        break;
                    default:
                        // Any other view id opens the profile, passing the Student2 itself as an
                        // extra, and starts it right here, leaving intent null so the shared
                        // launch below is skipped.
                        startActivity(new Intent(SearchStudentActivity.this, ProfileActivityNew.class)
                                .putExtra("mountcarmel.intent.extra.STUDENT_ID", student2.getStudentId())
                                .putExtra("mountcarmel.intent.extra.diary_item", student2)
                        );
                }
                // Shared launch for the branches that filled intent; each of them also built a
                // bundle, and its extras are copied onto the intent before starting.
                if (intent != null) {
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @SuppressLint("NewApi")
    private void requestCallPermission() {
        // Request code 4 must match the check in onRequestPermissionsResult, or the result falls
        // through to the base class and no call is made.
        requestPermissions(PermissionUtils.PHONE_PERMISSIONS,
                4);
    }

    @SuppressLint("MissingPermission")
    public void makeCall(Student2 item) {
        // ACTION_CALL dials without a confirmation step and needs the phone permission, which the
        // only caller checks before getting here.
        Intent intent = new Intent(Intent.ACTION_CALL);

        // Colons are stripped and only the first of several comma-separated numbers is dialled: "
        // 98:76, 5432" becomes "9876, 5432" after replace and trim, then "9876" after the split.
        String aNumber = item.getContactNo().replace(":", "").trim();
        if (aNumber.contains(",")) {
            aNumber = aNumber.split(",")[0];
        }
        intent.setData(Uri.parse("tel:" + aNumber));
        startActivity(intent);
    }

    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        // A tap on the search field reaches here too but has no case, so only the cross acts;
        // clearing the text also hides the cross through the TextWatcher.
        switch (view.getId()) {

            case R.id.imageView:
                edtSearch.setText("");
                break;
        }
    }

    /**
     * Search Students
     */

    private void searchStudents() {
        // Validates the field, then posts the search. The adapter is emptied before the call, so
        // results of an earlier search disappear even if this one fails or returns nothing.
        hideKeyboard();

        // An empty field only shows a hint; whitespace-only text is not empty to TextUtils and is
        // sent as is.
        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            Toast.makeText(this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.show();
                adapter.clearStudents();
                JsonObject jsonObject = new JsonObject();
                // The request body carries the stored DbCon and isCod preference values along with
                // the raw search text.
                jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
                jsonObject.addProperty("IsCord", AppPreferences.isCod(this));
                jsonObject.addProperty("Searchstring", edtSearch.getText().toString());
                // TeacherId stays -1 for every user type except 3, which sends the stored id; that
                // id must parse as an int, or parseInt throws after the dialog is shown and the
                // list cleared.
                int TeacherId = -1;
                if (AppPreferences.getUserTypeId(this) == 3) { /// Teacher id
                    TeacherId = Integer.parseInt(AppPreferences.getId(this));
                }
                jsonObject.addProperty("TeacherId", TeacherId);


                // Retrofit on Android delivers these callbacks on the main thread, so they update
                // views and show toasts directly.
                ApiClient.getInstance(this).getBaseService().searchStudents(
                        AppUtils.getRequestHeaders(this), jsonObject
                ).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Status decides the outcome: OK dismisses the dialog and returns with the
                        // list left empty, Success fills the list, and any other value shows the
                        // HTTP reason phrase.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString()
                                        .equalsIgnoreCase("OK")) {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    // This early return skips the shared hide at the end of the
                                    // block, which is why the dialog is dismissed just above.
                                    return;

                                } else if (response.body().get("Status").getAsString()
                                        .equalsIgnoreCase("Success")) {

                                    // A JSON null Students field and an empty array both end in a
                                    // No record toast, but only the empty array also shows the
                                    // no-record layout.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        JsonArray getStudents =
                                                response.body().getAsJsonArray("Students");
                                        ArrayList<Student2> students = new ArrayList<>();
                                        if (getStudents.size() > 0) {

                                            // Built once per response and reused for every
                                            // element; it reads boolean fields through
                                            // BooleanTypeAdapter.
                                            Gson converter = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                            for (int index = 0; index < getStudents.size(); index++) {
                                                Student2 student = converter.fromJson(getStudents.get(index).getAsJsonObject(), Student2.class);
                                                students.add(student);
                                            }
                                            // Notifying redraws the whole list, and hiding the
                                            // no-record layout clears it after an earlier empty
                                            // search.
                                            adapter.addStudents(students);
                                            adapter.notifyDataSetChanged();
                                            mLayoutNoRecord.setVisibility(View.GONE);
                                        } else {
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                            Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The message comes from the HTTP response, not from the body,
                                    // since the body's Status value was not recognised.
                                    Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // Reached by every path of a successful response except the OK return
                            // above.
                            if (progressDialog != null) {
                                progressDialog.hide(SearchStudentActivity.this);
                            }
                        } else {
                            // Non-2xx responses end here with the dialog hidden and the HTTP
                            // reason phrase shown.
                            if (progressDialog != null) {
                                progressDialog.hide(SearchStudentActivity.this);
                            }
                            Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network errors and body conversion failures both end here with the same
                        // generic not-responding message.
                        if (progressDialog != null) {
                            progressDialog.hide(SearchStudentActivity.this);
                        }
                        Toast.makeText(SearchStudentActivity.this, "" + getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           final int[] grantResults) {
        // Only code 4, the phone request from requestCallPermission, is handled; other codes go to
        // the base class.
        if (requestCode == 4) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                // The call to selectedStudent's number is placed once this Snackbar appears, so it
                // always uses the last tapped row.
                Snackbar.make(
                        mRecyclerView, "Permission granted.", Snackbar.LENGTH_SHORT
                )
                        .addCallback(
                                new Snackbar.Callback() {
                                    @Override
                                    public void onShown(Snackbar ttSnackbar) {
                                        super.onShown(ttSnackbar);
                                        AppUtils.callNumber(SearchStudentActivity.this, selectedStudent.getContactNo());
                                    }

                                }
                        ).show();
            } else {
                // On refusal only a notice is shown; its callback just defers to the default
                // behaviour and no call is made.
                Snackbar.make(
                        mRecyclerView, "Permissions not granted. ", Snackbar.LENGTH_LONG
                )
                        .addCallback(new Snackbar.Callback() {
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
