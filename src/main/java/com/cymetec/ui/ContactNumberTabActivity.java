/*
 * Shows three contact tabs in a ViewPager tied to a TabLayout, reusing the homework tab layout.
 * The pager adapter makes a new fragment per position: classes, then teachers, then office. The
 * TITLES array sets both the tab count and the tab labels, so its order must match getItem. The up
 * arrow closes the screen.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cymetec.Fragment.ClassContactNumberFragment;
import com.cymetec.Fragment.OfficeContactNumberFragment;
import com.cymetec.Fragment.TeachersContactNumberFragment;
import com.cymetec.R;
import com.cymetec.utils.AppPreferences;
import com.google.android.material.tabs.TabLayout;

import base.ui.activity.BaseActivity;

/**
 * "Contacts" / "Contact numbers": tabs of the class, teachers' and office contacts.
 */
public class ContactNumberTabActivity extends BaseActivity {

    /**
     * Order matters: index 0 is the class tab, 1 the teachers and 2 the office.
     */
    private static final String[] TITLES = {"CLASS", "TEACHERS", "OFFICE"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact Numbers");
        ViewPager viewPager = findViewById(R.id.pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new ContactPagerAdapter(getSupportFragmentManager()));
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

    private class ContactPagerAdapter extends FragmentPagerAdapter {

        ContactPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment; FragmentPagerAdapter asks only when its
            // FragmentManager holds none for that position.
            if (position == 0) {
                // Without CALL_FROM the class tab lists a teacher's own classes; an admin (type 1)
                // gets every class.
                Fragment fragment = new ClassContactNumberFragment();
                Bundle args = new Bundle();
                // Only user type 1 gets the CALL_FROM argument; every other user gets an empty
                // bundle.
                if (AppPreferences.getUserTypeId(ContactNumberTabActivity.this) == 1)
                    args.putString("mountcarmel.intent.extra.CALL_FROM", "ContactNumberTab");
                fragment.setArguments(args);
                return fragment;
            }
            if (position == 1) return new TeachersContactNumberFragment();
            // Any position past 1 gives the office tab; getCount keeps positions at 2 or below.
            return new OfficeContactNumberFragment();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
