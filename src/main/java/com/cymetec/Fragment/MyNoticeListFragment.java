/*
 * Lists the notices the signed-in user has created, fetching them from the server a page at a time
 * and opening a detail screen when one is tapped. onCreateView binds the views, builds the
 * recycler with its click handler and endless-scroll listener, tints the empty-state icon and
 * requests the first page; later pages are requested from the scroll listener. The requests share
 * two fields: lastWorkId, the id of the last notice received, which is sent as ChunkStart, and
 * canLoadMore, which gates scroll-triggered requests. Each reply is parsed with Gson into Notice
 * objects and handed to the adapter, and the pending Retrofit call is kept so onDestroyView can
 * cancel it.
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

import androidx.core.content.ContextCompat;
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

public class MyNoticeListFragment extends BaseFragment {

    @BindView(R.id.empty_text)
    TextView mTxtEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    /**
     * Set in onAttach and cleared in onDetach; the icon, adapter, dialog, preference reads and
     * toasts all take it.
     */
    private Context context;
    private PreviousNoticeAdapter adapter;
    /**
     * Id of the last notice in the latest non-empty page, sent as ChunkStart; -1 means no page has
     * arrived yet, which the reply handler uses to tell a first page from later ones. For example,
     * a page ending with notice id 512 makes the next request start at 512.
     */
    private int lastWorkId = -1;
    /**
     * Cleared before each scroll-triggered request, so further scroll events cannot start a second
     * request while one is pending. Each page sets it as that page calls for; an error reply, a
     * failure or being offline sets it again.
     */
    private boolean canLoadMore = true;
    /**
     * Created in onCreateView before the first loadNotices, which calls show() on it for every
     * request.
     */
    private LoadingDialog progressDialog;
    /**
     * Latest enqueued request; each loadNotices replaces it, and onDestroyView cancels it.
     */
    private Call<JsonObject> noticesCall;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        initRecyclerView();

        // mutate() on a fresh copy from the constant state keeps the colour filter below from
        // changing other drawables loaded from the same resource.
        Drawable newIcon = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        // MULTIPLY scales each pixel of the icon by the given colour, so the icon takes on that
        // tint.
        newIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(newIcon);
        mTxtEmpty.setText("Notice not found.");

        // The dialog must exist before loadNotices runs, since that method shows it straight away.
        progressDialog = new LoadingDialog(context, "Please wait...");
        // First request goes out with lastWorkId still -1, so ChunkStart is -1.
        loadNotices();

        return view;
    }


    /**
     * The tap handler packs the tapped notice into a Bundle for ViewDetailsActivity. The scroll
     * listener requests the next page only while canLoadMore is set.
     */
    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter
                .NoticeClickListener() {
            @Override
            public void onItemClick(View v, Notice notice, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("mountcarmel.intent.extra.TYPE", "NOTICE");
                bundle.putString(AppUtils.EXTRA_TITLE, notice.getTitle());

                // A parse failure on either date leaves the rest of this block undone, so DATE or
                // SELECTED_DATE may be missing, but the other extras are still added and the
                // detail screen still opens.
                try {
                    if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                        // Quote characters are stripped, the text is parsed as month/day/year, and
                        // it is re-formatted with an abbreviated month name, for example "MMM dd,
                        // yyyy".
                        bundle.putString("mountcarmel.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).toDate()));
                    }
                    // This date has no emptiness check; a null value throws inside the try and is
                    // caught, leaving SELECTED_DATE unset.
                    bundle.putString("mountcarmel.intent.extra.SELECTED_DATE", DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", "")).toDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bundle.putString("mountcarmel.intent.extra.DESCRIPTION", notice.getDescription());
                bundle.putString("mountcarmel.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bundle.putParcelableArrayList("mountcarmel.intent.extra.IMAGES", notice.getNoticeImages());
                bundle.putInt("mountcarmel.intent.extra.WORK_ID", notice.getNoticeId());
                bundle.putParcelableArrayList(AppUtils.EXTRA_ARRAY, notice.getEntities());
                bundle.putString("extra_entity_for", notice.getEntityFor());
                bundle.putBoolean("mountcarmel.intent.extra.enable_comment", notice.isComment());
                startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(bundle));
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (canLoadMore) {
                    canLoadMore = false;
                    loadNotices();
                }
            }
        });
    }

    // Releases the context reference.
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    // Dismisses the loading dialog before teardown.
    @Override
    public void onDestroyView() {
        // Cancelling makes Retrofit deliver the call to onFailure with isCanceled() true, where
        // the callback returns before showing a toast.
        if (noticesCall != null) {
            noticesCall.cancel();
        }
        if (progressDialog != null) {
            // context is still set here, because onDetach runs after onDestroyView in the fragment
            // lifecycle.
            progressDialog.dismissDialog(context);
        }
        super.onDestroyView();
    }

    /**
     * Builds the JSON request body from the stored login values plus paging fields and enqueues
     * showMyCreatedNotices. The callback then updates the adapter, lastWorkId and canLoadMore, and
     * dismisses the dialog.
     */
    private void loadNotices() {
        // When offline, nothing is requested and no dialog or message appears; canLoadMore is set
        // again so that a later scroll can ask for the page.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", AppPreferences.getDbCon(context));
            object.addProperty("Id", AppPreferences.getId(context));
            object.addProperty("UserTypeId", AppPreferences.getUserTypeId(context));
            // Up to 20 notices are asked for per page.
            object.addProperty("ChunkSize", 20);
            // -1 on the first request; afterwards it is the id of the last notice already
            // received.
            object.addProperty("ChunkStart", lastWorkId);
            object.addProperty("Entity", AppPreferences.getLoggedEntity(context));
            object.addProperty("EntityId", AppPreferences.getLoggedEntityId(context));
            // Kept in noticesCall so onDestroyView can cancel a request that is still in flight.
            noticesCall = ApiClient.getInstance(context).getBaseService().showMyCreatedNotices(AppUtils.getRequestHeaders(getActivity()), object);
            noticesCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A non-2xx reply or an empty body skips to the else branch, which
                            // shows the HTTP status message.
                            if (response.isSuccessful() && response.body() != null) {
                                // Status is compared case-insensitively; any other value shows the
                                // server's Message text instead.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // When ShowNotices is JSON null, nothing is added and
                                    // canLoadMore keeps its current value, so after a
                                    // scroll-triggered request no further page is asked for.
                                    if (!response.body().get("ShowNotices").isJsonNull()) {
                                        assert response.body() != null;
                                        JsonArray noticeArray = response.body().getAsJsonArray("ShowNotices");
                                        // serializeNulls only affects output; BooleanTypeAdapter
                                        // is used when Gson reads primitive boolean fields of
                                        // Notice.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        ArrayList<Notice> notices = new ArrayList<Notice>();
                                        if (noticeArray.size() > 0) {
                                            for (int i = 0; i < noticeArray.size(); i++) {
                                                Notice notice = gson.fromJson(noticeArray.get(i)
                                                        .getAsJsonObject(), Notice.class);
                                                notices.add(notice);

                                                // lastWorkId changes only after this check in the
                                                // last iteration, so every iteration sees the value
                                                // from before this page and reaches the same result.
                                                // For example, a first page of 7 stops paging, a
                                                // first page of 20 allows more, and a later page of
                                                // 3 also allows more; the next reply, if empty, then
                                                // stops paging.
                                                if (lastWorkId == -1 && noticeArray.size() < 10) {
                                                    canLoadMore = false;
                                                } else {
                                                    canLoadMore = true;
                                                }

                                                // The last notice's id becomes the ChunkStart of the
                                                // next request.
                                                if (i == noticeArray.size() - 1) {
                                                    lastWorkId = notice.getNoticeId();
                                                }
                                            }
                                            // notifyDataSetChanged rebinds every row, not just the
                                            // appended ones.
                                            adapter.addNotices(notices);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page ends paging. The no-record layout
                                            // replaces the list only when no page has ever
                                            // arrived; an empty later page leaves the loaded
                                            // notices on screen.
                                            canLoadMore = false;
                                            if (lastWorkId == -1) {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                                mRecyclerView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    // After a server-reported failure, lastWorkId is unchanged and
                                    // loading is allowed again, so a later scroll asks for the
                                    // same page.
                                    canLoadMore = true;
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                canLoadMore = true;
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // Every onResponse path reaches this line, so the dialog shown by
                            // loadNotices is dismissed whatever the outcome.
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            canLoadMore = true;
                            // A cancelled call comes from onDestroyView, which has already
                            // dismissed the dialog; returning here skips getString, which needs
                            // the fragment still attached.
                            if (call.isCanceled()) return;
                            Toast.makeText(context, MyNoticeListFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }
                    });
        } else {
            canLoadMore = true;
        }
    }
}
