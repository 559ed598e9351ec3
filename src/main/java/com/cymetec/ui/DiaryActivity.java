/*
 * Hosts a planner screen that pairs a tab strip with a ViewPager of CreateDiaryFragment and
 * PreviousDiaryFragment pages for one class. onCreate reads the class details from the intent,
 * decides whether to add two visible tabs or one hidden tab, and builds DiaryPagerAdapter with
 * that tab count. The adapter picks each page's fragment by user type, caller and position, and
 * gives every fragment the same four class values. Listeners keep the tabs and pager in step both
 * ways. onResume rebuilds the adapter and selects page 1 when SliderDiaryActivity.entriesChanged
 * is set, then clears that flag.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.Fragment.CreateDiaryFragment;
import com.cymetec.Fragment.PreviousDiaryFragment;
import com.cymetec.R;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import base.ui.activity.BaseActivity;

public class DiaryActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    /**
     * Created in onCreate and replaced in onResume when entries have changed.
     */
    private DiaryPagerAdapter adapter;
    /**
     * Filled from the intent extras. They remain null or 0 when the intent carries no extras.
     */
    private String className;
    private int teacherClassId;
    private int subjectId;
    private int classId;
    /**
     * The value "attendance" makes the screen a single CreateDiaryFragment page.
     */
    private String fromActivity;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }


        if (getIntent().getExtras() != null) {
            className = getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME");
            teacherClassId = getIntent().getExtras().getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");
            subjectId = getIntent().getExtras().getInt("mountcarmel.intent.extra.SUBJECT");
            classId = getIntent().getExtras().getInt("mountcarmel.intent.extra.CLASS_ID");
            fromActivity = getIntent().getExtras().getString("extra_activity_from");
        }
        getSupportActionBar().setTitle("Planner" + " - " + className);

        // Only user types other than 1, when not opened from attendance, get two tabs. Otherwise
        // one blank tab is added and hidden, so the pager has one page. For example, type 1 gives
        // one PreviousDiaryFragment, another type from "attendance" gives one CreateDiaryFragment,
        // and any other case gives two pages.
        if (AppPreferences.getUserTypeId(this) != 1 && (fromActivity == null || !fromActivity.equalsIgnoreCase("attendance"))) {
            tabLayout.addTab(tabLayout.newTab().setText("Create Planner"));
            tabLayout.addTab(tabLayout.newTab().setText("Previous Planner"));
        }  else {
            tabLayout.addTab(tabLayout.newTab().setText(""));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);


        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count is fixed here from the tabs just added, and getCount returns it.
        adapter = new DiaryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The pager moves the tab indicator, and the listener below moves the pager when a tab is
        // tapped.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diary;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // The flag is static on SliderDiaryActivity. A fresh adapter is set and page 1 is
            // selected, which is Previous Planner in the two-tab layout. The flag is then reset so
            // this happens once per change.
            if (SliderDiaryActivity.entriesChanged){
                adapter = new DiaryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(1);
                SliderDiaryActivity.entriesChanged = false;
            }
        }


    }


    /**
     * Builds a new fragment for each requested position. Its page count is the tab count given at
     * construction.
     */
    public class DiaryPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public DiaryPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);

            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {

            // Every branch fills this bundle with the same four class keys as the fragment's
            // arguments.
            Bundle bundle = new Bundle();

            // User type 1 is checked first and gets PreviousDiaryFragment at any position,
            // matching the single hidden tab added for that user.
            if (AppPreferences.getUserTypeId(DiaryActivity.this) == 1) {
                PreviousDiaryFragment previousDiaryFragment = new PreviousDiaryFragment();
                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putInt("mountcarmel.intent.extra.SUBJECT", subjectId);
                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", classId);
                previousDiaryFragment.setArguments(bundle);
                return previousDiaryFragment;
            }else if (fromActivity!= null && fromActivity.equalsIgnoreCase("attendance")) {
                CreateDiaryFragment createRemarkFragment = new CreateDiaryFragment();
                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putInt("mountcarmel.intent.extra.SUBJECT", subjectId);
                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", classId);
                createRemarkFragment.setArguments(bundle);
                return createRemarkFragment;

            } else {
                // This branch is reached only with two tabs, where ViewPager asks for positions 0
                // and 1 only, so the null below is not returned for them.
                switch (position) {
                    case 0:
                        CreateDiaryFragment createRemarkFragment = new CreateDiaryFragment();
                        bundle.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                        bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                        bundle.putInt("mountcarmel.intent.extra.SUBJECT", subjectId);
                        bundle.putInt("mountcarmel.intent.extra.CLASS_ID", classId);
                        createRemarkFragment.setArguments(bundle);
                        return createRemarkFragment;

                    case 1:

                        PreviousDiaryFragment previousDiaryFragment = new PreviousDiaryFragment();
                        bundle.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                        bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                        bundle.putInt("mountcarmel.intent.extra.SUBJECT", subjectId);
                        bundle.putInt("mountcarmel.intent.extra.CLASS_ID", classId);
                        previousDiaryFragment.setArguments(bundle);
                        return previousDiaryFragment;

                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

}
