/*
 * Shows a subject's test performance as a two-tab pager: a list tab and a chart tab, each a
 * fragment given the same JSON array string plus the class, subject and origin extras. onCreate
 * reads the launching intent through getData. It then fetches either class results (when opened
 * from TestAdmin or teacherPerformance) or the list of all tests, and the callback stores the
 * returned array in resultsJson before attaching a new PerformanceTabPagerAdapter. Offline, the
 * pager is built at once from whatever result data came with the intent. The type extra chooses
 * the term-wise endpoints for both fetches, and the plus menu item opens AddTestActivity, whose OK
 * result repeats the same fetch.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;
import com.cymetec.Fragment.CopyOfTestDetailFragment;
import com.cymetec.Fragment.TestSubjectDetailFragment;
import com.cymetec.R;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.api.ApiClient;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerformanceTabActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.chart)
    LineChart mChart;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Created in onCreate before either fetch starts, so loadClassResults and loadAllTests can
     * call show on it directly; each callback and onDestroy dismiss it.
     */
    private LoadingDialog progressDialog = null;

    /**
     * JSON array text handed to both tabs; it starts from the EXTRA_RESULT_DATA extra and is
     * replaced by the ClassResults or ListOfAllTest array from a successful response. getItem
     * copies it when a fragment is made, so it must be set before an adapter is attached.
     */
    private String resultsJson = "";

    private String classId;

    private String className;

    private String subjectId;

    private String subjectName;

    private String studentId;

    /**
     * Defaults to empty so the equalsIgnoreCase calls in the loaders have a value when the TYPE
     * extra is missing; "Term" selects the term-wise endpoints.
     */
    private String type="";

    /**
     * Decides which endpoint onCreate and onActivityResult call, hides the add menu item for
     * ParentPerformance, and is passed on to both fragments.
     */
    private String activityFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before mChart, viewPager and tabLayout are used below; it also wires
        // the imgBack click to onClick.
        ButterKnife.bind(this);
        if(hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
        progressDialog =  new LoadingDialog(this, "Please wait...");
        // The activity's own chart view stays hidden; nothing else here changes its visibility.
        mChart.setVisibility(View.GONE);
        // getData has to run before the branch below, because activityFrom, type and the ids it
        // fills decide which request is sent and what it carries.
        getData();

        // Two tabs are added and their count becomes the adapter's page count, so getItem
        // positions 0 and 1 line up with these tabs.
        tabLayout.addTab(tabLayout.newTab().setText("PERFORMANCE LIST"));
        tabLayout.addTab(tabLayout.newTab().setText("PERFORMANCE CHART"));

        PerformanceTabPagerAdapter adapter = null;
        // activityFrom is read only from the "extra_activity_from" extra, so it is null when that
        // extra is absent; like onCreateOptionsMenu, this check guards with TextUtils.isEmpty.
        if(!TextUtils.isEmpty(activityFrom) && (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance"))){
            // Online, the adapter is attached only when the response arrives; until then the pager
            // has no pages.
            if(NetworkUtils.isOnline(this))
                loadClassResults();
            else {
                // Offline, the pages are built straight away from the resultsJson read out of the
                // intent.
                adapter = new PerformanceTabPagerAdapter(getSupportFragmentManager(),
                        tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            if (NetworkUtils.isOnline(this))
                loadAllTests();
            else {
                adapter = new PerformanceTabPagerAdapter(getSupportFragmentManager(),
                        tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        // The two listeners keep pager and tabs in step both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Requests the whole class's results in this subject; the body carries the stored DB
     * connection and logged-in entity plus subjectId and classId. A type of "Term" picks the term
     * endpoint, and results arrive asynchronously in the enqueue callback.
     */
    private void loadClassResults(){
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonObject.addProperty("SubjectId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));
        Call<JsonObject> call = null;
        if(type.equalsIgnoreCase("Term"))
            call = ApiClient.getInstance(this).getBaseService().getTestResultsForClassTerm(
                    AppUtils.getRequestHeaders(this), jsonObject);
        else
            call = ApiClient.getInstance(this).getBaseService().getTestResultsForClassNew3(
                    AppUtils.getRequestHeaders(this), jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call,
                          Response<JsonObject> response) {
                // Status is read only after an HTTP success with a body; otherwise the HTTP reason
                // phrase is shown.
                if(response.isSuccessful() && response.body() != null){
                    String status = response.body().get("Status").getAsString();
                    if(status.equalsIgnoreCase("Success")){
                        // A null ClassResults leaves both resultsJson and the current adapter as
                        // they were, and no message is shown.
                        if(!response.body().get("ClassResults").isJsonNull()) {
                            // A new adapter is attached so getItem runs again with this array; for
                            // example, a body of {"Status":"Success","ClassResults":[...]}
                            // replaces resultsJson with that array's text.
                            resultsJson = response.body().getAsJsonArray("ClassResults").toString();
                            PerformanceTabPagerAdapter adapter = new PerformanceTabPagerAdapter(getSupportFragmentManager(),
                                    tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    }
                    else {
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(PerformanceTabActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(PerformanceTabActivity.this,
                            response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every path of onResponse, so the dialog closes whatever the outcome.
                if(progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call,
                          Throwable t) {
                // Retrofit calls this for network errors or an exception while making the request
                // or converting the response, so all of these get one generic toast.
                Toast.makeText(PerformanceTabActivity.this,
                        getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if(progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }
        });
    }

    /**
     * Fetches every test for one student in this subject, using the same envelope as
     * loadClassResults but with StudentId in place of ClassId.
     */
    private void loadAllTests(){
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonObject.addProperty("SubjectId", subjectId);
        String sId = "";
        // User types 1 and 3 send the student id passed in the intent, and any other type sends
        // the one stored in preferences; for example, type 2 ignores the intent's student id.
        if (AppPreferences.getUserTypeId(this) == 1
                || AppPreferences.getUserTypeId(this) == 3)
            sId = studentId;
        else
            sId = AppPreferences.getStudentId(this);
        jsonObject.addProperty("StudentId", sId);
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(this));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(this));
        Call<JsonObject> call = null;
        if(type.equalsIgnoreCase("Term"))
            call = ApiClient.getInstance(this).getBaseService().getTermwiseAllTest(
                    AppUtils.getRequestHeaders(this), jsonObject);
        else
            call = ApiClient.getInstance(this).getBaseService().getSubjectwiseAllTest2(
                    AppUtils.getRequestHeaders(this), jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call,
                          Response<JsonObject> response) {
                if(response.isSuccessful() && response.body() != null){
                    String status = response.body().get("Status").getAsString();
                    if(status.equalsIgnoreCase("Success")){
                        // Handled as in loadClassResults, but the array is read from
                        // ListOfAllTest.
                        if(!response.body().get("ListOfAllTest").isJsonNull()) {
                            resultsJson = response.body().getAsJsonArray("ListOfAllTest").toString();
                            PerformanceTabPagerAdapter adapter = new PerformanceTabPagerAdapter(getSupportFragmentManager(),
                                    tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    }
                    else{
                        String message = response.body().get("Message").getAsString();
                        Toast.makeText(PerformanceTabActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(PerformanceTabActivity.this,
                            response.message(), Toast.LENGTH_SHORT).show();
                }
                if(progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call,
                          Throwable t) {
                Toast.makeText(PerformanceTabActivity.this,
                        getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if(progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here covers a request still running when the screen is left.
        if(progressDialog != null)
            progressDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // For ParentPerformance no item is added; returning true still lets the menu show.
        if(!TextUtils.isEmpty(activityFrom) && activityFrom.equalsIgnoreCase("ParentPerformance"))
            return true;
        else {
            // Only user types 1 and 3 get the plus action, and its item id 1 is what
            // onOptionsItemSelected matches.
            if (AppPreferences.getUserTypeId(this) == 1
                    || AppPreferences.getUserTypeId(this) == 3)
                menu.add(Menu.NONE, 1, 1, R.string.app_name).setIcon(R.drawable.plus).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 1) {
            // The extras hand the current class and subject to AddTestActivity; its RESULT_OK
            // comes back through onActivityResult.
            Intent intent = new Intent(this, AddTestActivity.class);
            intent.putExtra("mountcarmel.intent.extra.CLASS_ID", classId);
            intent.putExtra("mountcarmel.intent.extra.SUBID", subjectId);
            intent.putExtra("mountcarmel.intent.extra.SUBJECT", subjectName);
            intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", className);
            startActivityForResult(intent, 101);
            return true;
        } else if (id == android.R.id.home) {
            // The toolbar's up arrow closes the screen.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * After a test is added, the first tab is selected again and the results are reloaded from the
     * same source that onCreate chose for this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            tabLayout.getTabAt(0).select();
            // Offline, nothing is reloaded and the pages keep their previous data.
            if(NetworkUtils.isOnline(this)) {
                if(!TextUtils.isEmpty(activityFrom) && (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance")))
                    loadClassResults();
                else
                    loadAllTests();
            }
        }
    }

    @OnClick({
            R.id.imgBack})
    public void onClick(View view){
        // imgBack is the only id bound to this method; the default branch ignores anything else.
        switch (view.getId()){
            case R.id.imgBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the two pages on demand; both get the same arguments and differ only in fragment
     * class.
     */
    public class PerformanceTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        int tabCount;

        /**
         * No adapter state is handed to the pager for saving.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * NoofTabs becomes getCount; onCreate passes the tab count, which is 2.
         */
        public PerformanceTabPagerAdapter(FragmentManager fm, int NoofTabs) {
            super(fm);
            this.tabCount = NoofTabs;
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            switch (position) {
                case 0:
                    TestSubjectDetailFragment testSubjectDetailFragment = new TestSubjectDetailFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(AppUtils.EXTRA_ARRAY, resultsJson);
                    bundle1.putString("mountcarmel.intent.extra.CLASS_ID", classId);
                    bundle1.putString("mountcarmel.intent.extra.SUBID", subjectId);
                    bundle1.putString("mountcarmel.intent.extra.SUBJECT", subjectName);
                    bundle1.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                    bundle1.putString("extra_activity_from", activityFrom);
                    testSubjectDetailFragment.setArguments(bundle1);
                    return testSubjectDetailFragment;
                case 1:
                    CopyOfTestDetailFragment testDetailFragment = new CopyOfTestDetailFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(AppUtils.EXTRA_ARRAY, resultsJson);
                    bundle2.putString("mountcarmel.intent.extra.CLASS_ID", classId);
                    bundle2.putString("mountcarmel.intent.extra.SUBID", subjectId);
                    bundle2.putString("mountcarmel.intent.extra.SUBJECT", subjectName);
                    bundle2.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                    bundle2.putString("extra_activity_from", activityFrom);
                    testDetailFragment.setArguments(bundle2);
                    return testDetailFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

    /**
     * Fills the screen's fields from the launching intent and titles the toolbar with the subject
     * name; with no extras every id stays null, the title is cleared and type stays empty.
     */
    private void getData(){
        if (getIntent().getExtras() != null) {
            if (hasToolbar()) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("mountcarmel.intent.extra.SUBJECT"));
            }
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }
            studentId = getIntent().getExtras().getString("mountcarmel.intent.extra.STUDENT_ID");
            subjectId = getIntent().getExtras().getString("mountcarmel.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_ID");
            className = getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME");
            subjectName = getIntent().getExtras().getString("mountcarmel.intent.extra.SUBJECT");
            // This value seeds resultsJson for the offline path in onCreate.
            resultsJson = getIntent().getExtras().getString(AppUtils.EXTRA_RESULT_DATA);
            // The containsKey check keeps type at its empty default when the extra is absent,
            // instead of null, which the equalsIgnoreCase calls in the loaders would fail on.
            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.TYPE"))
                type = getIntent().getExtras().getString("mountcarmel.intent.extra.TYPE");
        } else {
            if (hasToolbar()) {
                getSupportActionBar().setTitle("");
            }
        }
    }
}
