package com.cymetec.ui;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.adapter.EasyFeeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Payment;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FeeDetailsActivity for an easy-fee school: the payments a student made
 * (GetAllPaidEasyFeeForStudent); easy fee has no receipts of schedules, so there are no tabs.
 */
public class AdminEasyFeeDetailsActivity extends FeeDetailsActivity {

    private EasyFeeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        adapter = new EasyFeeAdapter(null);
        super.onCreate(savedInstanceState);
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadFees() {
        if (!canLoad()) {
            return;
        }
        progressDialog.show();
        ApiClient.getInstance(this).getBaseService().getAllPaidEasyFeeForStudent(AppUtils.getRequestHeaders(this), studentParams()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = replyBody(response);
                if (body != null) {
                    List<Payment> payments = new ArrayList<>();
                    JsonArray rows = body.getAsJsonArray("Payments");
                    for (int i = 0; i < rows.size(); i++) {
                        payments.add(new Gson().fromJson(rows.get(i), Payment.class));
                    }
                    adapter.clear();
                    adapter.addFees(payments);
                    mRecyclerView.setAdapter(adapter);
                    showList(!payments.isEmpty());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                failed();
            }
        });
    }
}
