/*
 * Narrows the titles array according to CALL_FROM before the pager adapter is attached. The inner
 * LeavePagerAdapter reads that same array for its page count, its tab titles and which fragment
 * each page gets, so the array alone sets the pages. With one title the tab strip is hidden and
 * the pager holds just that one page.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cymetec.Fragment.StudentLeaveSummaryFragment;
import com.cymetec.Fragment.TeacherLeaveSummaryFragment;
import com.cymetec.R;
import com.google.android.material.tabs.TabLayout;

import base.ui.activity.BaseActivity;

/**
 * "Student Leaves" / "Teacher Leaves" (x.CALL_FROM "Student" / "Teacher"): that one leave summary;
 * "Leaves", "Leave Summary", "Applied Leaves" (no CALL_FROM): both, as tabs.
 */
public class LeaveSummaryActivity extends BaseActivity {

    /**
     * This default holds both pages. It is replaced in onCreate before the adapter exists, and the
     * inner adapter reads the field itself.
     */
    private String[] titles = {"STUDENTS", "TEACHERS"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String callFrom = getIntent().getStringExtra("mountcarmel.intent.extra.CALL_FROM");
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Any other CALL_FROM value, null included, keeps both pages; calling equals on the
        // literal avoids a null check.
        if ("Student".equals(callFrom)) {
            titles = new String[]{"STUDENTS"};
        } else if ("Teacher".equals(callFrom)) {
            titles = new String[]{"TEACHERS"};
        }
        // The strip is only hidden; it is still bound to the pager below.
        if (titles.length == 1) tabLayout.setVisibility(View.GONE);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new LeavePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class LeavePagerAdapter extends FragmentPagerAdapter {

        LeavePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is chosen by title text, not by position, so a lone TEACHERS page at
            // position 0 still gets the teacher fragment.
            return titles[position].equals("STUDENTS") ? new StudentLeaveSummaryFragment() : new TeacherLeaveSummaryFragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
