package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.Fragment.ApprovedWorkFragment;
import com.cymetec.R;
import com.cymetec.adapter.ApprovedWorkAdapter;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Homework2;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Teachers' work: the works waiting for my approval (ApprovedWorkFragment) and, in the second
 * tab, the works I approved (GetListApprovedByMe); a work opens its details.
 */
public class ApproveWorkTabActivity extends BaseActivity {

    private ApprovedWorkAdapter approvedAdapter;
    private RecyclerView recyclerApproved;
    private boolean approvedLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Teachers Work");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, new ApprovedWorkFragment()).commit();
        }
        recyclerApproved = findViewById(R.id.recyclerApprovedWork);
        recyclerApproved.setLayoutManager(new LinearLayoutManager(this));
        approvedAdapter = new ApprovedWorkAdapter((view, item, position) -> openDetails(item));
        recyclerApproved.setAdapter(approvedAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.approve_pending));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.approve_approved));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean approved = tab.getPosition() == 1;
                findViewById(R.id.contentFrame).setVisibility(approved ? View.GONE : View.VISIBLE);
                recyclerApproved.setVisibility(approved ? View.VISIBLE : View.GONE);
                if (approved && !approvedLoaded) {
                    fetchApproved();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void fetchApproved() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", AppPreferences.getDbCon(this));
        body.addProperty("TeacherId", AppPreferences.getId(this));
        LoadingDialog loadingDialog = new LoadingDialog(this, "Please wait...");
        loadingDialog.show();
        ApiClient.getInstance(this).getBaseService().getListApprovedByMe(AppUtils.getRequestHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(ApproveWorkTabActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ApproveWorkTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(ApproveWorkTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    approvedLoaded = true;
                    JsonArray array = response.body().getAsJsonArray("ApprovedWorks");
                    Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                    ArrayList<Homework2> works = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        works.add(gson.fromJson(array.get(i), Homework2.class));
                    }
                    approvedAdapter.addItems(works);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(ApproveWorkTabActivity.this);
                Toast.makeText(ApproveWorkTabActivity.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openDetails(Homework2 homework) {
        Intent intent = new Intent(this, ViewDetailsActivity.class);
        intent.putExtra("mountcarmel.intent.extra.TYPE", homework.getWorkType());
        intent.putExtra("mountcarmel.intent.extra.DESCRIPTION", homework.getDescription());
        intent.putExtra("mountcarmel.intent.extra.SUBJECT", homework.getSubject());
        intent.putExtra("mountcarmel.intent.extra.TEACHER", homework.getTeacherName());
        intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", homework.getClassName());
        intent.putExtra("mountcarmel.intent.extra.WORK_ID", homework.getWorkId());
        intent.putParcelableArrayListExtra("mountcarmel.intent.extra.IMAGES", homework.getImages());
        intent.putExtra("mountcarmel.intent.extra.CALL_FROM", ApproveWorkTabActivity.class.getSimpleName());
        startActivity(intent);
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
