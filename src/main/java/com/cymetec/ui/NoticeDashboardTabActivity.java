/*
 * Sets up a two-page tabbed pager of notice lists and one toolbar action. Picking the action
 * forwards every extra this activity was started with to FragmentHolderActivity, plus a frag_tag
 * that names the new-notice fragment. Up finishes the activity.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.ui.activity.BaseActivity;

import com.cymetec.Fragment.MyNoticeListFragment;
import com.cymetec.Fragment.NewNoticeFragment;
import com.cymetec.Fragment.NoticeForMeListFragment;
import com.cymetec.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A teacher's notices in two tabs, those for me and those I wrote; the menu's "New Notice" opens
 * FragmentHolderActivity's new-notice fragment with this screen's extras.
 */
public class NoticeDashboardTabActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notices");
        ViewPager pager = findViewById(R.id.pager);
        TabLayout tabs = findViewById(R.id.tab_layout);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page RESUMED and holds the
        // other page at STARTED. Unlike HomeworkTabActivity, these pages get no arguments.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NoticeForMeListFragment() : new MyNoticeListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "For Me" : "My Notices";
            }
        });
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onOptionsItemSelected matches, so the two must change together.
        // SHOW_AS_ACTION_ALWAYS keeps the action in the toolbar rather than in the overflow menu.
        menu.add(Menu.NONE, 1, 1, "New Notice").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Intent intent = new Intent(this, FragmentHolderActivity.class);
            // getExtras is null when the starting intent had no extras, and the copy is skipped
            // then.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            // frag_tag is put after the copy, so it overrides any frag_tag the caller passed in.
            startActivity(intent.putExtra("mountcarmel.intent.extra.frag_tag", NewNoticeFragment.fragmentTag));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
