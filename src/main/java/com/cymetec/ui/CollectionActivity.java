/*
 * Supplies the fee-collection parts of the shared fee report: its fixed strings and item class for
 * the base, the list adapter, the choice between two fee endpoints and how the parsed items reach
 * the adapter.
 */
package com.cymetec.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.cymetec.adapter.CollectionAdapter;
import com.cymetec.api.SchoolApi;
import com.cymetec.model.CollectionItem;
import com.cymetec.utils.AppUtils;

import java.util.List;

import retrofit2.Call;

/**
 * The school's fee collection: the total and each payment received (FeeFiguresV2, or
 * EasyFeeFiguresV3 for an easy-fee school).
 */
public class CollectionActivity extends FeeReportActivity<CollectionItem> {

    private final CollectionAdapter adapter = new CollectionAdapter(null);

    public CollectionActivity() {
        super("Fee Collection", "No collection found.", "FeeCollection", CollectionItem.class);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        return adapter;
    }

    /**
     * easyFee picks EasyFeeFiguresV3, otherwise FeeFiguresV2; both get the same headers and
     * params.
     */
    @Override
    protected Call<JsonObject> request(SchoolApi api, boolean easyFee, JsonObject params) {
        return easyFee ? api.easyFeeFiguresV3(AppUtils.getRequestHeaders(this), params)
                : api.feeFiguresV2(AppUtils.getRequestHeaders(this), params);
    }

    @Override
    protected void show(List<CollectionItem> items) {
        // Clearing first makes each reply replace the rows instead of appending to them.
        adapter.clear();
        adapter.addCollections(items);
    }
}
