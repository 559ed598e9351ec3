package com.cymetec.ui;

import android.os.Bundle;

import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.model.InfoItem;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.google.gson.JsonObject;

/**
 * The school's day at a glance (GetDaySummary): a row for each figure the service gives.
 */
public class TodaySummaryActivity extends InfoListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.todays_summary);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbConnection(this));
        load(ApiClient.getInstance(this).getBaseService().getDaySummary(AppUtils.getRequestHeaders(this), body), "Summary");
    }

    @Override
    protected InfoItem row(JsonObject item) {
        return new InfoItem(R.drawable.ic_today_summary, item.get("Name").getAsString() + ": <b>" + item.get("Value").getAsString() + "</b>", "");
    }
}
