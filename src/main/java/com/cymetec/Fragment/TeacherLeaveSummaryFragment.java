/*
 * Shows a teacher's leave applications in a vertical list and lets the user filter them by status,
 * approve or reject them, call the applicant or open their profile. A horizontal week strip and a
 * date picker are built around a chosen date, and both feed a reload. Every reload goes through
 * loadLeaves, which posts a paged request and hands the returned array to showLeaves to refill the
 * shared adapter. The paging cursor chunkStart, the status filter and the leaves adapter are
 * fields that callbacks from dialogs, menu items and taps all change before calling loadLeaves
 * again. Network callbacks are ignored once context has been cleared in onDetach.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.adapter.AdapterHorizontalList;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.TeacherLeavesAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.model.DayItem;
import com.cymetec.model.LeaveApplication;
import com.cymetec.dialog.LeavesApproveRejectDialog;
import com.cymetec.dialog.LeavesFilterDialog;
import com.cymetec.ui.SubmitLeaveApplicationActivity;
import com.cymetec.ui.TeacherProfileActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeacherLeaveSummaryFragment extends BaseFragment {

    /**
     * Shared date state: it seeds the date picker's initial day, takes the picked day, and gives
     * the first date label in onCreateView.
     */
    private final Calendar calendar = Calendar.getInstance();
    @BindView(R.id.recyclerLeaveSummary)
    RecyclerView mRecyclerLeaveSummary;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    private TeacherLeavesAdapter leavesAdapter;
    private boolean initialLoad = true;
    private String selectedDateText = "";
    private String teacherEmail = "";
    private LoadingDialog progressDialog;
    /**
     * Status code sent as LeaveStatus; the filter dialog maps 0, 1 and 2 to Pending, Approved and
     * Rejected titles, so the default 0 matches the "(Pending)" title set at creation.
     */
    private int leaveStatusFilter = 0;
    /**
     * Paging cursor sent as ChunkStart. Each handler that restarts the list writes -1 here first;
     * after a filled response it holds the row number of the last item received.
     */
    private int chunkStart = -1;
    /**
     * Set in onAttach and cleared in onDetach; the network callbacks check it to drop results that
     * arrive after the fragment is detached.
     */
    private Context context;

    private void requestEmailPermission() {
        // Request code 4 must match the check in onRequestPermissionsResult, or the grant result
        // falls through to the superclass.
        requestPermissions(PermissionUtils.CONTACT_PERMISSIONS, 4);
    }

    /**
     * Builds seven DayItems for the week containing the given date, resets the selected date text,
     * triggers a reload and installs a fresh adapter on the day strip whose tap handler rebuilds
     * the strip around the tapped day.
     */
    private void populateWeekDays(Context context, Date date) {
        final AdapterHorizontalList adapterHorizontalList;
        List<DayItem> items = new ArrayList<>();
        for (int j = 0; j <= 6; j++) {
            // A new Calendar per pass, so each item starts again from the given date rather than
            // from the previous day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Moves back to the locale's first day of the week before adding j. With Sunday as the
            // first day and a Wednesday date, j = 0..6 gives Sunday through Saturday.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, j);
            Date futureDate = calendar.getTime();
            String dayName = (String) DateFormat.format("EEE", futureDate);
            String day = (String) DateFormat.format("dd", futureDate);
            // Every item carries the day-of-month of the given date, for example "15", so the
            // adapter can compare it with each item's own day.
            String today = (String) DateFormat.format("dd", date);
            items.add(new DayItem(dayName, day, today, calendar.getTimeInMillis()));
        }
        selectedDateText = DateUtils.formatDate("MM/dd/yyyy", date.getTime());
        loadLeaves();

        adapterHorizontalList = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onDayClick(View view, DayItem dayItem, int position) {

                // The tapped cell is highlighted directly through its view, before the strip is
                // rebuilt below.
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", dayItem.timeInMillis));

                TextView txtDate = view.findViewById(R.id.txtDate);
                txtDate.setTextColor(AppUtils.getColorCompat(context, android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColorCompat(context, R.color.theme_primary));

                selectedDateText = DateUtils.formatDate("MM/dd/yyyy", dayItem.timeInMillis);
                loadLeaves();
                // Rebuilds the strip with the tapped day as the anchor, so the week shown follows
                // the selection.
                populateWeekDays(getActivity(), new Date(dayItem.timeInMillis));

            }
        });

        adapterHorizontalList.addItems(items);

        mRecyclerViewTime.setAdapter(adapterHorizontalList);
    }

    /**
     * Replaces the list contents with the given array, or shows the empty text if the array has no
     * elements.
     */
    private void showLeaves(JsonArray response) {
        if (response.size() > 0) {
            leavesAdapter.clear();
            ArrayList<LeaveApplication> items = new ArrayList<>();

            // serializeNulls plus a custom adapter for primitive booleans, so boolean fields in
            // the JSON are read through BooleanTypeAdapter.
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                    .create();

            for (int j = 0; j < response.size(); j++) {
                JsonObject leaveJSON = response.get(j).getAsJsonObject();
                LeaveApplication application = gson.fromJson(leaveJSON, LeaveApplication.class);
                // The id and name come from teacher-specific keys rather than Gson's field
                // mapping; a JSON null becomes 0 or an empty string.
                application.setLeaveApplyId(leaveJSON.get("LeaveApplyTeacherId").isJsonNull() ? 0 : leaveJSON.get("LeaveApplyTeacherId").getAsInt());
                application.setStudentName(leaveJSON.get("TeacherName").isJsonNull() ? "" : leaveJSON.get("TeacherName").getAsString());
                items.add(application);
                // Overwritten on each pass, so after the loop it holds the last item's row number.
                chunkStart = application.getRowNumber();
            }
            leavesAdapter.clear();
            leavesAdapter.addItems(items);
            // The adapter is set again on every fill, and the empty text and list swap visibility
            // to match.
            mRecyclerLeaveSummary.setAdapter(leavesAdapter);
            leavesAdapter.notifyDataSetChanged();
            mTxtEmpty.setVisibility(View.GONE);
            mRecyclerLeaveSummary.setVisibility(View.VISIBLE);
        } else {
            mTxtEmpty.setVisibility(View.VISIBLE);
            mRecyclerLeaveSummary.setVisibility(View.GONE);
        }
    }

    private void showDatePicker() {
        // Removes any existing "date_dialog" fragment in the same transaction so only one picker
        // is shown, and adds it to the back stack.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        androidx.fragment.app.Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DatePickerDialog newFragment = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.MONTH, monthOfYear);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The picked day is also written into the shared calendar field, so the next
                // picker opens on it.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // The label is formatted and then parsed back with the same pattern, which gives a
                // Date at the start of the picked day. If parsing fails, dayOfDate keeps the
                // current time.
                String to = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

                Date dayOfDate = new Date();

                mTxtDate.setText(to);

                try {
                    dayOfDate = sdf.parse(to);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The week strip and its reload happen only when the date falls inside the session
                // range; otherwise the label changes but the list does not.
                if (AppUtils.isWithinSession(dayOfDate, getActivity())) {
                    populateWeekDays(getActivity(), dayOfDate);
                } else {
                    Toast.makeText(getActivity(), "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        newFragment.show(ft, "date_dialog");

        // Passes the picker to AppUtils so it can apply the session range after the dialog is
        // shown.
        AppUtils.loadSessionRange(getActivity(), newFragment);
    }

    /**
     * Appends status directly with no space; "(Pending)" gives the title "Teacher Applied
     * Leaves(Pending)".
     */
    private void setSubtitle(String status) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Teacher Applied Leaves" + status);
    }

    /**
     * Posts one page request with the current cursor and filter. With no network it only shows a
     * toast and does not show the progress dialog.
     */
    private void loadLeaves() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject inputJson = new JsonObject();

        // Page size is fixed at 20; ChunkStart is -1 on a fresh load, otherwise the last row
        // number from the previous response.
        inputJson.addProperty("ChunkSize", 20);
        inputJson.addProperty("ChunkStart", chunkStart);
        inputJson.addProperty("LeaveStatus", leaveStatusFilter);
        inputJson.addProperty("DbCon", AppPreferences
                .getDbConnection(getActivity()));

        Call<JsonObject> call = ApiClient.getInstance(getActivity()).getBaseService().
                teacherLeavesSummary(AppUtils.getRequestHeaders(getActivity()), inputJson);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Drops the response if the fragment has detached since the call was made.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // A status of "OK" only dismisses the dialog and returns, leaving the list
                    // unchanged. "Success" reads the TeacherLeaves array, and any other status
                    // shows the server's Message.
                    if (response.body().get("Status")
                            .getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(getActivity());
                        }
                        return;
                    } else if (response.body().get("Status")
                            .getAsString().equalsIgnoreCase("Success")) {
                        JsonArray leavesArray = response.body().get("TeacherLeaves").getAsJsonArray();
                        showLeaves(leavesArray);
                    } else {
                        Toast.makeText(getActivity(), response
                                .body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a non-2xx response or an empty body, the HTTP status message is shown.
                    Toast.makeText(getActivity(), response
                            .message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the Success and the message branches, so the dialog closes on
                // every path except an early return.
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(getActivity());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_leave_summary,
                container, false);
        bindViews(inflate);
        // The loading dialog must exist before the first loadLeaves call below, which shows it.
        progressDialog = new LoadingDialog(getActivity(), "Please wait...");
        // The day strip and date label start hidden; they are still filled in below.
        mRecyclerViewTime.setVisibility(View.GONE);
        setSubtitle("(Pending)");

        mTxtDate.setVisibility(View.GONE);

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        Date dayOfDate = new Date();
        try {
            // The label has not been set yet at this point. If parsing fails, dayOfDate stays at
            // the current time and anchors the first week strip.
            dayOfDate = sdf.parse(mTxtDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // One listener handles every tappable view in a row and dispatches on the view id.
        leavesAdapter = new TeacherLeavesAdapter(new TeacherLeavesAdapter.LeaveActionListener() {
            @Override
            public void onLeaveAction(View view, LeaveApplication application, int position) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                switch (view.getId()) {
                    case R.id.layoutContact:
                        // The contact number is kept in this field so the permission result
                        // callback can dial it after a grant.
                        teacherEmail = application.getContactNo();
                        if (PermissionUtils.hasPermissions((Context) getActivity(), PermissionUtils.CONTACT_PERMISSIONS)) {
                            AppUtils.callNumber(getActivity(), application.getContactNo());
                        } else if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CONTACT_PERMISSIONS)) {
                            Snackbar.make(mTxtEmpty,
                                    R.string.permission_email_rationale,
                                    Snackbar.LENGTH_INDEFINITE)
                                    .setAction(android.R.string.ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestEmailPermission();
                                        }
                                    })
                                    .show();
                        } else {
                            requestEmailPermission();
                        }
                        break;
                    case R.id.layoutName:
                        Intent intent = new Intent(getActivity(), TeacherProfileActivity.class);
                        // The teacher id is sent as a string extra.
                        intent.putExtra("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(application.getTeacherId()));
                        startActivity(intent);
                        break;
                    case R.id.txtApprove:
                        LeavesApproveRejectDialog leavesApproveApplicationFragment = new LeavesApproveRejectDialog(getActivity(), application, "Teacher", "Approve", new LeavesApproveRejectDialog.OnStatusChangeListener() {
                            @Override
                            public void onResult(boolean refresh) {
                                if (refresh) {
                                    // After a successful approve, the cursor is reset and the list
                                    // is cleared so the reload starts from the first page.
                                    chunkStart = -1;
                                    leavesAdapter.clear();
                                    loadLeaves();
                                }
                            }
                        });
                        leavesApproveApplicationFragment.show(fm, "");
                        break;
                    case R.id.txtReject:
                        LeavesApproveRejectDialog leavesRejectApplicationFragment = new LeavesApproveRejectDialog(getActivity(), application, "Teacher", "Reject", new LeavesApproveRejectDialog.OnStatusChangeListener() {
                            @Override
                            public void onResult(boolean refresh) {
                                if (refresh) {
                                    chunkStart = -1;
                                    leavesAdapter.clear();
                                    loadLeaves();
                                }
                            }
                        });
                        leavesRejectApplicationFragment.show(fm, "");
                        break;
                    // Any other view id in the row opens the edit screen with the whole
                    // application as an extra.
                    default:
                        Intent intentUpdate = new Intent(getActivity(), SubmitLeaveApplicationActivity.class);
                        intentUpdate.putExtra("mountcarmel.intent.extra.diary_item", application);
                        startActivity(intentUpdate);
                        break;
                }
            }
        });
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));

        selectedDateText = DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis());


        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerLeaveSummary.setLayoutManager(horizontalLayoutManagaer);

        // Builds the week strip, which already calls loadLeaves; the call after it sends a second
        // request for the same state.
        populateWeekDays(getActivity(), dayOfDate);

        loadLeaves();

        return inflate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


    }

    @SuppressLint("SetTextI18n")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Each known item sets the filter and reloads. Unknown items go to the superclass, and
        // handled ones return false.
        switch (item.getItemId()) {
            case R.id.action_all:
                leaveStatusFilter = AppUtils.FILTER_ALL;
                break;
            case R.id.action_pending:
                leaveStatusFilter = AppUtils.FILTER_PENDING;
                break;
            case R.id.action_processed:
                leaveStatusFilter = AppUtils.FILTER_PROCESSED;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        loadLeaves();

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Options menu callbacks such as onOptionsItemSelected are delivered to this fragment only
        // after this flag is set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The context reference is dropped on detach. After that, the later dismiss in
        // onDestroyView() gets null if it runs.
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if the view is torn down while a request is in flight.
        if (progressDialog != null)
            progressDialog.dismiss(context);
    }


    @OnClick({R.id.date, R.id.fab})
    public void onClick(View view) {
        if (view.getId() == R.id.date) {
            showDatePicker();
        } else if (view.getId() == R.id.fab) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // The filter dialog opens on the current filter. On selection it updates the title for
            // codes 0 to 2, where other codes keep the old title, then restarts paging and
            // reloads.
            LeavesFilterDialog studentDiaryFilterFragment = new LeavesFilterDialog(getActivity(), leaveStatusFilter, "Teacher", new LeavesFilterDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(int type) {
                    leaveStatusFilter = type;
                    switch (leaveStatusFilter) {
                        case 0:
                            setSubtitle("(Pending)");
                            break;
                        case 1:
                            setSubtitle("(Approved)");
                            break;
                        case 2:
                            setSubtitle("(Rejected)");
                            break;
                    }
                    chunkStart = -1;
                    leavesAdapter.clear();
                    loadLeaves();
                }
            });
            studentDiaryFilterFragment.show(fm, "");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only code 4, the request from the contact tap, is handled here; other codes go to the
        // superclass.
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                // Dials the number saved from the tapped row once the confirmation
                                // Snackbar is on screen.
                                AppUtils.callNumber(getActivity(), teacherEmail);
                            }
                        })
                        .show();
            } else {
                Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);

                            }
                        })
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
