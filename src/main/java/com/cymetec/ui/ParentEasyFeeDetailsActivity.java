/*
 * Shows one student's fee information in two tabs, amount due and payment history, fetched from
 * the server. The student id comes from the launching intent or, failing that, from app
 * preferences. onCreate binds views, fills the name and class header from the stored student list,
 * builds both adapters and then calls loadFees for the selected tab. Tab changes and a pending
 * refreshOnResume flag call loadFees again. Its callback decides, by tab position, which of the
 * two adapters the single RecyclerView shows, or hides the list behind the empty-state view.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.activity.BaseActivity;
import base.network.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.FeePaymentAdapter;
import com.cymetec.adapter.FreeTeacherAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.FeePayment2;
import com.cymetec.model.TeacherAvailability;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentEasyFeeDetailsActivity extends BaseActivity {
    /**
     * Static so that code outside this instance can request a reload. onResume clears it and
     * reloads the selected tab once, so several sets before one resume cause a single request.
     */
    public static boolean refreshOnResume = false;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerFeePayment)
    RecyclerView mRecyclerFeePayment;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.txtName)
    TextView mTxtName;
    /**
     * Two adapters share mRecyclerFeePayment: feePaymentAdapter for history rows and
     * freeTeacherAdapter for the single due-amount row. Each load swaps which one is attached.
     */
    private FeePaymentAdapter feePaymentAdapter;
    private FreeTeacherAdapter freeTeacherAdapter;
    private LoadingDialog progressDialog;
    /**
     * Empty means no id came with the intent; both the header lookup and loadFees then fall back
     * to AppPreferences.getStudentId.
     */
    private String studentId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fee_payment;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before any bound field below is touched, since those fields are only assigned
        // by the binding.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Payment");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("mountcarmel.intent.extra.STUDENT_ID")) {
            this.studentId = getIntent().getExtras().getString("mountcarmel.intent.extra.STUDENT_ID");
        }
        // The constant state is copied and mutated so the color filter applies only to this copy
        // and does not tint other places that load the same cash drawable.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.cash).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#d35400"), PorterDuff.Mode.MULTIPLY));
        // setBackground exists from API 16 on; older devices get the drawable as the image
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.mImgHW.setBackground(drawable);
        } else {
            this.mImgHW.setImageDrawable(drawable);
        }
        this.mTxtEmpty.setText("Fee not found.");
        // The stored kid value is parsed as a JSON array of student objects. The first entry whose
        // StudentId matches the effective id and whose SchoolCode matches the stored school code,
        // both compared case-insensitively, fills the header. If none match, the header texts stay
        // as the layout left them.
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            JsonArray students = new JsonParser().parse(AppPreferences.getKid(this)).getAsJsonArray();
            for (int i = 0; i < students.size(); i++) {
                JsonObject student = students.get(i).getAsJsonObject();
                String headerId = TextUtils.isEmpty(this.studentId) ? AppPreferences.getStudentId(this) : this.studentId;
                if (headerId.equalsIgnoreCase(student.get("StudentId").getAsString()) && AppPreferences.getSchoolCode(this).equalsIgnoreCase(student.get("SchoolCode").getAsString())) {
                    this.mTxtName.setText(student.get("Name").getAsString());
                    this.mTxtClass.setText(student.get("ClassName").getAsString());
                    break;
                }
            }
        }
        // Tab 0 is DUE and tab 1 is HISTORY, and loadFees relies on these positions. Adding the
        // first tab to an empty TabLayout selects it, so getSelectedTabPosition returns 0 at the
        // end of onCreate.
        this.mTabLayout.addTab(this.mTabLayout.newTab().setText("DUE"));
        this.mTabLayout.addTab(this.mTabLayout.newTab().setText("HISTORY"));
        // The adapters must exist before any loadFees callback runs, since the response handler
        // clears and fills them.
        setupRecyclerView();
        this.progressDialog = new LoadingDialog(this, "Please wait...");
        // The listener is attached after the tabs were added, so the initial selection does not
        // trigger a load; the explicit loadFees call at the end of onCreate covers it.
        this.mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Only the two known positions trigger a request.
                if (position != 0 && position != 1) {
                    return;
                }
                ParentEasyFeeDetailsActivity parentEasyFeeDetailsActivity = ParentEasyFeeDetailsActivity.this;
                parentEasyFeeDetailsActivity.loadFees(parentEasyFeeDetailsActivity.mTabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadFees(this.mTabLayout.getSelectedTabPosition());
    }

    // Tab 0 shows the amount due, tab 1 the payment history.
    private void loadFees(final int position) {
        String id;
        // Offline, the method only shows a toast and returns before the loading dialog is shown,
        // so the current list stays as it was.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        this.progressDialog.show();
        // The request body carries the stored DbCon value and the student Id. The Id is resolved
        // the same way as the header id: intent extra first, preferences otherwise.
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", AppPreferences.getDbCon(this));
        if (TextUtils.isEmpty(this.studentId)) {
            id = AppPreferences.getStudentId(this);
        } else {
            id = this.studentId;
        }
        params.addProperty("Id", id);
        // The position passed in is captured when the request is made and alone decides how the
        // response is rendered.
        ApiClient.getInstance(this).getBaseService().getEasyFeeForStudent(AppUtils.getRequestHeaders(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String pattern;
                if (response.isSuccessful() && response.body() != null) {
                    // This Gson keeps nulls and uses BooleanTypeAdapter for primitive boolean
                    // fields when history entries are mapped to FeePayment2.
                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Boolean.TYPE, new BooleanTypeAdapter()).create();
                    // Any other Status leaves the list untouched; the loading dialog is still
                    // dismissed below.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (position == 0) {
                            ArrayList<TeacherAvailability> dueList = new ArrayList<>();
                            // A JSON null FeeDue shows the empty-state view and hides the list.
                            if (response.body().get("FeeDue").isJsonNull()) {
                                ParentEasyFeeDetailsActivity.this.mLayoutNoRecord.setVisibility(View.VISIBLE);
                                ParentEasyFeeDetailsActivity.this.feePaymentAdapter.clearItems();
                                ParentEasyFeeDetailsActivity.this.mRecyclerFeePayment.setVisibility(View.GONE);
                            } else {
                                // The due amount is a single string wrapped in one
                                // TeacherAvailability item so freeTeacherAdapter can show it as a
                                // one-row list. Both adapters are cleared first so neither keeps
                                // rows from an earlier load.
                                TeacherAvailability availability = new TeacherAvailability();
                                availability.setFreeTeachers(response.body().get("FeeDue").getAsString());
                                dueList.add(availability);
                                ParentEasyFeeDetailsActivity.this.freeTeacherAdapter.clearItems();
                                ParentEasyFeeDetailsActivity.this.feePaymentAdapter.clearItems();
                                ParentEasyFeeDetailsActivity.this.freeTeacherAdapter.addItems(dueList);
                                ParentEasyFeeDetailsActivity.this.freeTeacherAdapter.notifyDataSetChanged();
                                ParentEasyFeeDetailsActivity.this.mLayoutNoRecord.setVisibility(View.GONE);
                                ParentEasyFeeDetailsActivity.this.mRecyclerFeePayment.setAdapter(ParentEasyFeeDetailsActivity.this.freeTeacherAdapter);
                                ParentEasyFeeDetailsActivity.this.mRecyclerFeePayment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String date = "";
                            // An empty EasyFeesForStudent array shows the empty-state view.
                            if (response.body().getAsJsonArray("EasyFeesForStudent").size() <= 0) {
                                ParentEasyFeeDetailsActivity.this.mLayoutNoRecord.setVisibility(View.VISIBLE);
                                ParentEasyFeeDetailsActivity.this.mRecyclerFeePayment.setVisibility(View.GONE);
                                ParentEasyFeeDetailsActivity.this.feePaymentAdapter.clearItems();
                            } else {
                                ArrayList<FeePayment2> historyList = new ArrayList<>();
                                for (int i = 0; i < response.body().getAsJsonArray("EasyFeesForStudent").size(); i++) {
                                    FeePayment2 feePayment2 = gson.fromJson(response.body().getAsJsonArray("EasyFeesForStudent").get(i).getAsJsonObject(), FeePayment2.class);
                                    // Values longer than 11 characters carry a time: runs of
                                    // spaces are collapsed to one and the value is parsed with a
                                    // time pattern. For example, "Mar 12 2021  9:30AM" (19
                                    // characters) becomes "Mar 12 2021 9:30AM" and is formatted as
                                    // "Mar 12, 2021". Values of 11 characters or fewer, such as
                                    // "Mar 12 2021", only have double quotes removed and are
                                    // parsed as a date alone.
                                    if (!TextUtils.isEmpty(feePayment2.getPaymentDate())) {
                                        if (feePayment2.getPaymentDate().length() > 11) {
                                            date = feePayment2.getPaymentDate().replaceAll(" +", " ");
                                            pattern = "MMM dd yyyy h:mma";
                                        } else {
                                            date = feePayment2.getPaymentDate().replace("\"", "");
                                            pattern = "MMM dd yyyy";
                                        }
                                        date = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate(pattern, date).getMillis());
                                    }
                                    // The formatted date replaces the raw value, so the adapter
                                    // receives display text rather than the server format.
                                    feePayment2.setPaymentDate(date);
                                    historyList.add(feePayment2);
                                }
                                ParentEasyFeeDetailsActivity.this.feePaymentAdapter.clearItems();
                                ParentEasyFeeDetailsActivity.this.freeTeacherAdapter.clearItems();
                                // Paid mode is switched on before rows are added; only history
                                // rows pass through this adapter here.
                                ParentEasyFeeDetailsActivity.this.feePaymentAdapter.setPaidMode(true);
                                ParentEasyFeeDetailsActivity.this.feePaymentAdapter.addItems(historyList);
                                ParentEasyFeeDetailsActivity.this.feePaymentAdapter.notifyDataSetChanged();
                                ParentEasyFeeDetailsActivity.this.mLayoutNoRecord.setVisibility(View.GONE);
                                ParentEasyFeeDetailsActivity.this.mRecyclerFeePayment.setAdapter(ParentEasyFeeDetailsActivity.this.feePaymentAdapter);
                                ParentEasyFeeDetailsActivity.this.mRecyclerFeePayment.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // A non-successful HTTP response shows the response's status message.
                    Toast.makeText(ParentEasyFeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed at the end of onResponse and in onFailure, so every
                // finished request takes it off screen.
                if (ParentEasyFeeDetailsActivity.this.progressDialog != null) {
                    ParentEasyFeeDetailsActivity.this.progressDialog.dismiss(ParentEasyFeeDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Toast.makeText(ParentEasyFeeDetailsActivity.this, ParentEasyFeeDetailsActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (ParentEasyFeeDetailsActivity.this.progressDialog != null) {
                    ParentEasyFeeDetailsActivity.this.progressDialog.dismiss(ParentEasyFeeDetailsActivity.this);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its activity window.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item still goes on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            loadFees(this.mTabLayout.getSelectedTabPosition());
        }
    }

    private void setupRecyclerView() {
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        this.mRecyclerFeePayment.setHasFixedSize(true);
        this.mRecyclerFeePayment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Both click listeners do nothing, so rows are display-only.
        this.feePaymentAdapter = new FeePaymentAdapter(new FeePaymentAdapter.OnPaymentClickListener() {
            @Override
            public void onItemClick(View view, FeePayment2 feePayment, int i) {
            }
        });
        this.freeTeacherAdapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onItemClick(View view, TeacherAvailability teacherAvailability) {
            }
        });
    }
}
