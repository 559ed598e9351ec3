/*
 * Shows homework or notices for one student through a ViewPager of HomeworkNoticeFragment pages.
 * The kind comes from the extra_activity_from extra, which also becomes the toolbar title. Only
 * one tab, ALL, is added and the tab strip is hidden, so the pager adapter reports one page. That
 * single fragment receives the screen name, the student id and the ALL call-from value. After
 * setup, SchoolDbWriter.checkBadgeType is called with Works for the homework screen and Notices
 * for any other.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.ui.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.Fragment.HomeworkNoticeFragment;
import com.cymetec.R;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import java.util.Calendar;

public class ParentHomeworkNoticeActivity extends BaseActivity {
    private LoadingDialog progressDialog;
    HomeworkPagerAdapter pagerAdapter;
    @BindView(R.id.date)
    TextView mTxtDate;
    /**
     * timeRecycler and pager are not bound by annotation; onCreate looks them up with
     * findViewById.
     */
    RecyclerView timeRecycler;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    ViewPager pager;
    private String fromScreen;
    /**
     * Read with getInt, so a missing extra or missing extras leave 0.
     */
    private int studentId;
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                this.fromScreen = getIntent().getExtras().getString("extra_activity_from");
            }
            this.studentId = getIntent().getExtras().getInt("mountcarmel.intent.extra.STUDENT_ID");
        }
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(this.fromScreen);
        }
        getSupportActionBar().setTitle(this.fromScreen);
        this.progressDialog = new LoadingDialog(this, "Please wait...");
        // The date header shows today's date when the screen opens, formatted like "Mar 12, 2021".
        this.mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", this.calendar.getTimeInMillis()));
        this.timeRecycler = findViewById(R.id.recyclerTime);
        this.timeRecycler.setHasFixedSize(true);
        this.timeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Only one tab is added, and getTabCount is read after this, so the pager adapter gets a
        // count of 1 and only page 0 is built.
        this.tabLayout.addTab(this.tabLayout.newTab().setText("ALL"));
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.tabLayout.setVisibility(View.GONE);
        this.pager = findViewById(R.id.pager);
        // This listener moves the selected tab when the page is swiped, and the tab listener below
        // moves the page when a tab is picked, keeping both in step.
        this.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ParentHomeworkNoticeActivity.this.pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        this.pagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount());
        this.pager.setAdapter(this.pagerAdapter);
        // Compared case-insensitively, so "homework" also selects Works; every other value selects
        // Notices.
        if (this.fromScreen.equalsIgnoreCase("Homework")) {
            new SchoolDbWriter().checkBadgeType("Works", this);
        } else {
            new SchoolDbWriter().checkBadgeType("Notices", this);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and reports the item as handled; any other item goes to the
        // superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Builds each page as a new HomeworkNoticeFragment whose arguments hold the activity's
     * fromScreen and studentId as they are when the page is created.
     */
    public class HomeworkPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public HomeworkPagerAdapter(FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            HomeworkNoticeFragment homeworkNoticeFragment = new HomeworkNoticeFragment();
            bundle.putString("extra_activity_from", ParentHomeworkNoticeActivity.this.fromScreen);
            bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", ParentHomeworkNoticeActivity.this.studentId);
            // Position 0 maps to ALL, 1 to DUE, 2 to PENDING and any other to null, for which no
            // fragment is returned.
            String callFrom = position != 0 ? position != 1 ? position != 2 ? null : "PENDING" : "DUE" : "ALL";
            if (callFrom == null) {
                return null;
            }
            bundle.putString("mountcarmel.intent.extra.CALL_FROM", callFrom);
            homeworkNoticeFragment.setArguments(bundle);
            return homeworkNoticeFragment;
        }

        @Override
        public int getCount() {
            // The count fixed at construction decides how many positions getItem is asked for.
            return this.tabCount;
        }
    }
}
