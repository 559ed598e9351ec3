/*
 * Requests today's birthdays with only the DbCon value and hands the call to the inherited load
 * together with "Birthdays"; row turns each reply item into one list row.
 */
package com.cymetec.ui;

import android.os.Bundle;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.InfoItem;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonObject;

/**
 * Today's birthdays at the school (BdayList): each person's name and class.
 */
public class BirthdayListActivity extends InfoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.birthdays);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        load(ApiClient.getInstance(this).getBaseService().bdayList(AppUtils.getRequestHeaders(this), body), "Birthdays");
    }

    @Override
    protected InfoItem row(JsonObject item) {
        // The text is HTML: the name in bold, then the class name on the next line, beside the
        // gift icon; the last field is left empty.
        return new InfoItem(R.drawable.ic_gift, "<b>" + item.get("Name").getAsString() + "</b><br>" + item.get("ClassName").getAsString(), "");
    }
}
