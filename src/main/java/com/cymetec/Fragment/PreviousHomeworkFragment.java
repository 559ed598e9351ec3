/*
 * Lists the previous works of a teacher class, 20 at a time, and opens the tapped one in
 * ViewDetailsActivity. Works come from three sources. fetchPreviousWorks continues after the last
 * shown work id as the list scrolls. fetchDayReport serves a student opened from the admin student
 * list. A JSON array passed in the arguments is shown directly and turns fetching off. All three
 * feed displayWorks, which shares chunkStart with the pager: -1 means start over and clear the
 * adapter. A RESULT_OK from a screen started with code 101 resets chunkStart and reloads the first
 * page.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.PreviousWorkAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.Homework;
import com.cymetec.model.InfoItem;
import com.cymetec.ui.FragmentHolderActivity;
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

/**
 * Renders the previous work list
 *
 */

public class PreviousHomeworkFragment extends BaseFragment {
    public static String TAG = "PreviousHomeworkFragment";
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    private String teacherId;
    private String className;
    private int teacherClassId;
    /**
     * Set, and sent, only on the admin student list path.
     */
    private int studentId;
    private Context context;
    private boolean isAdmin;
    /**
     * Cleared only when works arrive as JSON in the arguments; otherwise onCreateView requests the
     * first page.
     */
    private boolean shouldFetch = true;
    private LoadingDialog progressDialog;
    /**
     * Holds the Works array of the last successful day report.
     */
    private JsonArray works;
    private PreviousWorkAdapter adapter;
    /**
     * Gates onLoadMore. It starts false, so scrolling requests nothing until a list reply or
     * failure sets it. It is cleared before each scroll request so a second request is not sent
     * while the first is pending.
     */
    private boolean hasMoreChunks;
    /**
     * Id of the last work shown, sent as ChunkStart to get the next page; -1 requests the first
     * page. For example, if a page ends with work id 512, the next request sends ChunkStart 512.
     * The day report and JSON paths also move it, because they go through displayWorks.
     */
    private int chunkStart = -1;
    private Call<JsonObject> worksCall;
    private Call<JsonObject> dayReportCall;

    /**
     * Asks for 20 works after chunkStart; the reply handler compares the reply size with the same
     * 20 to decide whether more pages may exist.
     */
    private void fetchPreviousWorks() {
        //create request body
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(getActivity()));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", chunkStart);

