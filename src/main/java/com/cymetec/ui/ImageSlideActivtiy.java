/*
 * Shows a list of image strings in a ViewPager through ImagePagerAdapter. The toolbar title is
 * kept as a 1-based "n / total" counter that follows the selected page.
 */
package com.cymetec.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.cymetec.R;
import com.cymetec.adapter.ImagePagerAdapter;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;

import base.ui.activity.BaseActivity;

/**
 * Pages through the images at x.IMAGES, starting at EXTRA_POSITION; the title tells which of how
 * many is shown. x.is_event, which every caller sets, changes nothing here.
 */
public class ImageSlideActivtiy extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_slide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        final ArrayList<String> images = getIntent().getStringArrayListExtra("mountcarmel.intent.extra.IMAGES");
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The page callback is an empty lambda, so a tap on an image does nothing here.
        viewPager.setAdapter(new ImagePagerAdapter(this, images, page -> { }));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setTitle((position + 1) + " / " + images.size());
            }
        });
        // Example: EXTRA_POSITION 2 with five images selects the third image, and the title reads
        // "3 / 5"; a missing extra falls back to 0.
        int position = getIntent().getIntExtra(AppUtils.EXTRA_POSITION, 0);
        viewPager.setCurrentItem(position);
        // The title is set here too because the listener fires only when the page changes, so a
        // start at position 0 would otherwise leave the title unset.
        getSupportActionBar().setTitle((position + 1) + " / " + images.size());
    }
}
