/*
 * Shows the notices relevant to the signed-in user as a paged list and opens a detail screen when
 * one is tapped. onCreateView builds the adapter and an endless-scroll listener, then asks for the
 * first page. loadNotices posts the stored connection value, the user id, a chunk size of 20 and
 * the chunkStart cursor, and its callback appends the parsed notices to the adapter. The scroll
 * listener and the callback share chunkStart and hasMore: hasMore allows or blocks the next
 * request, and chunkStart becomes the id of the last notice received.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;

import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.PreviousNoticeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Notice;
import com.cymetec.ui.ViewDetailsActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.EndlessScrollListener;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class NoticeForMeListFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    private Context context;
    private PreviousNoticeAdapter noticeAdapter;
    private LoadingDialog progressDialog;
    /**
     * Paging cursor sent as ChunkStart: -1 asks for the first page, and after that it holds the id
     * of the last notice on the previous page.
     */
    private int chunkStart = -1;
    /**
     * Stops loads from overlapping. The scroll listener clears it before requesting, and the
     * response, failure or offline branch sets it again when another page may be fetched.
     */
    private boolean hasMore = true;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<JsonObject> apiCall;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        mRecyclerView.setHasFixedSize(true);
        // Packs the tapped notice into extras for ViewDetailsActivity. CALL_FROM carries
        // PreviousNoticeFragment's simple name.
        noticeAdapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(View view, Notice notice, int position) {
                Bundle bndArgs = new Bundle();
                bndArgs.putString("mountcarmel.intent.extra.TYPE", "NOTICE");
                bndArgs.putString(AppUtils.EXTRA_TITLE, notice.getTitle());
                // Dates arrive as month/day/year text, possibly wrapped in quotes, and are shown
                // as short month name, day and year. A failure to parse or a missing value skips
                // the remaining date extras, but the detail screen still opens.
                try {
                    // The notice date is optional, but the creation date is always parsed, so a
                    // null creation date throws into the catch below.
                    if (!TextUtils.isEmpty(notice.getNoticeDateTime()))
                        bndArgs.putString("mountcarmel.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy",
                                DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).toDate()));
                    bndArgs.putString("mountcarmel.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy",
                            DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", "")).toDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bndArgs.putString("mountcarmel.intent.extra.DESCRIPTION", notice.getDescription());
                bndArgs.putString("mountcarmel.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bndArgs.putParcelableArrayList("mountcarmel.intent.extra.IMAGES", notice.getNoticeImages());
                bndArgs.putString("extra_entity_for", notice.getEntityFor());
                bndArgs.putBoolean("mountcarmel.intent.extra.enable_comment", notice.isComment());
                bndArgs.putBoolean("mountcarmel.intent.extra.APPROVAL_STATUS", false);
                bndArgs.putParcelableArrayList(AppUtils.EXTRA_ARRAY, notice.getEntities());
                bndArgs.putString("extra_entity_for", notice.getEntityFor());
                bndArgs.putInt("mountcarmel.intent.extra.WORK_ID", notice.getNoticeId());
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bndArgs));
            }

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(noticeAdapter);
        // EndlessScrollListener calls onLoadMore as the list nears its end. Clearing hasMore
        // before loading stops repeated triggers from requesting the same page twice.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMore) {
                    hasMore = false;
                    loadNotices();
                }
            }
        });

        // background
        Drawable newDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        // The drawable was copied from its constant state and mutated above, so this multiply tint
        // changes only this copy and leaves the shared resource alone.
        newDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(newDrawable);
        mTxtEmpty.setText("Notice not found.");
        progressDialog = new LoadingDialog(context, "Please wait...");
        // First page request; chunkStart is still -1 here.
        loadNotices();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void loadNotices() {
        // When offline, no request is sent, and hasMore is reset so a later scroll can try again.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            hasMore = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));
        jsonObject.addProperty("UserId", AppPreferences.getUserId(context));
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        apiCall = ApiClient.getInstance(context).getBaseService().getRelevantNotices(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status decides between showing notices and showing the server's Message in a
                    // toast.
                    String status = response.body().get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // A null ShowNotices changes neither the list nor hasMore.
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray jsonElements = response.body().getAsJsonArray("ShowNotices");
                            // BooleanTypeAdapter is registered for primitive boolean, so it parses
                            // every boolean field of Notice.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Notice> noticeArrayList = new ArrayList<>();
                            if (jsonElements.size() > 0) {
                                for (int i = 0; i < jsonElements.size(); i++) {
                                    Notice notice = gson.fromJson(jsonElements.get(i).getAsJsonObject(), Notice.class);
                                    noticeArrayList.add(notice);
                                    // hasMore is set on every pass, but only the last pass counts.
                                    // On the first page (chunkStart still -1) fewer than 10 items
                                    // ends paging, e.g. 8 items gives false and 20 gives true. On
                                    // later pages any non-empty result keeps paging on.
                                    if (chunkStart == -1) {
                                        if (jsonElements.size() < 10)
                                            hasMore = false;
                                        else
                                            hasMore = true;
                                    } else hasMore = true;
                                    // The last notice's id becomes the cursor, e.g. a page ending
                                    // with id 57 makes the next ChunkStart 57.
                                    if (i == jsonElements.size() - 1)
                                        chunkStart = notice.getNoticeId();
                                }
                                // Notices are appended, so earlier pages stay in the list.
                                noticeAdapter.addNotices(noticeArrayList);
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends paging. The no-record layout replaces the
                                // list only if no page was loaded before.
                                hasMore = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every response path, including the error toasts, so the dialog always
                // closes once a reply arrives.
                if (progressDialog != null) progressDialog.dismiss(context);
            }

            // hasMore is set again here, so after a failed scroll-triggered page, further
            // scrolling can retry the load.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hasMore = true;
                // The only cancel comes from onDestroyView, which already dismisses the dialog, so
                // a cancelled call shows nothing.
                if (call.isCanceled()) return;
                Toast.makeText(context, NoticeForMeListFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling sends the pending callback to onFailure, where isCanceled suppresses the
        // toast.
        if (apiCall != null) apiCall.cancel();
        if (progressDialog != null) progressDialog.dismiss(context);
    }
}