        //call http api
        worksCall = ApiClient.getInstance(context)
                .getBaseService()
                .getPreviousWorks(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        worksCall.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Views use the context field here, which is null once the fragment has
                        // detached.
                        if (call.isCanceled() || context == null || getView() == null)
                            return;
                        JsonArray jsonArray;
                        if (response.isSuccessful() && response.body() != null) {
                            //response was ok
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A JSON null PrevWorks displays nothing and leaves hasMoreChunks
                                // as it was, which is false after a scroll request.
                                if (!response.body().get("PrevWorks").isJsonNull()) {
                                    //get works array
                                    assert response.body() != null;
                                    jsonArray = response.body().getAsJsonArray("PrevWorks");
                                    // displayWorks advances chunkStart to the last work id, so the
                                    // next scroll continues from there.
                                    displayWorks(jsonArray);
                                    // A full chunk of 20 may have more after it.
                                    hasMoreChunks = jsonArray.size() == 20;
                                }
                            } else {
                                // An error status or an unsuccessful HTTP reply re-enables paging,
                                // so a later scroll retries from the same chunkStart.
                                hasMoreChunks = true;
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            hasMoreChunks = true;
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        // Set before the guard, so paging is re-enabled even when the call was
                        // canceled.
                        hasMoreChunks = true;
                        if (call.isCanceled() || context == null || getView() == null)
                            return;
                        Toast.makeText(context,
                                PreviousHomeworkFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }
                });
    }

    /**
     * Appends a page to the adapter, or replaces the adapter's contents when chunkStart is -1, and
     * leaves chunkStart at the id of the array's last work. An empty array changes nothing unless
     * this is the first page.
     */
    private void displayWorks(JsonArray jsonArray) {
        //create gson and register boolean adapter
        Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

        ArrayList<Homework> homeworks = new ArrayList<>();
        Homework homework;

        if (jsonArray.size() > 0) {
            // Only the first page clears the adapter; later pages append to what is already shown.
            if (chunkStart == -1)
                adapter.clearItems();

            //create homework object
            for (int i = 0; i < jsonArray.size(); i++) {
                homework = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Homework.class);
                homeworks.add(homework);

                // Each iteration overwrites chunkStart, so after the loop it holds the last
                // element's id.
                chunkStart = homework.getWorkId();
            }

            adapter.addItems(homeworks);
            adapter.notifyDataSetChanged();

            mLayoutNoRecord.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (chunkStart == -1) {
            // An empty first page shows the no-record layout and hides the list; an empty later
            // page leaves the works already loaded shown.
            mLayoutNoRecord.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the PENDING works of studentId with an effective date of tomorrow: today plus one
     * day in the device's default calendar, formatted with the pattern below.
     */
    private void fetchDayReport() {
        //create request body
        JsonObject jsonObject = new JsonObject();

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        String effectiveDate = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());

        //set params
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(getActivity()));
        jsonObject.addProperty("EffectiveDate", effectiveDate);
        jsonObject.addProperty("EffectiveText", "PENDING");
        jsonObject.addProperty("StudentId", studentId);

        // fetch day report
        dayReportCall = ApiClient.getInstance(getActivity())
                .getBaseService()
                .dayReport2(AppUtils.getRequestHeaders(getActivity()), jsonObject);
        dayReportCall.enqueue(new Callback<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                        // Views and toasts use getActivity() here, but the guard still checks the
                        // context field, which is null after detach.
                        if (call.isCanceled() || context == null || getView() == null)
                            return;
                        JsonObject jsonObject;

                        // Status OK ends without displaying anything and dismisses the dialog
                        // first, because its return skips the shared dismiss below. Success
                        // displays DayReport's Works, and any other status shows the server's
                        // Message.
                        if (response.isSuccessful() && response.body() != null) {
                            //response was ok
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                //hide loading indicator
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(getActivity());

                                return;
                            }
                            //home work is available
                            else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                //get works array
                                jsonObject = response.body().getAsJsonObject("DayReport");
                                works = jsonObject.getAsJsonArray("Works");

                                displayWorks(works);
                            } else
                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                        //hide loading indicator
                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable throwable) {
                        if (call.isCanceled() || context == null || getView() == null)
                            return;
                        Toast.makeText(getActivity(),
                                PreviousHomeworkFragment.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                        //hide loading indicator
                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }
                });
    }

    /**
     * Order matters: the adapter, the scroll listener and progressDialog are created before any
     * path that can show the dialog or display works. The class arguments are also read before
     * fetchPreviousWorks sends teacherClassId.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        bindViews(view);

        // The drawable is copied and mutated so the tint applies only to this image and not to
        // other users of the same resource.
        Drawable mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.homework).getConstantState().newDrawable().mutate();
        mDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(mDrawable);
        mTxtEmpty.setText("Work not found.");

        adapter = new PreviousWorkAdapter(new PreviousWorkAdapter.OnWorkClickListener() {
            @Override
            public void onItemClick(View view, Homework homework, int position) {
                Bundle data = new Bundle();
                data.putString("mountcarmel.intent.extra.TYPE",homework.getWorkType());
                try {
                    // All three dates are parsed from MM/dd/yyyy with quote characters stripped,
                    // then reformatted as MMM dd, yyyy, before any of them is stored. A failure on
                    // any one of them therefore skips every date extra, while the remaining extras
                    // are still added below.
                    String workDate  = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", homework.getWorkDate().replace("\"", "")).getTime());
                    String workCreationDate  = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", homework.getWorkCreationDate().replace("\"", "")).getTime());
                    String fromDate  = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", homework.getFromDate().replace("\"", "")).getTime());
                    if(!TextUtils.isEmpty(workDate))
                     data.putString("mountcarmel.intent.extra.DATE",workDate);
                    if(!TextUtils.isEmpty(workCreationDate))
                     data.putString("mountcarmel.intent.extra.SELECTED_DATE",workCreationDate);

                    // FROM_DATE is sent only when it differs from the creation date, ignoring
                    // case.
                    if(!TextUtils.isEmpty(fromDate))
                        if (!workCreationDate.equalsIgnoreCase(fromDate))
                            data.putString("mountcarmel.intent.extra.FROM_DATE",fromDate);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                data.putString(AppUtils.EXTRA_TITLE, homework.getTitle());
                data.putString("mountcarmel.intent.extra.DESCRIPTION", homework.getDesc());
                data.putString("mountcarmel.intent.extra.SUBJECT",homework.getSubject());
                data.putString("mountcarmel.intent.extra.TEACHER",homework.getTeacherName());
                data.putString("mountcarmel.intent.extra.CLASS_NAME",homework.getClassName());
                data.putInt("mountcarmel.intent.extra.WORK_ID", homework.getWorkId());
                data.putInt("mountcarmel.intent.extra.APPROVAL_STATUS", homework.getApprovalStatus());
                data.putString("mountcarmel.intent.extra.CALL_FROM",PreviousHomeworkFragment.class.getSimpleName());
                data.putParcelableArrayList("mountcarmel.intent.extra.IMAGES",homework.getWorkImages());
                data.putBoolean("mountcarmel.intent.extra.enable_comment",homework.isComment());
                data.putBoolean("mountcarmel.intent.extra.is_solution",homework.isSolution());
                data.putString(AppUtils.EXTRA_FILE_PATH,homework.getFilePath());
                data.putString(AppUtils.EXTRA_TITLE,homework.getTitle());
                data.putString("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                data.putBoolean("mountcarmel.intent.extra.is_admin", isAdmin);

                // Code 101 makes onActivityResult reload the first page when the details screen
                // returns RESULT_OK.
                startActivityForResult(new Intent(getActivity(), ViewDetailsActivity.class)
                                .putExtras(data),
                        101);
            }
        });

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // EndlessScrollListener calls this as the list nears its end; the next request is placed
        // by chunkStart rather than by the page argument.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItems) {
                if (hasMoreChunks) {
                    hasMoreChunks = false;
                    fetchPreviousWorks();
                }
            }
        });

        progressDialog = new LoadingDialog(getActivity(),
                "Please wait...");

        // When extra_activity_from is Admin Student List, the student's day report is fetched, but
        // shouldFetch stays true, so the list request below is sent as well and both replies feed
        // displayWorks. Other values of that key do nothing here. A JSON array argument is shown
        // directly and turns fetching off.
        Bundle args = getArguments();
        if (args != null)
            if (args.containsKey("extra_activity_from")) {
                if (args.getString("extra_activity_from").equalsIgnoreCase("Admin Student List")) {
                    // fetch student work data
                    studentId = args.getInt("mountcarmel.intent.extra.STUDENT_ID");

                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressDialog.show();

                        fetchDayReport();
                    } else {
                        Toast.makeText(getActivity(),
                                getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (args.containsKey("mountcarmel.intent.extra.JSON")) {
                shouldFetch = false;
                displayWorks(new JsonParser().parse(args.getString("mountcarmel.intent.extra.JSON")).getAsJsonArray());
            }

        // Read here for the list request below, and later for the click and menu handlers.
        if (args != null) {
            //get teacher class id
            teacherClassId = args.getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");

            //get teacher id
            teacherId = args.getString("mountcarmel.intent.extra.TEACHER_ID");

            //get class name
            className = args.getString("mountcarmel.intent.extra.CLASS_NAME");

            // isAdmin keeps its false default when the key is absent.
            if(args.containsKey("mountcarmel.intent.extra.is_admin"))
                isAdmin =  args.getBoolean("mountcarmel.intent.extra.is_admin");
        }

        if (shouldFetch) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();

                //fetch work
                fetchPreviousWorks();
            } else {
                Toast.makeText(getActivity(),
                        getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //reload
        if (requestCode == 101)
            if (resultCode == Activity.RESULT_OK) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    progressDialog.show();

                    //fetch work
                    chunkStart = -1;
                    fetchPreviousWorks();
                } else {
                    Toast.makeText(getActivity(),
                            getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored for the list request and its toasts, and reset to null in onDetach(). The day
        // report and view setup use getActivity() instead.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Canceled calls return early in their callbacks, so the dialog is dismissed here instead.
        if (worksCall != null)
            worksCall.cancel();
        if (dayReportCall != null)
            dayReportCall.cancel();

        if (progressDialog != null)
            progressDialog.dismissDialog(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Role 1 users also get the add button (item id 2), and every user gets the info button
        // (item id 1).
        int role = AppPreferences.getUserRole(getActivity());

        if (role == 1) {
            menu.add(Menu.NONE, 2, 2, "")
                    .setIcon(getResources().getDrawable(R.drawable.plus))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        menu.add(Menu.NONE, 1, 1, "")
                .setIcon(R.drawable.info)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Bundle args = new Bundle();

        switch (item.getItemId()) {
            // Shows a legend of the list's icons; the three approval entries are left out for role
            // 2.
            case 1:
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                ArrayList<InfoItem> infoItems = new ArrayList<>();
                infoItems.add(new InfoItem(R.drawable.ic_homework, "Homework", ""));
                infoItems.add(new InfoItem(R.drawable.ic_test_color, "Test", ""));
                infoItems.add(new InfoItem(R.drawable.ic_assignment, "Assignment", ""));
                infoItems.add(new InfoItem(R.drawable.add_event, "Save to Calender", ""));

                if (AppPreferences.getUserRole(getActivity()) != 2) {
                    infoItems.add(new InfoItem(R.drawable.ic_waiting, "Pending for approval", ""));
                    infoItems.add(new InfoItem(R.drawable.ic_approved, "Approved", ""));
                    infoItems.add(new InfoItem(R.drawable.ic_not_approved, "Not Approved", ""));
                }

                OptionsDialog options = new OptionsDialog(getActivity(), infoItems);
                options.show(fragmentManager, "");

                break;

            // Starts FragmentHolderActivity with NewHomeworkFragment's tag and this class's name
            // and id. Code 101 reloads the first page when it returns RESULT_OK.
            case 2:
                args.putBoolean("mountcarmel.intent.extra.DATE", true);
                args.putString("mountcarmel.intent.extra.frag_tag", NewHomeworkFragment.FRAGMENT_TAG);
                args.putString("mountcarmel.intent.extra.CLASS_NAME", className);
                args.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", teacherClassId);

                startActivityForResult(new Intent(getActivity(), FragmentHolderActivity.class)
                                .putExtras(args),
                        101);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
