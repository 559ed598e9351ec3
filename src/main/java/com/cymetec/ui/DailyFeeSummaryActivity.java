/*
 * Plugs the daily fee report into the shared fee-report screen. The constructor supplies the
 * title, the empty-list text, the report name and the row type. The base class then calls request
 * to pick the endpoint and show to render the parsed Payment2 rows.
 */
package com.cymetec.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.cymetec.adapter.DailyFeeDetailAdapter;
import com.cymetec.api.SchoolApi;
import com.cymetec.model.Payment2;
import com.cymetec.utils.AppUtils;

import java.util.List;

import retrofit2.Call;

/**
 * The fee received each day: the total and the amount of each day (DailyFeeReport, or
 * DailyEasyFeeReportV2 for an easy-fee school).
 */
public class DailyFeeSummaryActivity extends FeeReportActivity<Payment2> {

    /**
     * Starts with null data; rows arrive only through show.
     */
    private final DailyFeeDetailAdapter adapter = new DailyFeeDetailAdapter(null);

    public DailyFeeSummaryActivity() {
        super("Daily Fee Summary", "No payment found.", "DailyFeeReport", Payment2.class);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return adapter;
    }

    @Override
    protected Call<JsonObject> request(SchoolApi api, boolean easyFee, JsonObject params) {
        // The easy-fee flag chooses between the two endpoints. Both receive the same headers and
        // params.
        return easyFee ? api.dailyEasyFeeReportV2(AppUtils.getRequestHeaders(this), params)
                : api.dailyFeeReport(AppUtils.getRequestHeaders(this), params);
    }

    @Override
    protected void show(List<Payment2> items) {
        // Clearing first makes each result replace the previous rows instead of being appended to
        // them.
        adapter.clear();
        adapter.addItems(items);
    }
}
