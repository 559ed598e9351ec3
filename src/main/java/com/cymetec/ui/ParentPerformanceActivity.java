/*
 * Shows a student's results in two tabs, subject wise and term wise, each as a ClassTestFragment
 * placed in the pagerNew container. The launching intent's extras are kept as one Bundle that
 * every fragment receives, with the TYPE entry overwritten to ClassTest or Term before each swap.
 * The first tab is shown directly in onCreate, and later tab selections call showTab, which
 * replaces the current fragment.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import base.ui.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.cymetec.Fragment.ClassTestFragment;
import com.cymetec.R;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

public class ParentPerformanceActivity extends BaseActivity {
    /**
     * One Bundle instance, the intent's extras, is shared by every fragment created here; showTab
     * rewrites its TYPE entry each time.
     */
    private Bundle arguments;
    private LoadingDialog progressDialog;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }
        this.progressDialog = new LoadingDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            this.arguments = getIntent().getExtras();
            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.CLASS_NAME")) {
                if (hasToolbar()) {
                    // The title is the CLASS_NAME extra when given, otherwise "Results" passed
                    // through AppUtils.capitalize.
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("mountcarmel.intent.extra.CLASS_NAME"));
                }
            } else if (hasToolbar()) {
                getSupportActionBar().setTitle(AppUtils.capitalize("Results"));
            }
        }
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Subject Wise"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Term Wise"));
        // Fragments go into the pagerNew layout, so it is shown and the ViewPager from the same
        // layout is hidden.
        this.mPager.setVisibility(View.VISIBLE);
        this.viewPager.setVisibility(View.GONE);
        // The first tab is shown explicitly, since the listener is attached afterwards and does
        // not fire for the initial selection.
        showTab(0);
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ParentPerformanceActivity.this.showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Position 0 builds a ClassTest fragment and 1 a Term fragment; any other position returns
     * without changing what is shown.
     */
    private void showTab(int position) {
        ClassTestFragment classTestFragment;
        String type;
        if (position == 0) {
            classTestFragment = new ClassTestFragment();
            type = "ClassTest";
        } else if (position != 1) {
            return;
        } else {
            classTestFragment = new ClassTestFragment();
            type = "Term";
        }
        this.arguments.putString("mountcarmel.intent.extra.TYPE", type);
        classTestFragment.setArguments(this.arguments);
        replaceFragment(classTestFragment);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        // Arguments are set before commit, so the fragment has them when it is created. This
        // repeats the setArguments done in showTab with the same Bundle.
        fragment.setArguments(this.arguments);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
