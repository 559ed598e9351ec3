/*
 * Lists student leave applications fetched from the server twenty at a time for one leave status,
 * and lets the user approve or reject a leave, call the applicant, open their profile or open the
 * application itself. onCreateView wires the row adapter, the date label and the horizontal week
 * strip, then requests leaves. fetchLeaves posts a JSON request carrying leaveStatus and
 * chunkStart, and displayLeaves turns the returned array into LeaveApplication rows and records
 * the last id in chunkStart. Every status change resets chunkStart to -1 before refetching. The
 * context field is set in onAttach and cleared in onDetach, and the network callbacks use it to
 * tell whether the fragment is still attached.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.fragment.BaseFragment;
import base.network.NetworkUtils;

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
import com.cymetec.adapter.StudentLeavesAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.LeavesApproveRejectDialog;
import com.cymetec.dialog.LeavesFilterDialog;
import com.cymetec.model.DayItem;
import com.cymetec.model.LeaveApplication;
import com.cymetec.ui.ProfileActivityNew;
import com.cymetec.ui.SubmitLeaveApplicationActivity;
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

public class StudentLeaveSummaryFragment extends BaseFragment {

    /**
     * Held from onAttach to onDetach; a null value is the signal the Retrofit callbacks use to
     * drop responses that arrive after the fragment has left its activity.
     */
    private Context context;

    /**
     * Created once per view in onCreateView; shown at the start of each fetchLeaves request and
     * dismissed when that request ends, unless the fragment has detached first.
     */
    private LoadingDialog progressDialog;

    /**
     * Built in onCreateView but attached to the RecyclerView only by displayLeaves, so the list
     * shows nothing until the first non-empty response.
     */
    private StudentLeavesAdapter leavesAdapter;

    /**
     * The day the date picker opens on; it starts as the creation moment and is moved by
     * onDateSet, keeping its time-of-day fields.
     */
    private final Calendar calendar = Calendar.getInstance();

    private boolean firstLoad = true;

    /**
     * selectedDate holds the chosen day as MM/dd/yyyy and is rewritten by onCreateView, loadWeek
     * and each day tap; selectedEmail keeps the contact number of the last tapped row so the
     * permission result can still place the call after the user answers the prompt.
     */
    private String selectedDate = "", selectedEmail = "";

    /**
     * leaveStatus is sent as LeaveStatus; the filter dialog path maps 0 to 3 to Pending, Approved,
     * Rejected and Hold. chunkStart is sent as ChunkStart: -1 asks for the list from its start,
     * and after a non-empty response it holds the LeaveApplyId of the last leave received.
     */
    private int leaveStatus = 0, chunkStart = -1;

    @BindView(R.id.recyclerLeaveSummary)
    RecyclerView mRecyclerLeaveSummary;

    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;

    @BindView(R.id.date)
    TextView mTxtDate;

    /**
     * Empty-list label; it is also the anchor view for every Snackbar in this fragment.
     */
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_leave_summary, container, false);
        bindViews(rootView);
        progressDialog = new LoadingDialog(getActivity(), "Please wait...");
        // Both start hidden; later code still fills the label and sets the strip's adapter.
        mRecyclerViewTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);

        // Matches the initial leaveStatus of 0, which the filter dialog path treats as Pending;
        // the title becomes "Student Applied Leaves(Pending)".
        setSubtitle("(Pending)");

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        Date calendarsDate = new Date();
        // Parses whatever text the label holds at this point; on a ParseException calendarsDate
        // stays the current moment, and that value seeds the week strip.
        try {
            calendarsDate = dateFormat.parse(mTxtDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One listener handles every tap in a row; the tapped child view's id picks the action,
        // and any id not listed opens the application in SubmitLeaveApplicationActivity.
        leavesAdapter = new StudentLeavesAdapter(new StudentLeavesAdapter.LeaveClickListener() {
            @Override
            public void onItemClick(View view, LeaveApplication leaveApplication, int position) {
                androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                switch (view.getId()){
                    case R.id.txtReject:
                        new LeavesApproveRejectDialog(getActivity(), leaveApplication, "Student", "Reject", new LeavesApproveRejectDialog.OnStatusChangeListener() {
                            @Override
                            public void onResult(boolean statusChanged) {
                                // Only a real status change reloads: chunkStart goes back to -1
                                // and the adapter is emptied so the refetched page replaces the
                                // old rows.
                                if(statusChanged){
                                    chunkStart = -1;
                                    leavesAdapter.clearLeaves();
                                    fetchLeaves();
                                }
                            }
                        }).show(fm, "");
                        break;
                    case R.id.txtApprove:

                        new LeavesApproveRejectDialog(getActivity(), leaveApplication, "Student", "Approve", new LeavesApproveRejectDialog.OnStatusChangeListener() {
                            @Override
                            public void onResult(boolean statusChanged) {
                                if(statusChanged){
                                    chunkStart = -1;
                                    leavesAdapter.clearLeaves();
                                    fetchLeaves();
                                }
                            }
                        }).show(fm, "");
                        break;

                    case R.id.layoutContact:
                        // Saved before the permission check, because a request that ends in
                        // onRequestPermissionsResult has no access to leaveApplication.
                        selectedEmail = leaveApplication.getContactNo();
                        // Three outcomes: with the permission held the call is placed at once;
                        // when a rationale is due an indefinite Snackbar's OK button asks for it;
                        // otherwise it is asked for straight away.
                        if (PermissionUtils.hasPermission(getActivity(), PermissionUtils.EMAIL_PERMISSION)) {
                            AppUtils.callNumber(getActivity(), leaveApplication.getContactNo());
                        } else {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.EMAIL_PERMISSION)) {
                                // Display a SnackBar with a button to request the missing permission.
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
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
                        }
                        break;

                    case R.id.layoutName:
                        // Passes only the student id; the default case below passes the whole
                        // LeaveApplication, which Intent.putExtra accepts only as a Parcelable or
                        // Serializable.
                        startActivity(new Intent(getActivity(), ProfileActivityNew.class).putExtra("mountcarmel.intent.extra.STUDENT_ID", leaveApplication.getStudentId()));
                        break;

                    default:
                        startActivity(new Intent(getActivity(), SubmitLeaveApplicationActivity.class).putExtra("mountcarmel.intent.extra.diary_item", leaveApplication));
                        break;
                }
            }
        });

        // The label and selectedDate are both derived from calendar, which here still holds the
        // creation time, so both show today.
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));

        selectedDate = DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis());

        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerLeaveSummary.setLayoutManager(layoutManager);

        // loadWeek itself calls fetchLeaves, so the create path sends two requests with the same
        // chunkStart and leaveStatus.
        loadWeek(getActivity(), calendarsDate);

        fetchLeaves();

        return rootView;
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

    @Override
    @SuppressLint("SetTextI18n")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the three filter items are handled and any other id goes to the superclass. The
        // chosen item changes leaveStatus and triggers a refetch without clearing the adapter
        // here; displayLeaves replaces the rows when the response has any.
        int id = item.getItemId();

        switch (id){
            case R.id.action_all:
                leaveStatus = AppUtils.FILTER_ALL;
                break;
            case R.id.action_processed:
                leaveStatus = AppUtils.FILTER_PROCESSED;
                break;
            case R.id.action_pending:
                leaveStatus = AppUtils.FILTER_PENDING;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // As in the filter dialog path, the list for the new status starts from its first leave.
        chunkStart = -1;
        fetchLeaves();
        // Returning false lets normal menu processing continue after this handler.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns on the options menu for the items handled in onOptionsItemSelected
        // (onCreateOptionsMenu adds none).
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the context on detach means a later progressDialog.dismiss(context) in
        // onDestroyView() receives null.
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null){
            progressDialog.dismiss(context);
        }
    }

    /**
     * ButterKnife's generated binding routes clicks on both views here; the id decides which path
     * runs.
     */
    @OnClick({R.id.date, R.id.fab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                showDatePicker();
                break;
            case R.id.fab:
                androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                // The dialog opens on the current leaveStatus and reports the picked position,
                // which is stored as the new status.
                new LeavesFilterDialog(getActivity(), leaveStatus, "Student", new LeavesFilterDialog.OnFilterSelectedListener() {
                    @Override
                    public void onFilterSelected(int pos) {
                        leaveStatus = pos;

                        // Positions outside 0 to 3 still become leaveStatus but leave the title
                        // unchanged.
                        switch (leaveStatus){
                            case 0:    //Pending
                                setSubtitle("(Pending)");
                                break;
                            case 1:
                                setSubtitle("(Approved)");
                                break;
                            case 2:
                                setSubtitle("(Rejected)");
                                break;
                            case 3:
                                setSubtitle("(Hold)");
                                break;
                        }

                        // Reset before fetching so the request starts from the first leave for the
                        // new status, and clear the adapter so the old status's rows are gone
                        // before the response arrives.
                        chunkStart = -1;
                        leavesAdapter.clearLeaves();
                        fetchLeaves();
                    }
                }).show(fm, "");
                break;
        }
    }

    /**
     * Casts the host to AppCompatActivity and expects it to have a support action bar; the
     * subtitle is appended with no space between.
     */
    private void setSubtitle(String subtitle) {
        ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Student Applied Leaves" + subtitle);
    }

    /**
     * Builds seven DayItems for the week containing date, starting from the locale's first day of
     * week. Each pass starts from date, snaps to that first day, then adds i days; with Sunday as
     * first day and date a Wednesday the 10th, the items run Sunday 07 to Saturday 13. Every item
     * carries the same selected value, the day-of-month of date, which AdapterHorizontalList
     * receives with each item.
     */
    private void loadWeek(Context context, Date date) {
        List<DayItem> items = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
            cal.add(Calendar.DAY_OF_YEAR, i);
            Date newDate = cal.getTime();
            String label = (String) DateFormat.format("EEE", newDate);
            String dayOfMonth = (String) DateFormat.format("dd", newDate);
            String selected = (String) DateFormat.format("dd", date);
            items.add(new DayItem(label, dayOfMonth, selected, cal.getTimeInMillis()));
        }
        // selectedDate follows the anchor date passed in, not the first day of the strip.
        selectedDate = DateUtils.formatDate("MM/dd/yyyy", date.getTime());

        fetchLeaves();

        // A new adapter replaces the old one on every call, including calls made from its own
        // day-click handler.
        AdapterHorizontalList adapterHorizontalList = new AdapterHorizontalList(context,
                mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onDayClick(View v, DayItem dayItem, int index) {
                // Highlights the tapped cell's txtDate directly, then rebuilds the week around the
                // tapped day; the rebuild sets selectedDate again and sends a second fetchLeaves
                // after the one here.
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", dayItem.timeMillis));
                TextView textView = v.findViewById(R.id.txtDate);
                textView.setTextColor(AppUtils.getColorCompat(context, android.R.color.white));
                textView.setBackgroundColor(AppUtils.getColorCompat(context, R.color.theme_primary));
                selectedDate = DateUtils.formatDate("MM/dd/yyyy", dayItem.timeMillis);

                fetchLeaves();

                loadWeek(getActivity(), new Date(dayItem.timeMillis));
            }
        });
        adapterHorizontalList.addItems(items);
        mRecyclerViewTime.setAdapter(adapterHorizontalList);
    }

    private void showDatePicker() {
        // Any picker left under the tag "date_dialog" is removed in the same transaction so only
        // one is shown; addToBackStack lets Back close the new one.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        androidx.fragment.app.Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int selectedYear, int selectedMonth,
                                    int selectedDay) {
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, selectedYear);
                c.set(Calendar.MONTH, selectedMonth);
                c.set(Calendar.DAY_OF_MONTH, selectedDay);

                // Writing the picked day into the calendar field makes the next picker open on it.
                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                // Formatting and parsing back through "MMM dd, yyyy" drops the time of day, so
                // calendarsDate is midnight of the picked day; if the parse fails it stays the
                // current moment.
                String formattedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                mTxtDate.setText(formattedDate);

                Date calendarsDate = new Date();
                try {
                    calendarsDate = dateFormat.parse(formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only a date AppUtils.isWithinSession accepts rebuilds the week and refetches;
                // otherwise the label already shows the picked day while the strip and list stay
                // as they were.
                if(AppUtils.isWithinSession(calendarsDate, getActivity())){
                    loadWeek(getActivity(), calendarsDate);
                } else {
                    Toast.makeText(getActivity(), "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(datePickerListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show(ft, "date_dialog");

        // The session range is applied to the picker after show has been called on it.
        AppUtils.loadSessionRange(getActivity(), datePickerDialog);
    }

    /**
     * Without a network it only shows a toast: no dialog is shown and chunkStart is unchanged.
     */
    private void fetchLeaves() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        JsonObject studentLeaveRequest = new JsonObject();
        // Request fields: a fixed chunk of 20, the paging cursor, the user's id as CordId when
        // AppPreferences.isCod says so and "-1" otherwise, the stored database connection value,
        // and the status filter.
        studentLeaveRequest.addProperty("ChunkSize", 20);
        studentLeaveRequest.addProperty("ChunkStart", chunkStart);
        studentLeaveRequest.addProperty("CordId", AppPreferences.isCod(getActivity()) ? AppPreferences.getId(getActivity()) : "-1");
        studentLeaveRequest.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));
        studentLeaveRequest.addProperty("LeaveStatus", leaveStatus);

        ApiClient.getInstance(getActivity()).getBaseService().studentLeavesSummary(AppUtils.getRequestHeaders(getActivity()), studentLeaveRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // context is null once onDetach has run; returning here avoids getActivity() and
                // getString() on a detached fragment, and the dialog is left to onDestroyView.
                if (context == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status "OK" ends the request without touching the list, "Success" reads the
                    // StudentLeaves array, and any other value shows the server's Message. Each
                    // get(...) expects that field to be present in the body.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null) progressDialog.dismiss(getActivity());
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray array = response.body().get("StudentLeaves").getAsJsonArray();
                        displayLeaves(array);
                    } else {
                        Toast.makeText(getActivity(), response.body().get("Message").getAsString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached for Success, for other statuses and for HTTP errors; the OK branch
                // dismisses on its own before returning.
                if (progressDialog != null) progressDialog.dismiss(getActivity());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null)
                    return;
                // Network errors and errors while handling the call both end here and show one
                // generic message.
                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) progressDialog.dismiss(getActivity());
            }
        });
    }

    /**
     * An empty array hides the list and shows the empty label but keeps the adapter's rows and
     * chunkStart as they were; a non-empty array replaces all rows.
     */
    private void displayLeaves(JsonArray array) {
        if(array.size() > 0) {
            ArrayList<LeaveApplication> leaves = new ArrayList<>();
            // Serializes nulls and routes every primitive boolean field through BooleanTypeAdapter
            // when mapping each element to LeaveApplication.
            Gson gson = new GsonBuilder().serializeNulls()
                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                    .create();
            for (int i = 0; i < array.size(); i++) {
                LeaveApplication leaveApplication = gson.fromJson(array.get(i).getAsJsonObject(), LeaveApplication.class);
                leaves.add(leaveApplication);

                // Overwritten on each element, so after the loop it holds the LeaveApplyId of the
                // last one; ids 41, 42, 57 leave chunkStart at 57 for the next request.
                chunkStart = leaveApplication.getLeaveApplyId();
            }

            // Cleared before adding, so each non-empty response replaces the page instead of
            // appending to it.
            leavesAdapter.clearLeaves();
            leavesAdapter.addLeaves(leaves);
            // Setting the adapter here is what first attaches it to the list.
            mRecyclerLeaveSummary.setAdapter(leavesAdapter);
            leavesAdapter.notifyDataSetChanged();

            mTxtEmpty.setVisibility(View.GONE);
            mRecyclerLeaveSummary.setVisibility(View.VISIBLE);
        } else {
            mTxtEmpty.setVisibility(View.VISIBLE);
            mRecyclerLeaveSummary.setVisibility(View.GONE);
        }
    }

    private void requestEmailPermission(){
        // Request code 4 is the one onRequestPermissionsResult matches.
        requestPermissions(PermissionUtils.EMAIL_PERMISSION, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes other than 4 go to the superclass. When granted, the call to selectedEmail is
        // placed once the confirmation Snackbar is on screen; when refused, only a Snackbar is
        // shown.
        if (requestCode == 4) {
            if (PermissionUtils.isGranted(grantResults)) {
                Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        AppUtils.callNumber(getActivity(), selectedEmail);
                    }
                }).show();
            } else {
                Snackbar.make(mTxtEmpty, "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                                super.onDismissed(transientBottomBar, event);
                            }
                        }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
