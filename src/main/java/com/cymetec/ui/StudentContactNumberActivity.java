package com.cymetec.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.adapter.StudentContactAdapter;
import com.cymetec.model.StudentContact;

import java.util.ArrayList;

import base.ui.activity.BaseActivity;

/**
 * The students' contacts of one class (x.name, x.STUDENT_CONTACT_LIST); the phone icon dials.
 */
public class StudentContactNumberActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("mountcarmel.intent.extra.name"));
        ArrayList<StudentContact> contacts = getIntent().getParcelableArrayListExtra("mountcarmel.intent.extra.STUDENT_CONTACT_LIST");
        StudentContactAdapter adapter = new StudentContactAdapter(new StudentContactAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(View view, StudentContact contact) {
                // Only the phone icon reacts. Other taps on a contact do nothing.
                if (view.getId() == R.id.imgPhone) {
                    // Falls back to the alternate number when the main one is null or empty.
                    String number = !TextUtils.isEmpty(contact.getContactNo()) ? contact.getContactNo() : contact.getAltContactNo();
                    // ACTION_DIAL only opens the dialer with the number filled in. It places no
                    // call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A missing or empty list shows the empty text instead of rows.
        if (contacts != null && !contacts.isEmpty()) {
            adapter.addItems(contacts);
        } else {
            findViewById(R.id.txtEmptyList).setVisibility(View.VISIBLE);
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
