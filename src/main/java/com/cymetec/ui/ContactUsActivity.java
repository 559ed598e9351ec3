/*
 * Builds the contact rows for the inherited list screen. It adds one row for each non-empty column
 * of the school record that matches the saved database connection, then adds the address passed in
 * the intent if there is one. All rows go to the inherited adapter in a single batch.
 */
package com.cymetec.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.cymetec.R;
import com.cymetec.db.SchoolTable;
import com.cymetec.model.InfoItem;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's contact details: the stored school's name, address, e-mail, website and location,
 * then the address text the dashboard hands over in EXTRA_ADDRESS_ARRAY, if any.
 */
public class ContactUsActivity extends InfoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.contact_us);
        List<InfoItem> items = new ArrayList<>();
        // Asks the school content provider for the row whose dbCon equals the saved connection.
        // The projection order fixes the row order, so the name is column 0 and is always listed
        // first when present.
        Cursor cursor = getContentResolver().query(SchoolTable.contentUri, new String[]{"name", "Address", "email", "website", "location"},
                "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null);
        if (cursor != null) {
            // Only the first matching row is read. If nothing matches, the list gets no school
            // rows.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (!TextUtils.isEmpty(cursor.getString(i))) {
                        // Column 0 is wrapped in bold tags, so a name X becomes "<b>X</b>". Empty
                        // or null columns are skipped, so a school with no website yields four
                        // rows instead of five.
                        items.add(new InfoItem(R.drawable.ic_contact_color, i == 0 ? "<b>" + cursor.getString(i) + "</b>" : cursor.getString(i), ""));
                    }
                }
            }
            cursor.close();
        }
        String address = getIntent().getStringExtra(AppUtils.EXTRA_ADDRESS_ARRAY);
        if (!TextUtils.isEmpty(address)) {
            items.add(new InfoItem(R.drawable.ic_contact_color, address, ""));
        }
        // A single addItems call is made once both sources have been gathered.
        adapter.addItems(items);
    }
}
