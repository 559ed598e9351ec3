/*
 * Shows a class's students in a list and lets the user sort them, filter them by name and open
 * screens for any one student. The list comes either ready-made from the fragment arguments or
 * from the server through loadStudents. onCreateView wires it all together: it builds the adapter,
 * whose action listener turns each tap into an activity launch or a phone call, and it hooks up
 * the search field. The full list lives in students. Search and sorting by name only refill the
 * adapter from it, while sorting by roll number fetches the list again. Calling a student without
 * the call permission goes through a permission request, and onRequestPermissionsResult then dials
 * selectedStudent.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.cymetec.R;
import com.cymetec.adapter.AllStudentAdapterNew;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.model.InfoItem;
import com.cymetec.model.Student2;
import com.cymetec.dialog.SortStudentDialog;
import com.cymetec.ui.AdminEasyFeeDetailsActivity;
import com.cymetec.ui.FeeDetailsActivity;
import com.cymetec.ui.FragmentHolderActivity;
import com.cymetec.ui.GalleryActivity;
import com.cymetec.ui.LeaveApplicationsActivity;
import com.cymetec.ui.OutpassActivity;
import com.cymetec.ui.PerformanceActivity;
import com.cymetec.ui.ProfileActivityNew;
import com.cymetec.ui.widget.OptionsDialog;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StudentListFragment extends BaseFragment {
    /**
     * Set in onAttach and cleared in onDetach. Network callbacks check it for null to tell that
     * the fragment is gone.
     */
    private Context context;
    /**
     * These view fields are filled in by StudentListFragment_ViewBinding, which looks up each view
     * by its id in the inflated layout. They are null until then.
     */
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * Shows either the whole students list or a filtered copy of it. Its content is always rebuilt
     * by clearStudents followed by addStudents.
     */
    private AllStudentAdapterNew studentAdapter;
    private int classId;
    /**
     * Full, unfiltered list. Search builds new lists from it, sorting by name reorders it in
     * place, and a roll-number sort replaces it with a new server result. It is null until a list
     * arrives.
     */
    private ArrayList<Student2> students;
    /**
     * Switched off when the list comes from the arguments, which hides the info icon in the
     * options menu.
     */
    private boolean infoMenuEnabled = true;

    private LoadingDialog progressDialog;
    /**
     * The student whose action was tapped last. It is kept so that a call can still be placed
     * after the permission dialog returns.
     */
    private Student2 selectedStudent;
    /**
     * 1 means roll-number order and 2 means name order. It is handed to the sort dialog each time
     * the dialog opens.
     */
    private int sortMode = 1;
    /**
     * Sent to the server as SortBy. A request is only made for the RollNo choice, which first sets
     * this value back to "RollNo".
     */
    private String sortBy = "RollNo";

    /**
     * The binding class attaches this to the floating button through a debouncing listener.
     */
    @OnClick(R.id.fab)
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            showSortDialog();
        }
    }

    /**
     * The dialog's listener sorts locally for "Name" and asks the server again for "RollNo". Any
     * other key matches no case and changes nothing.
     */
    private void showSortDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        new SortStudentDialog(sortMode, new SortStudentDialog.SortListener() {
            @Override
            public void onSortSelected(String sortKey) {
                switch (sortKey) {
                    case "Name":
                        // With no list loaded there is nothing to sort, and the choice is not kept.
                        if (students == null)
                            break;
                        sortBy = sortKey;
                        sortMode = 2;
                        // Sorts by name and ignores case, because both names are lowercased before
                        // compareTo. For example, "anita" comes before "Bala".
                        Collections.sort(students, new Comparator<Student2>() {
                            public int compareByName(Student2 st1, Student2 st2) {
                                String str1 = st1.getName().toLowerCase();
                                String str2 = st2.getName().toLowerCase();
                                return str1.compareTo(str2);
                            }

                            @Override
                            public int compare(Student2 o1, Student2 o2) {
                                return compareByName(o1, o2);
                            }
                        });
                        // Refills the adapter with the whole reordered list.
                        studentAdapter.clearStudents();
                        studentAdapter.addStudents(students);
                        break;
                    case "RollNo":
                        sortMode = 1;
                        sortBy = sortKey;
                        loadStudents();
                        break;
                }
            }
        }).show(fm, "");
    }

    /**
     * Builds the JSON request body and enqueues the call. The callbacks run later, after the
     * caller has shown progressDialog, and every path that still finds a context dismisses it.
     */
    private void loadStudents() {
        try {
            JsonObject jsonObject = new JsonObject();

            // DbCon comes from stored preferences and ClassId from the arguments (0 when there are
            // none). SortBy is the current choice, and SubjectId is -1 in every request made here.
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(context));
            jsonObject.addProperty("ClassId", this.classId);
            jsonObject.addProperty("SortBy", sortBy);
            jsonObject.addProperty("SubjectId", -1);
            ApiClient.getInstance(context)
                    .getBaseService()
                    .getClassSubjectwiseStudents(AppUtils.getRequestHeaders(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The fragment was detached while the call was running, so no toast or
                            // list update is tried.
                            if (context == null)
                                return;
                            if (response.isSuccessful() && response.body() != null) {
                                // The Status check ignores case, so "success" passes as well. Any
                                // other status shows the server's Message text instead.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // If Students is JSON null, the list and the empty text are
                                    // left as they were, and only the dialog is dismissed.
                                    if (!response.body()
                                            .get("Students")
                                            .isJsonNull()) {
                                        JsonArray achievementArray = response.body()
                                                .getAsJsonArray("Students");
                                        // The registered adapter handles primitive boolean fields
                                        // when each Student2 is read. serializeNulls only affects
                                        // writing JSON.
                                        Gson gson = new GsonBuilder().serializeNulls().
                                                registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        // The old list is replaced even when the new array is
                                        // empty, so a later search then finds nothing.
                                        students = new ArrayList<>();
                                        if (achievementArray.size() > 0) {
                                            for (int i = 0; i < achievementArray.size(); i++) {
                                                JsonObject achievementObject = achievementArray.
                                                        get(i).getAsJsonObject();
                                                Student2 student = gson.fromJson(
                                                        achievementObject, Student2.class);
                                                // Every parsed student is marked active, whatever
                                                // the JSON held.
                                                student.setActive(true);
                                                students.add(student);
                                            }
                                            studentAdapter.clearStudents();
                                            studentAdapter.addStudents(students);
                                            studentAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty array only shows the empty text. The
                                            // adapter is not cleared on this path.
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    String message = response.body().get("Message").getAsString();
                                    Toast.makeText(context, message,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // HTTP errors or a missing body show the response's status
                                // message.
                                Toast.makeText(context, response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Runs after every handled outcome: success, server error message or
                            // HTTP error.
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call,
                                      Throwable error) {
                            if (context == null)
                                return;
                            // Network and parse failures both end up here and show the same
                            // not-responding toast.
                            Toast.makeText(context,
                                    StudentListFragment.this.getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with other screens, so the time list and the date are hidden here
        // and the search field and sort button are shown.
        View rootView = inflater.inflate(R.layout.activity_all_teacher_timetable,
                container, false);
        bindViews(rootView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        AppUtils.setEditTextIcon(edtSearch, R.drawable.
                ic_search_black_24dp, getActivity());
        // With no arguments, classId stays 0.
        if (getArguments() != null) {
            classId = getArguments().getInt("mountcarmel.intent.extra.CLASS_ID");
        }
        mRecyclerView.setHasFixedSize(true);
        // For btn_dot, position picks one of the options 1 to 7. Any other value leaves intent
        // null and opens nothing.
        studentAdapter = new AllStudentAdapterNew(new AllStudentAdapterNew.StudentActionListener() {
            @Override
            public void onAction(View view, Student2 item, int position) {
                // Stored first so that the permission flow can still reach this student later.
                selectedStudent = item;
                Bundle bundle = null;
                Intent intent = null;
                // Action buttons open their screens; a click anywhere else opens the profile.
                switch (view.getId()) {
                    default:
                        // The profile screen gets the student id, the class id and the Student2
                        // object itself.
                        intent =
                                new Intent(getActivity(), ProfileActivityNew.class)
                                        .putExtra("mountcarmel.intent.extra.STUDENT_ID", item.getStudentId())
                                        .putExtra("mountcarmel.intent.extra.CLASS_ID", classId)
                                        .putExtra("mountcarmel.intent.extra.diary_item", item);
                        break;
                    case R.id.btn_dot:
                        switch (position) {
                            // Performance screen for this student and class. The student's name is
                            // passed under the CLASS_NAME key.
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", item.getStudentId());
                                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", classId);
                                bundle.putString("extra_activity_from",
                                        "ParentPerformance");
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getName());
                                break;
                            // Gallery for this student, passed as an ID together with the entity
                            // type "Student".
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                bundle.putString("extra_activity_from",
                                        "GalleryAdmin");
                                bundle.putInt("mountcarmel.intent.extra.ID", item.getStudentId());
                                bundle.putString("extra_entity_for",
                                        "Student");
                                bundle.putString("mountcarmel.intent.extra.name", item.getName());
                                break;
                            // Warning cards, shown inside the fragment host. Here STUDENT_ID is
                            // put in as a String, while the performance screen gets an int.
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, FragmentHolderActivity.class);
                                bundle.putString("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                bundle.putString("mountcarmel.intent.extra.STUDENT_ID", String.valueOf(item.getStudentId()));
                                bundle.putString("mountcarmel.intent.extra.CALL_FROM", "Dashboard");
                                break;

                            case 4:
                                // When the leave module is off, a toast is shown instead and the
                                // method returns at once.
                                if (AppPreferences.isLeaveModuleEnabled(getContext())) {
                                    bundle = new Bundle();

                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", item.getStudentId());
                                    bundle.putString("mountcarmel.intent.extra.CALL_FROM", "StudentLeaves");
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case 5:
                                bundle = new Bundle();

                                // The stored IsEasyFee flag chooses between the two fee screens.
                                // Both get the student's admission number.
                                SchoolDbWriter schoolDbWriter = new SchoolDbWriter();
                                if (schoolDbWriter.isEasyFeeEnabled(context, "IsEasyFee")) {
                                    intent = new Intent(context, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent = new Intent(context, FeeDetailsActivity.class);
                                }
                                bundle.putString("mountcarmel.intent.extra.Student Admission Code", item.getAdmNo());
                                break;

                            case 6:
                                // Same permission flow as for the phone icon below.
                                if (!PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                    if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                        Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                                Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        requestCallPermission();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        requestCallPermission();
                                    }

                                } else {
                                    AppUtils.callNumber(getActivity(), selectedStudent.getContactNo());
                                }
                                break;

                            case 7:
                                // This option builds no bundle, so its extras go straight onto the
                                // intent, with STUDENT_ID as a String.
                                intent = new Intent(getActivity(), OutpassActivity.class)
                                        .putExtra(
                                                "mountcarmel.intent.extra.STUDENT_ID",
                                                String.valueOf(item.getStudentId()))
                                        .putExtra(
                                                "mountcarmel.intent.extra.CALL_FROM",
                                                "Student");
                                break;
                        }
                        break;
                    // Homework, attendance and notices each open the fragment host with a fragment
                    // tag and the student's name.
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("mountcarmel.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", item.getStudentId());
                        bundle.putString("mountcarmel.intent.extra.name", item.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;


                    case R.id.imgPhone:
                        // Without the call permission, a rationale Snackbar may come first. Either
                        // way, the result arrives in onRequestPermissionsResult, which dials
                        // selectedStudent. With the permission already held, the number is called
                        // at once.
                        if (!PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        })
                                        .show();
                            } else {
                                requestCallPermission();
                            }
                        } else {
                            AppUtils.callNumber(getActivity(), selectedStudent.getContactNo());
                        }
                        break;
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("mountcarmel.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", item.getStudentId());
                        bundle.putString("mountcarmel.intent.extra.name", item.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;

                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("mountcarmel.intent.extra.frag_tag", "PreviousNoticeFragment");
                        // Notices are looked up by the parent's id, not the student's.
                        bundle.putString("mountcarmel.intent.extra.PARENT_ID", item.getParentId());
                        bundle.putString("mountcarmel.intent.extra.name", item.getName());
                        break;
                }
                // The phone actions and unmatched options leave intent null, so nothing starts.
                // When a bundle was built, it is merged into the intent's extras.
                if (intent != null)
                    startActivity(bundle != null ? intent.putExtras(bundle) : intent);
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(studentAdapter);
        // Created once per view. Both the loadStudents callbacks and onDestroyView dismiss it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        // A list passed in the arguments skips the network entirely. The info icon is removed by
        // rebuilding the options menu.
        if (getArguments() != null && getArguments().containsKey("mountcarmel.intent.extra.diary_item")) {
            infoMenuEnabled = false;
            students = getArguments().getParcelableArrayList("mountcarmel.intent.extra.diary_item");
            if (students.size() > 0) {
                studentAdapter.addStudents(students);
                studentAdapter.notifyDataSetChanged();
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
            getActivity().invalidateOptionsMenu();
        } else {
            // The dialog is shown before the network check, and the no-network path dismisses it
            // again with its toast.
            progressDialog.show();
            if (NetworkUtils.isNetworkAvailable(context))
                loadStudents();
            else {
                progressDialog.dismissDialog(context);
                Toast.makeText(context, getString
                        (R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

        // The keyboard's search action filters by the field's current text. Empty text matches
        // every name, because contains("") is true. Only the search action is reported as handled,
        // so other actions get the default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student2> searchedStudnet = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            // Case-insensitive substring match. For example, "an" keeps both
                            // "Anita" and "Rohan".
                            if (students.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase()))
                                searchedStudnet.add(students.get(i));
                        }
                        studentAdapter.clearStudents();
                        if (searchedStudnet.size() > 0) {
                            studentAdapter.addStudents(searchedStudnet);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Filters as the user types, using the same name match as the search action.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters the list, and clearing the field restores the full list.
                if (s.length() > 0) {
                    ArrayList<Student2> searchedStudnet = new ArrayList<>();
                    // If no students are loaded yet, typing changes nothing.
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            if (students.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()))
                                searchedStudnet.add(students.get(i));
                        }
                        studentAdapter.clearStudents();
                        if (searchedStudnet.size() > 0) {
                            studentAdapter.addStudents(searchedStudnet);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    studentAdapter.clearStudents();
                    // A rebuilt screen restores the empty search text before its students come.
                    if (students != null)
                        studentAdapter.addStudents(students);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, dialogs and the network callbacks.
        this.context = context;
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The info icon, with item id 1, appears only for user type 1 and only when the list was
        // not passed in.
        if ((AppPreferences.getUserType(context) == 1) && infoMenuEnabled)
            menu.add(Menu.NONE, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * onRequestPermissionsResult checks for request code 4 to recognise this request.
     */
    private void requestCallPermission() {
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);

    }

    /**
     * Removes colons and trims, then keeps the part before the first comma. For example, "
     * 9876543210,9123456789 " dials "tel:9876543210". ACTION_CALL places the call directly, so the
     * permission has to be granted first.
     */
    public void callPhone(Student2 diary) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String phone = diary.getContactNo().replace(":", "").trim();
        if (phone.contains(","))
            phone = phone.split(",")[0];
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 1 is the info icon. It opens an options dialog with Attendance and Notice entries,
        // each with an icon and a colour string. The selection is still passed on to the
        // superclass.
        if (item.getItemId() == 1) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            ArrayList<InfoItem> infoItems = new ArrayList<>();
            infoItems.add(new InfoItem(R.drawable.attendance, "Attendance", "#FA8072"));
            infoItems.add(new InfoItem(R.drawable.notice, "Notice", "#97afc3"));
            OptionsDialog dialog = new OptionsDialog(context, infoItems);
            dialog.show(fm, "");


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        super.onCreate(bundle);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The context is cleared on detach, so late network callbacks see it null and do nothing.
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if it is still showing when the view goes away, for example while a
        // request is still running.
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 4 is handled here. Other codes go to the superclass.
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // The call is placed from onShown, so it happens once the confirmation Snackbar
                // appears, using the student stored when the action was tapped.
                Snackbar.make(mTxtEmpty, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                callPhone(selectedStudent);
                            }
                        })
                        .show();
            } else {
                // A refusal only shows a message, and no call is made.
                Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG)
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
