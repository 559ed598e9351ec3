package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cymetec.R;
import com.cymetec.adapter.DiaryPagerAdapter;
import com.cymetec.model.Diary;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;

import base.ui.activity.BaseActivity;

/**
 * Pages through the planner entries PreviousDiaryFragment hands over, from the tapped one.
 */
public class SliderDiaryActivity extends BaseActivity {

    /** Set when an entry changed here; DiaryActivity then rebuilds its pages and clears it. */
    public static boolean entriesChanged;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is "Planner - " followed by the class name extra.
        getSupportActionBar().setTitle("Planner - " + getIntent().getStringExtra("mountcarmel.intent.extra.CLASS_NAME"));
        // The layout has a tab strip, but this screen pages without tabs, so it is hidden.
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        @SuppressWarnings("unchecked")
        ArrayList<Diary> diaries = (ArrayList<Diary>) getIntent().getSerializableExtra(AppUtils.EXTRA_ARRAY);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new DiaryPagerAdapter(this, diaries, null));
        // Opens on the tapped entry, or on the first page when no position is passed.
        viewPager.setCurrentItem(getIntent().getIntExtra(AppUtils.EXTRA_POSITION, 0));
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
