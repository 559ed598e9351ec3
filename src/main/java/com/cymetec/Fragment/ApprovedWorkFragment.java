/*
 * Lists the work items returned by the server's pending-approval request for the stored teacher
 * id, and opens a detail screen when one is tapped. onCreateView binds the views, builds the
 * recycler and adapter, creates the loading dialog and then fetches, in that order, because the
 * fetch uses both mAdapter and mProgressDialog. The response's PendingApprovals array is parsed
 * element by element into Homework2 with Gson and appended to the adapter; an empty array shows
 * the empty-state text instead. mContext follows the fragment's attach and detach, and the
 * callbacks stop early when it is null.
 */
package com.cymetec.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cymetec.adapter.ApprovedWorkAdapter;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.model.Homework2;
import com.cymetec.ui.ViewDetailsActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.cymetec.api.ApiClient;

import java.util.ArrayList;

public class ApprovedWorkFragment extends BaseFragment {

    @BindView(R.id.recyclerUnapprovedWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    /**
     * Replaced by a new adapter on each onCreateView, so items from an earlier view are not
     * carried over.
     */
    private ApprovedWorkAdapter mAdapter;
    private Context mContext;
    private LoadingDialog mProgressDialog;

    public ApprovedWorkFragment() {
        // Required empty public constructor
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // A tap copies the item's fields into a Bundle under fixed string keys and passes them as
        // extras to ViewDetailsActivity.
        mAdapter = new ApprovedWorkAdapter(new ApprovedWorkAdapter.WorkClickListener() {
            @Override
            public void onItemClick(View view, Homework2 homework, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("mountcarmel.intent.extra.TYPE", homework.getWorkType());
                String startDate;
                String endDate;
                // Both dates are converted before either is stored, so an exception from either
                // one leaves out both date extras while the other extras are still sent. Quotes
                // are stripped first, then the pattern "MMM dd yyyy hh:mm" is parsed and rewritten
                // as "MMM dd, yyyy".
                try {
                    startDate = DateUtils.convertDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", homework.getWorkDate().replace("\"", "")).toDate());
                    endDate = DateUtils.convertDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mm", homework.getWorkCreationDate().replace("\"", "")).toDate());
                    if (!TextUtils.isEmpty(startDate.trim())) {
                        bundle.putString("mountcarmel.intent.extra.DATE", startDate);
                    }
                    if (!TextUtils.isEmpty(endDate.trim())) {
                        bundle.putString("mountcarmel.intent.extra.SELECTED_DATE", endDate);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("mountcarmel.intent.extra.DESCRIPTION", homework.getDescription());
                bundle.putString("mountcarmel.intent.extra.SUBJECT", homework.getSubject());
                bundle.putString("mountcarmel.intent.extra.TEACHER", homework.getTeacherName());
                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", homework.getClassName());
                bundle.putInt("mountcarmel.intent.extra.WORK_ID", homework.getWorkId());
                bundle.putParcelableArrayList("mountcarmel.intent.extra.IMAGES", homework.getImages());
                // Set to this class's simple name, which tells ViewDetailsActivity which screen
                // opened it.
                bundle.putString("mountcarmel.intent.extra.CALL_FROM", ApprovedWorkFragment.class.getSimpleName());
                bundle.putBoolean("mountcarmel.intent.extra.is_enable_comment", homework.isComment());
                startActivity(new Intent(mContext, ViewDetailsActivity.class).putExtras(bundle));
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Without a network it only shows a toast and returns before the dialog is shown, so no dialog
     * is left open.
     */
    private void fetchApprovedWork() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject parameters = new JsonObject();
        parameters.addProperty("DbCon", AppPreferences.getDbCon(mContext));
        parameters.addProperty("TeacherId", AppPreferences.getId(mContext));
        mProgressDialog.show();
        ApiClient.getInstance(mContext).getBaseService().getListPendingForApproval(AppUtils.getRequestHeaders(getActivity()), parameters).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (mContext == null)
                    return;
                // A failed HTTP status or an empty body shows the HTTP message; a non-Success
                // status shows the server's Message field.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null PendingApprovals neither fills the list nor shows the empty
                        // text.
                        if (!response.body().get("PendingApprovals").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray jsonElements = response.body().getAsJsonArray("PendingApprovals");
                            // The BooleanTypeAdapter is applied to primitive boolean fields while
                            // parsing; serializeNulls only affects writing JSON.
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Homework2> arrayList = new ArrayList<>();
                            if (jsonElements.size() > 0) {
                                for (int i = 0; i < jsonElements.size(); i++) {
                                    Homework2 homework = gson.fromJson(jsonElements.get(i).getAsJsonObject(), Homework2.class);
                                    arrayList.add(homework);
                                }
                                // addItems appends to whatever the adapter already holds, and
                                // notifyDataSetChanged redraws the whole list.
                                mAdapter.addItems(arrayList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss(mContext);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mContext == null)
                    return;
                Toast.makeText(mContext, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss(mContext);
                }

            }
        });
    }

    /**
     * The fetch starts each time the view is created, so returning to this fragment reloads the
     * list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_unapproved_work, container, false);
        bindViews(rootView);
        setupRecyclerView();
        mProgressDialog = new LoadingDialog(mContext, "Please wait...");
        fetchApprovedWork();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }

    /**
     * Dismissing before super keeps the dialog from outliving the view.
     */
    @Override
    public void onDestroyView() {
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss(mContext);
        }
        super.onDestroyView();
    }
}
