/*
 * Shows the user's classes in a three-column grid and opens a different screen for the tapped
 * class, chosen by the extra_activity_from string the activity was started with. onCreate binds
 * the views and builds the adapter. It then calls loadTeacherClasses for teacher, teacherDownload,
 * teacherDiary, teacherPerformance and Videos, and loadClasses for any other value. Both loaders
 * post a JSON request, rebuild the category list with an "All" entry of id -1 first, and append
 * the parsed classes to the adapter. The floating button opens a category filter; the filter
 * stores the chosen id, clears the adapter and reruns the same loader.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.Fragment.NewNoticeFragment;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.ClassListAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.ClassFilterDialog;
import com.cymetec.model.ClassCategory;
import com.cymetec.model.SchoolClass;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import base.ui.activity.BaseActivity;
import base.network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class ClassListActivity extends BaseActivity {

    /**
     * Bound to android.R.id.empty. A load that returns classes hides it, and a successful load
     * that returns none shows it.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.headerbar)
    LinearLayout mLayout;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * Read in onCreate from the extra_activity_from extra. It decides both which loader runs and
     * where a class tap leads, and every comparison ignores case.
     */
    String activityFrom;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Choices for the filter dialog. Each successful load rebuilds this list with "All" (id -1) at
     * index 0. It stays null until the first such load, so OnClick passes an empty list in that
     * case.
     */
    private ArrayList<ClassCategory> categories;

    /**
     * Classes from the most recent successful load. Each load replaces the whole list and then
     * passes it to the adapter.
     */
    private ArrayList<SchoolClass> classes;

    private ClassListAdapter classListAdapter;

    private LoadingDialog progressDialog;

    /**
     * Category sent in every load request. It starts at -1, the same id as the "All" entry, until
     * the filter dialog supplies another.
     */
    private int categoryId = -1;

    /**
     * Creates the adapter with its tap handler and attaches it to the recycler. This must run
     * before either loader, because the loaders write into classListAdapter.
     */
    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        classListAdapter = new ClassListAdapter(new ClassListAdapter.ClassClickListener() {
            @Override
            public void onClassClick(View view, SchoolClass schoolClass, int position) {
                Intent intent;
                // Every branch puts the class id into this bundle and sets intent to a target
                // screen. Some branches also add the name, a caller tag or the teacher-class id.
                Bundle bundle = new Bundle();
                if (activityFrom.equalsIgnoreCase("TestAdmin")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    // When a section exists, the name joins class and section with a hyphen: class
                    // "5" with section "B" gives "5-B". With a null or empty section, the name is
                    // just "5".
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", !TextUtils.isEmpty(schoolClass.getSection()) ? schoolClass.getClassName() + "-" + schoolClass.getSection() : schoolClass.getClassName());
                    // teacherPerformance opens the same screen with the same extras; the caller
                    // tag passed on is the only difference between the two bundles.
                    bundle.putString("extra_activity_from", "TestAdmin");
                    intent = new Intent(ClassListActivity.this, ParentPerformanceActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacher")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    // The teacher path alone adds a boolean flag and the NewNoticeFragment tag,
                    // and it goes to FragmentHolderActivity.
                    bundle.putBoolean("mountcarmel.intent.extra.DATE", true);
                    bundle.putString("mountcarmel.intent.extra.frag_tag", NewNoticeFragment.fragmentTag);
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", !TextUtils.isEmpty(schoolClass.getSection()) ? schoolClass.getClassName() + "-" + schoolClass.getSection() : schoolClass.getClassName());
                    bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", schoolClass.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this, FragmentHolderActivity.class);
                } else if (activityFrom.equalsIgnoreCase("fromAdminForDownload")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", !TextUtils.isEmpty(schoolClass.getSection()) ? schoolClass.getClassName() + "-" + schoolClass.getSection() : schoolClass.getClassName());
                    intent = new Intent(ClassListActivity.this, DownloadsActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacherDiary")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    // The diary and teacher-download paths pass the bare class name, without the
                    // section suffix the other paths add.
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", schoolClass.getClassName());
                    bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", schoolClass.getTeacherClassId());
                    intent = new Intent(ClassListActivity.this, DiaryActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacherDownload")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", schoolClass.getClassName());
                    intent = new Intent(ClassListActivity.this, DownloadsActivity.class);
                } else if (activityFrom.equalsIgnoreCase("teacherPerformance")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", !TextUtils.isEmpty(schoolClass.getSection()) ? schoolClass.getClassName() + "-" + schoolClass.getSection() : schoolClass.getClassName());
                    bundle.putString("extra_activity_from", "teacherPerformance");
                    intent = new Intent(ClassListActivity.this, ParentPerformanceActivity.class);
                } else if (activityFrom.equalsIgnoreCase("Videos")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", !TextUtils.isEmpty(schoolClass.getSection()) ? schoolClass.getClassName() + "-" + schoolClass.getSection() : schoolClass.getClassName());
                    bundle.putString("extra_activity_from", "Videos");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
                } else if (activityFrom.equalsIgnoreCase("AdminVideos")) {
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", !TextUtils.isEmpty(schoolClass.getSection()) ? schoolClass.getClassName() + "-" + schoolClass.getSection() : schoolClass.getClassName());
                    // AdminVideos forwards "Videos" as its tag, so VideoSubjectActivity gets the
                    // same bundle as from the Videos path. The two values differ only in loader:
                    // AdminVideos loads through loadClasses.
                    bundle.putString("extra_activity_from", "Videos");
                    intent = new Intent(ClassListActivity.this, VideoSubjectActivity.class);
                } else {
                    // Any caller value not matched above, including ones that differ from those
                    // listed only by case-insensitive mismatch, opens AllTeacherTimeTableActivity
                    // with the class id and name.
                    bundle.putInt("mountcarmel.intent.extra.CLASS_ID", schoolClass.getClassId());
                    bundle.putString("mountcarmel.intent.extra.CLASS_NAME", !TextUtils.isEmpty(schoolClass.getSection()) ? schoolClass.getClassName() + "-" + schoolClass.getSection() : schoolClass.getClassName());
                    intent = new Intent(ClassListActivity.this, AllTeacherTimeTableActivity.class);
                }
                // putExtras copies the bundle's entries into the intent before the target screen
                // starts.
                startActivity(intent.putExtras(bundle));
            }
        });
        // Three columns, scrolling vertically, not in reverse order.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(classListAdapter);
    }

    @OnClick(R.id.fab)
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            final FragmentManager fm = getSupportFragmentManager();
            if (categories == null) {
                categories = new ArrayList<>();
            }
            // The dialog receives the current categoryId. The id its listener returns, named
            // classId, is stored as the new categoryId.
            ClassFilterDialog dialog = new ClassFilterDialog(this, categories, categoryId, "Student", new ClassFilterDialog.ClassFilterListener() {
                @Override
                public void onClassSelected(int classId) {
                    categoryId = classId;
                    // The loaders only append through addClasses, so the adapter is emptied first.
                    // Otherwise the filtered result would be added after the previous list.
                    classListAdapter.clear();
                    // This is the same caller test as in onCreate, so a filtered reload uses the
                    // same endpoint as the first load.
                    if (activityFrom.equalsIgnoreCase("teacher") || activityFrom.equalsIgnoreCase("teacherDownload")
                            || activityFrom.equalsIgnoreCase("teacherDiary") || activityFrom.equalsIgnoreCase("teacherPerformance")
                            || activityFrom.equalsIgnoreCase("Videos")) {
                        loadTeacherClasses();
                    } else {
                        loadClasses();
                    }
                }
            });
            // The dialog is shown with an empty tag.
            dialog.show(fm, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the layout. The toolbar check and every later use of
        // fab, mLayout and mRecyclerView depend on this having run.
        ButterKnife.bind(this);

        // With a toolbar present, it becomes the action bar and shows the up icon; a tap on the
        // icon is handled as android.R.id.home in onOptionsItemSelected.
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }

        // With no extras, activityFrom is left unset.
        if (getIntent().getExtras() != null) {
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
        }

        fab.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle(AppUtils.capitalize("Classes"));

        mLayout.setVisibility(View.VISIBLE);

        setupRecyclerView();

        // The loaders call show on progressDialog, so it has to exist before the first load below.
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (activityFrom.equalsIgnoreCase("teacher") || activityFrom.equalsIgnoreCase("teacherDownload")
                || activityFrom.equalsIgnoreCase("teacherDiary") || activityFrom.equalsIgnoreCase("teacherPerformance")
                || activityFrom.equalsIgnoreCase("Videos")) {
            loadTeacherClasses();
        } else {
            loadClasses();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_class_list;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and item id 1 both close this screen; any other id goes to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            case 1:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog so it is not left showing over an activity that is being
        // destroyed.
        if (progressDialog != null) progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Fetches classes for the current categoryId from getAllCategoryClasses. With no network, it
     * shows a toast and returns without showing the dialog or changing the list.
     */
    protected void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject msgObj = new JsonObject();
            msgObj.addProperty("DbCon", AppPreferences.getDbCon(this));

            // Id carries the user's own id only when the user type id is 3 and isCod is true.
            // Every other user sends -1.
            if (AppPreferences.getUserTypeId(this) == 3 &&
                    AppPreferences.isCod(this))
                msgObj.addProperty("Id", AppPreferences.getId(this));
            else
                msgObj.addProperty("Id", -1);

            msgObj.addProperty("CategoryId", categoryId);

            // The dialog appears before the request is queued. Each outcome in onResponse and
            // onFailure dismisses it.
            progressDialog.show();
            Call<JsonObject> call = ApiClient.getInstance(this).getBaseService().getAllCategoryClasses(
                    AppUtils.getRequestHeaders(this), msgObj);
            // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
            // main thread, which is why they can update views directly.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Status is compared with "Success" ignoring case. Any other status
                            // shows the body's Message as a toast.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray ajData = response.body().getAsJsonArray("Classes");
                                JsonArray categoryData = response.body().getAsJsonArray("Categories");
                                // Replaces the category list outright. For two returned categories
                                // A and B it becomes [All, A, B], with All at id -1.
                                categories = new ArrayList<>();
                                categories.add(new ClassCategory(-1, "All"));
                                if (categoryData.size() > 0) {

                                    // This Gson instance writes nulls and reads boolean fields
                                    // through BooleanTypeAdapter.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for (int index = 0; index < categoryData.size(); index++) {
                                        ClassCategory category = gson.fromJson(categoryData.get(index).getAsJsonObject(), ClassCategory.class);
                                        categories.add(category);
                                    }

                                }
                                classes = new ArrayList<>();
                                // On an empty array, the empty text is shown and the adapter is
                                // left as it is. After a filter reload, the adapter has already
                                // been cleared.
                                if (ajData.size() > 0) {

                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for (int i = 0; i < ajData.size(); i++) {
                                        SchoolClass announcement = gson.fromJson(ajData.get(i).getAsJsonObject(), SchoolClass.class);
                                        classes.add(announcement);
                                    }
                                    mTxtEmpty.setVisibility(View.GONE);
                                    // addClasses appends the new classes, and notifyDataSetChanged
                                    // then redraws the whole grid.
                                    classListAdapter.addClasses(classes);
                                    classListAdapter.notifyDataSetChanged();

                                } else {
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }


                                if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                            } else {
                                if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                                // The server's Message text is shown as given.
                                Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                            // The body is null, so the HTTP reason phrase from the response is
                            // shown instead.
                            Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                        // Non-2xx status: the reason phrase is shown and the list is unchanged.
                        Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable reason) {
                    if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                    Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as loadClasses, but it sends TeacherId (the stored user id) and CategoryId to
     * getUniqueTeacherTimeTableClass1 and reads classes from TimeTableData.
     */
    protected void loadTeacherClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JsonObject msgObj = new JsonObject();
            msgObj.addProperty("DbCon", AppPreferences.getDbCon(this));
            msgObj.addProperty("TeacherId", AppPreferences.getId(this));
            msgObj.addProperty("CategoryId", categoryId);
            progressDialog.show();
            Call<JsonObject> call = ApiClient.getInstance(this).getBaseService().getUniqueTeacherTimeTableClass1(
                    AppUtils.getRequestHeaders(this), msgObj);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray ajData = response.body().getAsJsonArray("TimeTableData");
                                JsonArray categoryData = response.body().getAsJsonArray("Categories");
                                categories = new ArrayList<>();
                                categories.add(new ClassCategory(-1, "All"));
                                // Categories may be absent from this response. The null check then
                                // leaves the list holding just "All".
                                if (categoryData != null && categoryData.size() > 0) {

                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for (int index = 0; index < categoryData.size(); index++) {
                                        ClassCategory category = gson.fromJson(categoryData.get(index).getAsJsonObject(), ClassCategory.class);
                                        categories.add(category);
                                    }

                                }
                                classes = new ArrayList<>();
                                if (ajData.size() > 0) {

                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                    for (int i = 0; i < ajData.size(); i++) {
                                        // Each TimeTableData entry is parsed as a SchoolClass with
                                        // the same Gson settings as the categories.
                                        SchoolClass announcement = gson.fromJson(ajData.get(i).getAsJsonObject(), SchoolClass.class);
                                        classes.add(announcement);
                                    }
                                    mTxtEmpty.setVisibility(View.GONE);
                                    classListAdapter.addClasses(classes);
                                    classListAdapter.notifyDataSetChanged();

                                } else {
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }

                                if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                            } else {
                                if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                                // The server's Message text is shown as given.
                                Toast.makeText(ClassListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                            Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                        Toast.makeText(ClassListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable reason) {
                    if (progressDialog != null) progressDialog.dismissDialog(ClassListActivity.this);
                    // The list keeps its previous contents after a failure.
                    Toast.makeText(ClassListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
