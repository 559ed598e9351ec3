/*
 * Shows one student's homework or notices in a paged list, chosen by the "extra_activity_from"
 * argument, and fetches pages of 20 from the server as the user scrolls. The fields chunkStart and
 * hasMore are shared by the initial load, the scroll listener and the response callbacks:
 * chunkStart marks where the next page begins, and hasMore stops a new request while one is
 * running. Tapping a row copies that item's fields into a Bundle and opens ViewDetailsActivity. An
 * options-menu icon opens a legend dialog. context must be attached through onAttach before
 * onCreateView runs, and onDestroyView cancels any request still running.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.fragment.BaseFragment;
import base.network.NetworkUtils;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.PreviousNoticeAdapter;
import com.cymetec.adapter.PreviousWorkAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.InfoItem;
import com.cymetec.model.Homework;
import com.cymetec.model.Notice;
import com.cymetec.ui.ViewDetailsActivity;
import com.cymetec.ui.widget.OptionsDialog;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.EndlessScrollListener;
import com.cymetec.utils.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeworkNoticeFragment extends BaseFragment {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    private Context context;
    private Bundle arguments;
    private PreviousWorkAdapter workAdapter;
    private LoadingDialog progressDialog;
    private PreviousNoticeAdapter noticeAdapter;
    /**
     * Holds -1 until the first non-empty page arrives. After each page it holds the id of that
     * page's last item and is sent as ChunkStart, so -1 in a request means the first page.
     */
    private int chunkStart = -1;
    /**
     * Guards against overlapping requests. onLoadMore clears it before it fetches, and a
     * non-empty response, an error reply, a failure or a scroll while offline sets it again.
     */
    private boolean hasMore = true;
    /**
     * Only the most recent request is kept here, because each load overwrites it. This is the call
     * that onDestroyView cancels.
     */
    private Call<JsonObject> apiCall;

    /**
     * activityFrom picks homework or notice mode everywhere in this class. callFrom is sent as
     * EffectiveText and also decides the date offset in both loaders, so both must be present in
     * the arguments.
     */
    private String activityFrom, callFrom;

    /**
     * Written on each notice tap and kept between taps. Each tap rewrites both fields before
     * putting them into the Bundle.
     */
    private String selectedDate;
    private String noticeDate;
    /**
     * If the argument is missing, Bundle.getInt returns 0, and 0 is then sent as StudentId.
     */
    private int studentId;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);

        // The same field is replaced by a fresh Bundle on every row tap, so it holds the launch
        // arguments only until the first tap.
        arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("extra_activity_from")) {
                activityFrom = arguments.getString("extra_activity_from");
            }
            if (arguments.containsKey("mountcarmel.intent.extra.CALL_FROM")) {
                callFrom = arguments.getString("mountcarmel.intent.extra.CALL_FROM");
            }

            studentId = arguments.getInt("mountcarmel.intent.extra.STUDENT_ID");
        }
        // A null activityFrom throws here, so the caller must supply extra_activity_from.
        if (activityFrom.equalsIgnoreCase("Homework")) {
            // mutate() gives this view its own drawable state, so the colour filter does not tint
            // other users of the same resource.
            Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.homework).getConstantState().newDrawable().mutate();
            drawable1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(drawable1);
            mTxtEmpty.setText("Work not found.");
        } else {
            Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
            drawable1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
            mImgHW.setBackground(drawable1);
            mTxtEmpty.setText("Notice not found.");
        }

        progressDialog = new LoadingDialog(context, "Please wait...");

        setupRecycler();

        // When offline, only a toast is shown and the list stays empty. A later scroll that
        // reaches onLoadMore tries again.
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            if (activityFrom.equalsIgnoreCase("Homework"))
                loadHomeworks();
            else
                loadNotices();
        } else
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();

        return view;
    }

    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);
        // The row-tap handler for homework rows. It copies the tapped Homework into extras for
        // ViewDetailsActivity.
        workAdapter = new PreviousWorkAdapter((view, homeWork, position) -> {
            arguments = new Bundle();
            arguments.putString("mountcarmel.intent.extra.TYPE", homeWork.getWorkType());

            try {
                // Both dates are parsed as MM/dd/yyyy after stray quote characters are removed. If
                // either parse throws, neither date extra is added, because the puts come after
                // both parses.
                String date = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", homeWork.getWorkDate().replace("\"", "")).toDate());
                String creationDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", homeWork.getWorkCreationDate().replace("\"", "")).toDate());
                if (!TextUtils.isEmpty(date))
                    arguments.putString("mountcarmel.intent.extra.DATE", date);
                if (!TextUtils.isEmpty(creationDate))
                    arguments.putString("mountcarmel.intent.extra.SELECTED_DATE", creationDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            arguments.putString(AppUtils.EXTRA_TITLE, homeWork.getTitle());
            arguments.putString("mountcarmel.intent.extra.DESCRIPTION", homeWork.getDesc());
            arguments.putString("mountcarmel.intent.extra.SUBJECT", homeWork.getSubject());
            arguments.putString("mountcarmel.intent.extra.TEACHER", homeWork.getTeacherName());
            arguments.putString("mountcarmel.intent.extra.CLASS_NAME", homeWork.getClassName());
            arguments.putInt("mountcarmel.intent.extra.WORK_ID", homeWork.getWorkId());

            arguments.putInt("mountcarmel.intent.extra.APPROVAL_STATUS", homeWork.getApprovalStatus());
            arguments.putString("mountcarmel.intent.extra.CALL_FROM", activityFrom);
            arguments.putBoolean("mountcarmel.intent.extra.enable_comment", homeWork.isComment());
            arguments.putBoolean("mountcarmel.intent.extra.is_solution", homeWork.isSolution());
            arguments.putString(AppUtils.EXTRA_FILE_PATH, homeWork.getFilePath());
            arguments.putString(AppUtils.EXTRA_TITLE, homeWork.getTitle());

            arguments.putParcelableArrayList("mountcarmel.intent.extra.IMAGES", homeWork.getWorkImages());

            // Always an empty teacher id and is_admin false. The notice handler below sends the
            // same two values.
            arguments.putString("mountcarmel.intent.extra.TEACHER_ID", "");
            arguments.putBoolean("mountcarmel.intent.extra.is_admin", false);

            startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(arguments));

        });

        // The row-tap handler for notice rows. Unlike the homework handler, it reformats a date
        // only when its text passes isShortText.
        noticeAdapter = new PreviousNoticeAdapter(context, (view, notice, position) -> {
            arguments = new Bundle();
            arguments.putString("mountcarmel.intent.extra.TYPE", "NOTICE");
            arguments.putString(AppUtils.EXTRA_TITLE, notice.getTitle());

            // noticeDate and selectedDate are fields. When the length check fails, or the
            // creation date is missing, this notice's own text is sent as it is.
            if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                // Runs of spaces are collapsed only for this length check; the parse still uses
                // the text with quotes removed. A 10-character MM/dd/yyyy value passes and becomes
                // MMM dd, yyyy, while anything over 18 characters is passed on unchanged.
                if (isShortText(notice.getNoticeDateTime().replaceAll(" +", " ")))
                    noticeDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).toDate());
                else
                    noticeDate = notice.getNoticeDateTime();

                arguments.putString("mountcarmel.intent.extra.DATE", noticeDate);
            }

            if (!TextUtils.isEmpty(notice.getNoticeCreationDate()) && isShortText(notice.getNoticeCreationDate().replaceAll(" +", " ")))
                selectedDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", "")).toDate());
            else
                selectedDate = notice.getNoticeCreationDate();

            arguments.putString("mountcarmel.intent.extra.SELECTED_DATE", selectedDate);
            arguments.putString("mountcarmel.intent.extra.DESCRIPTION", notice.getDescription());

            // Here CALL_FROM carries the simple class name of PreviousNoticeFragment, not
            // activityFrom as in the homework handler.
            arguments.putString("mountcarmel.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
            arguments.putParcelableArrayList("mountcarmel.intent.extra.IMAGES", notice.getNoticeImages());
            arguments.putString("extra_entity_for", notice.getEntityFor());
            arguments.putBoolean("mountcarmel.intent.extra.enable_comment", notice.isComment());
            arguments.putBoolean("mountcarmel.intent.extra.is_solution", false);
            arguments.putBoolean("mountcarmel.intent.extra.is_admin", false);
            arguments.putParcelableArrayList(AppUtils.EXTRA_ARRAY, notice.getEntities());

            arguments.putString("extra_entity_for", notice.getEntityFor());
            arguments.putString("mountcarmel.intent.extra.TEACHER_ID", "");
            arguments.putInt("mountcarmel.intent.extra.WORK_ID", notice.getNoticeId());

            // Only for user type 3 is APPROVAL_STATUS added, and as a boolean; otherwise the key
            // is absent. The homework handler always sends it as an int.
            if (AppPreferences.getUserTypeId(context) == 3) {
                arguments.putBoolean("mountcarmel.intent.extra.APPROVAL_STATUS", true);
            }

            startActivity(new Intent(context, ViewDetailsActivity.class).putExtras(arguments));
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Uses the same test as onCreateView, so the adapter shown always matches the loader that
        // fills it.
        if (activityFrom.equalsIgnoreCase("Homework"))
            mRecyclerView.setAdapter(workAdapter);
        else
            mRecyclerView.setAdapter(noticeAdapter);

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Clearing hasMore before the request starts means further scroll callbacks do
                // nothing until a response or failure sets it again.
                if (hasMore) {
                    hasMore = false;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        progressDialog.show();
                        if (activityFrom.equalsIgnoreCase("Homework"))
                            loadHomeworks();
                        else
                            loadNotices();
                    } else {
                        // Set back at once when offline, so the next scroll can try again without
                        // waiting for a callback.
                        hasMore = true;
                        Toast.makeText(context, HomeworkNoticeFragment.this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * True when the text has at most 18 characters. A plain MM/dd/yyyy date (10 characters)
     * passes; longer text is not parsed by the notice handler.
     */
    private boolean isShortText(String string) {

        return string.length() <= 18;
    }

    /**
     * Builds the request body from chunkStart, the stored preferences, studentId and callFrom,
     * then sends it asynchronously. The callback appends the page to workAdapter and moves
     * chunkStart on to the next page.
     */
    public void loadHomeworks() {
        final JsonObject jsonObject = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        // For any callFrom other than "ALL", the effective date is tomorrow. For "ALL" it is
        // today, formatted as MMM dd, yyyy.
        if (!callFrom.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        String effectiveDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));
        jsonObject.addProperty("EffectiveDate", effectiveDate);
        jsonObject.addProperty("EffectiveText", callFrom);
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(context));
        jsonObject.addProperty("EntityId", AppPreferences.getLoggedEntityId(context));

        // Replaces apiCall, so onDestroyView cancels this newest request.
        apiCall = ApiClient.getInstance(context).getBaseService().getWorks(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Assumes a successful body always carries Status; for "Works" and "Message",
                    // only a JSON null value is guarded.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Works").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray jsonArray = response.body().getAsJsonArray("Works");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Homework> homeworks = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    Homework homework = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Homework.class);
                                    homeworks.add(homework);
                                    // Reads the size of the list as it grows, so after the loop
                                    // only the total decides: a first page of 7 items leaves
                                    // hasMore false and paging stops, while 20 items, or any later
                                    // page, leaves it true.
                                    if (chunkStart == -1 && homeworks.size() < 10)
                                        hasMore = false;
                                    else
                                        hasMore = true;

                                    // the last item's id is where the next chunk starts
                                    if (i == (jsonArray.size() - 1))
                                        chunkStart = homework.getWorkId();
                                }
                                workAdapter.addItems(homeworks);
                                workAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page stops paging. On the first page it also swaps the
                                // list for the no-record layout; on later pages the items already
                                // shown stay.
                                hasMore = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        hasMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Reached for every response branch, and also when Works is JSON null; that branch
                // leaves hasMore unchanged.
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hasMore = true;
                // A cancelled call, such as one cancelled in onDestroyView, returns here before
                // the toast and the dismiss that use context.
                if (call.isCanceled()) return;
                Toast.makeText(context, HomeworkNoticeFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    /**
     * Works like loadHomeworks, with notices and noticeAdapter in place of works and workAdapter.
     * It differs in sending ChunkSize as the string "20" and EntityId from getUserId instead of
     * getLoggedEntityId.
     */
    public void loadNotices() {
        final JsonObject jsonObject = new JsonObject();
        Calendar calendar = Calendar.getInstance();
        if (!callFrom.equalsIgnoreCase("ALL"))
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        String effectiveDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        jsonObject.addProperty("ChunkSize", "20");
        jsonObject.addProperty("ChunkStart", chunkStart);
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(context));
        jsonObject.addProperty("EffectiveDate", effectiveDate);
        jsonObject.addProperty("EffectiveText", callFrom);
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("Entity", AppPreferences.getLoggedEntity(context));
        jsonObject.addProperty("EntityId", AppPreferences.getUserId(context));

        apiCall = ApiClient.getInstance(context).getBaseService().getNotices(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        apiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Notices").isJsonNull()) {
                            assert response.body() != null;
                            JsonArray jsonArray = response.body().getAsJsonArray("Notices");
                            Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Notice> notices = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    Notice notice = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Notice.class);
                                    notices.add(notice);
                                    if (chunkStart == -1 && notices.size() < 10)
                                        hasMore = false;
                                    else
                                        hasMore = true;

                                    // the last item's id is where the next chunk starts
                                    if (i == (jsonArray.size() - 1))
                                        chunkStart = notice.getNoticeId();
                                }
                                noticeAdapter.addItems(notices);
                                noticeAdapter.notifyDataSetChanged();
                            } else {
                                hasMore = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        hasMore = true;
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMore = true;
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hasMore = true;
                if (call.isCanceled()) return;
                Toast.makeText(context, HomeworkNoticeFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(context);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for requests, dialogs and toasts, and set back to null in onDetach().
        this.context = context;
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 1 is the one onOptionsItemSelected(MenuItem) checks to open the legend dialog.
        menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Casts context to AppCompatActivity to get its fragment manager, so the host must be one.
        if (menuItem.getItemId() == 1) {
            FragmentManager fragmentManager = ((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<InfoItem> infoItems = new ArrayList<>();
            // The three work-type rows appear only in homework mode. The calendar row is always
            // added.
            if (activityFrom.equalsIgnoreCase("Homework")) {
                infoItems.add(new InfoItem(R.drawable.ic_homework, "Homework", ""));
                infoItems.add(new InfoItem(R.drawable.ic_test, "Test", ""));
                infoItems.add(new InfoItem(R.drawable.ic_assignment, "Assignment", ""));
            }
            infoItems.add(new InfoItem(R.drawable.add_event, "Save to Calender", ""));

            // Users of type 2 are not shown the three approval-status rows.
            if (AppPreferences.getUserTypeId(context) != 2) {
                infoItems.add(new InfoItem(R.drawable.ic_waiting, "Pending for approval", ""));
                infoItems.add(new InfoItem(R.drawable.ic_approved, "Approved", ""));
                infoItems.add(new InfoItem(R.drawable.ic_not_approved, "Not Approved", ""));
            }

            OptionsDialog optionsDialog = new OptionsDialog(context, infoItems);
            optionsDialog.show(fragmentManager, "");
        }
        // Returns the superclass result even after the dialog was shown, instead of reporting item
        // 1 as handled.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // onCreateOptionsMenu is called only after this flag is set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDestroyView runs earlier in teardown and cancels the request. Its onFailure then
        // returns on isCanceled before using this field.
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a late response from updating views that have been torn down.
        if (apiCall != null) apiCall.cancel();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
