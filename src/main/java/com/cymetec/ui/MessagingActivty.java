/*
 * Hosts a single PreviousCommunicationFragmentNew in the contentFrame container and gives it one
 * argument, extra_activity_from set to "Notes". The rest of the screen is a titled toolbar whose
 * up arrow closes the activity.
 */
package com.cymetec.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cymetec.Fragment.PreviousCommunicationFragmentNew;
import com.cymetec.R;

import base.ui.activity.BaseActivity;

/**
 * "Messages": the parent notes (PreviousCommunicationFragmentNew). A note opens in detail, whose
 * comment action opens its thread; a parent's "+" writes a new note.
 */
public class MessagingActivty extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Messages");
        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new PreviousCommunicationFragmentNew();
            Bundle args = new Bundle();
            // Unlike the tab screens, this screen does not pass on the caller's extras; the
            // fragment gets only this value.
            args.putString("extra_activity_from", "Notes");
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment, "Messaging").commit();
        }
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
