package com.cymetec.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cymetec.Fragment.AllTeacherTimeTableFragment;
import com.cymetec.Fragment.StudentListFragment;
import com.cymetec.R;
import com.cymetec.utils.AppUtils;
import com.google.android.material.tabs.TabLayout;

import base.ui.activity.BaseActivity;

/**
 * A class opened from the class list: its timetable and its students, as two tabs. Both
 * fragments read the class from "mountcarmel.intent.extra.CLASS_ID".
 */
public class AllTeacherTimeTableActivity extends BaseActivity {

    /** The class shown; the timetable's class picker changes it. */
    public static int selectedClassId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = getToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        getSupportActionBar().setTitle(getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        selectedClassId = getIntent().getIntExtra("mountcarmel.intent.extra.CLASS_ID", 0);

        final Bundle args = getIntent().getExtras();
        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = position == 0 ? new AllTeacherTimeTableFragment() : new StudentListFragment();
                fragment.setArguments(new Bundle(args));
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_timetable : R.string.tab_students);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
