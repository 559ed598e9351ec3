/*
 * Sets up a toolbar with an up arrow and a two-page ViewPager tied to a TabLayout. The anonymous
 * FragmentPagerAdapter builds each page when it is needed and hands it the whole set of intent
 * extras as its arguments, so both fragments see the same caller data this activity got. The
 * toolbar title is built from the CLASS_NAME extra.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cymetec.Fragment.NewHomeworkFragment;
import com.cymetec.Fragment.PreviousHomeworkFragment;
import com.cymetec.R;
import com.google.android.material.tabs.TabLayout;

import base.ui.activity.BaseActivity;

/**
 * A class's homework from its timetable: a tab to assign new work and a tab of the previous works.
 * Both fragments read the caller's extras (TEACHER_CLASS_ID, CLASS_NAME, TEACHER_ID, DATE).
 */
public class HomeworkTabActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If CLASS_NAME is absent, getStringExtra returns null and string concatenation turns it
        // into the text "null" after the dash.
        getSupportActionBar().setTitle("Homework - " + getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the new-work page and any other position is the previous-work
                // page; getCount limits positions to 0 and 1.
                Fragment fragment = position == 0 ? new NewHomeworkFragment() : new PreviousHomeworkFragment();
                // Both fragments get the same extras Bundle.
                fragment.setArguments(getIntent().getExtras());
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "New Work" : "Previous Work";
            }
        });
        // The tab labels come from getPageTitle, and the tabs follow page swipes both ways.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen rather than navigating to a declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
