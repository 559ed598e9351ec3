package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.ui.activity.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.Fragment.TestDetailChartFragment;
import com.cymetec.Fragment.TestDetailFragment;
import com.cymetec.R;
import com.cymetec.utils.AppUtils;

/**
 * One test's results: a table of each student's marks and rank (TestDetailFragment) and a bar chart
 * of them (TestDetailChartFragment), as two tabs. Opened from TestSubjectDetailFragment.
 */
public class TestDetailActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(getIntent().getStringExtra(AppUtils.EXTRA_TITLE));
            getSupportActionBar().setSubtitle(getIntent().getStringExtra("TestDate"));
        }
        // The fragments read the average as a double; the caller sends it as text such as "37.46".
        final Bundle arguments = new Bundle(getIntent().getExtras());
        String avgMarks = getIntent().getStringExtra("AvgMarks");
        arguments.putDouble("AvgMarks", avgMarks != null ? Double.parseDouble(avgMarks) : -1);

        tabLayout.addTab(tabLayout.newTab().setText("RESULT TABLE"));
        tabLayout.addTab(tabLayout.newTab().setText("RESULT CHART"));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = position == 0 ? new TestDetailFragment() : new TestDetailChartFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
