/*
 * Shows the diary (planner) entries of one teacher class in a vertical list, fetched once when the
 * view is created. onCreateView reads the class arguments, builds the adapter and the dialog, then
 * calls loadDiaries. On a successful reply, loadDiaries turns each DairyEnteries element into a
 * Diary whose draft holds that element's Syllabus array as JSON text. Tapping an entry with a
 * non-empty draft opens SliderDiaryActivity with the whole loaded list and the tapped position.
 * The canceled call and the context field, which is cleared on detach, tell late callbacks that
 * the view is gone so they do nothing.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.cymetec.adapter.DiaryAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Diary;
import com.cymetec.ui.SliderDiaryActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PreviousDiaryFragment extends BaseFragment {
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    private Context context;
    private String className;
    private int teacherClassId;
    private DiaryAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Replaced by a new list on each successful load rather than appended to; the click handler
     * sends whichever list is current.
     */
    private ArrayList<Diary> diaries;
    private int subjectId;
    private int classId;
    /**
     * Kept so onDestroyView can cancel a request that is still pending.
     */
    private Call<JsonObject> diaryCall;

    /**
     * Needs progressDialog and teacherClassId set beforehand, which is why onCreateView calls it
     * last. With no network it only shows a toast and sends nothing.
     */
    private void loadDiaries() {
        try {
            //check for network
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context,
                        getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                return;
            }

            progressDialog.show();

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));

            diaryCall = ApiClient.getInstance(context).getBaseService()
                    .getDairyEnteries(AppUtils.getRequestHeaders(getActivity()), jsonObject);
            // The request runs asynchronously, so the surrounding try only catches exceptions
            // raised while building and enqueuing it, not those thrown inside these callbacks.
            diaryCall.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Returns without touching views once onDestroyView has canceled the
                            // call, the fragment has detached (context null) or the view is gone.
                            // In each of these cases onDestroyView has already dismissed the
                            // dialog.
                            if (call.isCanceled() || context == null || getView() == null)
                                return;
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null DairyEnteries leaves the list and the no-record
                                    // layout as they were, though the dialog is still dismissed
                                    // below.
                                    if (!response.body().get("DairyEnteries").isJsonNull()) {

                                        assert response.body() != null;
                                        JsonArray data = response.body().getAsJsonArray("DairyEnteries");

                                        // Primitive boolean fields of Diary are read through
                                        // BooleanTypeAdapter.
                                        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                        diaries = new ArrayList<>();
                                        Diary diary;
                                        // An empty array shows the no-record layout and leaves the
                                        // adapter untouched.
                                        if (data.size() > 0) {
                                            for (int i = 0; i < data.size(); i++) {
                                                diary = gson.fromJson(data.get(i).getAsJsonObject(), Diary.class);
                                                // The draft is the element's Syllabus array
                                                // serialised back to JSON text; the click handler
                                                // opens only entries whose draft is non-empty.
                                                diary.setDraft(data.get(i).getAsJsonObject().get("Syllabus").getAsJsonArray().toString());
                                                diaries.add(diary);
                                            }

                                            adapter.addEntries(diaries);
                                            adapter.notifyDataSetChanged();

                                            mLayoutNoRecord.setVisibility(View.GONE);
                                        } else
                                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    }

                                } else
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                            //hide loading indicator
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable throwable) {
                            if (call.isCanceled() || context == null || getView() == null)
                                return;
                            Toast.makeText(context,
                                    PreviousDiaryFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After cancel, the pending callback sees isCanceled() and returns without using the
        // destroyed views.
        if (diaryCall != null)
            diaryCall.cancel();

        // Needed because callbacks that return early skip their own dismiss.
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Must run before any of the bound view fields below are used.
        bindViews(view);

        mRecyclerView.setHasFixedSize(true);

        //read arguments
        if (getArguments() != null) {
            // The same extra keys are forwarded unchanged to SliderDiaryActivity when an entry is
            // tapped.
            className = getArguments().getString("mountcarmel.intent.extra.CLASS_NAME");
            teacherClassId = getArguments().getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");
            subjectId = getArguments().getInt("mountcarmel.intent.extra.SUBJECT");
            classId = getArguments().getInt("mountcarmel.intent.extra.CLASS_ID");
        }

        Drawable drawable = AppUtils.getDrawableCompat(context, R.drawable.ic_diary_color);
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Planner not found.");

        diaries = new ArrayList<>();

        adapter = new DiaryAdapter(new DiaryAdapter.OnDiaryItemClickListener() {
            @Override
            public void onItemClick(View view, Diary diary, int position) {
                Intent intent = new Intent(context, SliderDiaryActivity.class);
                intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", className);
                intent.putExtra("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("mountcarmel.intent.extra.diary_id", diary.getDairyId());
                // The list and the tapped position travel together, so the opened screen receives
                // every loaded entry and not only the tapped one.
                intent.putExtra(AppUtils.EXTRA_ARRAY, diaries);
                intent.putExtra(AppUtils.EXTRA_POSITION, position);

                intent.putExtra("mountcarmel.intent.extra.SUBJECT", subjectId);
                intent.putExtra("mountcarmel.intent.extra.CLASS_ID", classId);
                // Entries with no draft text do nothing when tapped.
                if (!TextUtils.isEmpty(diary.getDraft()))
                    startActivityForResult(intent, 101);
            }
        });

        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        progressDialog = new LoadingDialog(context,
                "Please wait...");
        // Touches outside do not close it; only the reply, failure and onDestroyView() paths
        // dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        // Runs last because it shows progressDialog and sends teacherClassId, both set above.
        loadDiaries();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored for toasts, the dialog and the request; onDetach() sets it back to null.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        context = null;
    }
}
