/*
 * Shows a checkable list built from one of five server calls and hands the chosen ids back to the
 * screen that opened it. onCreate reads the launch extras, including a comma-separated id list
 * that seeds selectedStudentIds. It then picks a loader from the user type and the activityFrom
 * extra. Each loader posts a JSON body, turns the returned array into model objects, puts a Select
 * All row with id -1 first, checks the rows whose id is already stored, and hands the list to the
 * shared adapter. Row taps add or remove ids, with -1 standing for the whole list, and the back
 * key, the up arrow and the Done item each store the ids through AppPreferences and finish with
 * RESULT_OK.
 */
package com.cymetec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.adapter.StudentAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.common.Selectable;
import com.cymetec.model.Driver;
import com.cymetec.model.SchoolClass;
import com.cymetec.model.Student2;
import com.cymetec.model.TeacherProfile;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;

import base.listener.OnItemClickListener;
import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * onCreate looks up edtSearch, android.R.id.empty, headerbar and recyclerPreviousWork right after
 * super.onCreate, so the content view set up by BaseActivity must already contain all four by
 * then.
 */
public class StudentListActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate and null before that call, so nothing may touch it
     * earlier in the lifecycle.
     */
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    /**
     * Ids of the checked rows, kept as strings whatever kind of row is listed: student, class,
     * teacher or driver ids all go here, and "-1" stands for the Select All row. The launch extra
     * seeds it, row taps edit it, every loader reads it to restore check marks, and the exit paths
     * write it out.
     */
    private ArrayList<String> selectedStudentIds;
    /**
     * Shared by every loader and both search handlers; each loader replaces its items with a newly
     * built list whose first row is the Select All entry.
     */
    private StudentAdapter adapter;
    /**
     * Read from the launch extras and sent as TeacherClassId by the attendance loader; it stays 0
     * when no extras arrive.
     */
    private int teacherClassId;
    /**
     * Arrives in the "MMM dd,yyyy" form that loadAttendanceStudents parses, and stays null when no
     * extras arrive.
     */
    private String selectedDate;
    /**
     * Made visible when a loader receives an empty array or a search finds no name; the class and
     * driver loaders also hide it again on a non-empty result.
     */
    private TextView emptyView;
    /**
     * Created in onCreate and shown only when a request is about to be sent; each callback branch
     * of every loader dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * activityFrom picks which loader onCreate runs, compared without regard to case; subjectId is
     * only sent as SubjectId in the attendance request.
     */
    private String activityFrom, subjectId;
    /**
     * Backing list for both search handlers, Select All row included. Only loadAttendanceStudents
     * assigns it, so while any other list is shown it stays empty.
     */
    private ArrayList<Student2> students = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Joins the ids with a comma after each one, so ["12","15"] becomes "12,15," and no ids
        // gives an empty string; onOptionsItemSelected builds the same form.
        StringBuilder stringBuilder = new StringBuilder();
        if (selectedStudentIds.size() > 0) {
            for (String studentId : selectedStudentIds) {
                stringBuilder.append(studentId).append(",");
            }
        }
        // The back path passes the selection on only through AppPreferences; it sets RESULT_OK
        // without a data Intent.
        AppPreferences.setSelectedStudent(StudentListActivity.this, stringBuilder.toString());
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which leaves the content view in place, and before
        // edtSearch is styled and given listeners further down.
        ButterKnife.bind(StudentListActivity.this);
        // Toolbar setup depends on the base class reporting one, while the title calls further
        // down use getSupportActionBar() regardless.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(StudentListActivity.this, R.drawable.ic_up));
        }
        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        emptyView = (TextView) findViewById(android.R.id.empty);
        findViewById(R.id.headerbar).setVisibility(View.VISIBLE);
        // Starts empty so the tap handler and the exit paths always have a list, even when the
        // launch carries no id extra; the extra read below replaces it.
        selectedStudentIds = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerPreviousWork);
        // Tells RecyclerView that item changes do not alter its own size, so adapter updates skip
        // a full layout of the view itself.
        recyclerView.setHasFixedSize(true);
        adapter = new StudentAdapter(StudentListActivity.this);
        // Every row the adapter holds is a Selectable, so this one handler serves students,
        // classes, teachers and drivers alike. getId() returns a string, parsed to an int so the
        // header can be recognised by -1.
        adapter.setOnItemClickListener(new OnItemClickListener<Selectable>() {
            @Override
            public void onItemClick(View view, Selectable item) {
                int id = Integer.parseInt(item.getId());
                // The flag is read before it is changed, so a selected item means this tap
                // unchecks it and an unselected one means it checks it.
                if (item.isSelected()) {
                    // Unchecking Select All drops every stored id and clears the flag on every
                    // row, not only on the header.
                    if (id == -1) {
                        selectedStudentIds = new ArrayList<>();
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            ((Selectable) adapter.getItem(i)).setSelected(false);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // Traced for stored ids [-1, 7, 9] and a tap on row 7: removing "-1"
                        // leaves [7, 9], the loop finds 7 at index 0, removes it and stops,
                        // leaving [9].
                        selectedStudentIds.remove("-1");
                        if (selectedStudentIds.size() > 0) {
                            for (int i = 0; i < selectedStudentIds.size(); i++) {
                                // Deselecting any single row also clears the header's flag. Once
                                // one row is off, "all" no longer holds. The header's id itself
                                // is dropped from selectedStudentIds above.
                                if (((Selectable) adapter.getItem(0)).getId().equalsIgnoreCase("-1")) {
                                    ((Selectable) adapter.getItem(0)).setSelected(false);
                                }
                                // Ids are compared as strings because the list stores strings.
                                // Only the first match is removed before the loop breaks, so the
                                // list has to hold each id at most once for an uncheck to fully
                                // take effect.
                                if (String.valueOf(id).equalsIgnoreCase(String.valueOf(selectedStudentIds.get(i)))) {
                                    item.setSelected(false);
                                    selectedStudentIds.remove(i);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Selecting "Select All" appends the id of every row, "-1" included. Ids that
                    // were already stored are skipped, so the list holds no duplicates.
                    if (id == -1) {
                        // Traced for rows -1, 7 and 9 with [9] already stored: "-1" and "7" are
                        // appended, giving [9, -1, 7], and all three rows end up checked.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            String rowId = String.valueOf(((Selectable) adapter.getItem(i)).getId());
                            if (!selectedStudentIds.contains(rowId)) {
                                selectedStudentIds.add(rowId);
                            }
                            ((Selectable) adapter.getItem(i)).setSelected(true);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Checking a single row stores only its own id; the header's flag and "-1"
                        // stay as they were, even when this tap leaves every row checked.
                        selectedStudentIds.add(String.valueOf(id));
                        item.setSelected(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Plain vertical list that is not reversed; the adapter set next is the same instance
        // every loader fills.
        recyclerView.setLayoutManager(new LinearLayoutManager(StudentListActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Without extras every field keeps its default, so teacherClassId is 0 and selectedDate,
        // activityFrom and subjectId are null.
        if (getIntent().getExtras() != null) {
            Bundle getBundle = getIntent().getExtras();
            teacherClassId = getBundle.getInt("mountcarmel.intent.extra.TEACHER_CLASS_ID");
            selectedDate = getBundle.getString("mountcarmel.intent.extra.SELECTED_DATE");
            if (getBundle.containsKey("mountcarmel.intent.extra.STUDENT_LIST")) {
                // The id extra is a single comma-separated string. String.split drops trailing
                // empty pieces, so "7,9," and "7,9" both give [7, 9], which lets the
                // comma-terminated form written on exit be read back unchanged.
                selectedStudentIds = new ArrayList<>(Arrays.asList(getBundle.getString("mountcarmel.intent.extra.STUDENT_LIST").split(",")));
            }
            if (getBundle.containsKey("extra_activity_from"))
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            if (getBundle.containsKey("mountcarmel.intent.extra.SUBID"))
                subjectId = getIntent().getExtras().getString("mountcarmel.intent.extra.SUBID");
        }
        // Created before any loader starts, so the callbacks always find a dialog to dismiss.
        loadingDialog = new LoadingDialog(StudentListActivity.this, "Please wait...");
        // Default title, replaced below by the class, teacher, driver and boarder branches and
        // left as is for the attendance list.
        getSupportActionBar().setTitle(AppUtils.capitalize("Students"));
        // Without a network only a toast is shown: no request is sent, the dialog stays hidden and
        // the list stays empty.
        if (NetworkUtils.isNetworkAvailable(StudentListActivity.this)) {
            loadingDialog.show();
            // User type 1 can open any of the five lists, chosen by activityFrom; every other user
            // type gets the class list when activityFrom is Class Coordinator and the attendance
            // list otherwise.
            if (AppPreferences.getUserTypeId(StudentListActivity.this) == 1) {
                if (AppPreferences.getUserTypeId(StudentListActivity.this) == 1) {
                    if (activityFrom.equalsIgnoreCase("class")) {
                        loadClasses();
                        getSupportActionBar().setTitle("Class");
                    } else if (activityFrom.equalsIgnoreCase("teacher")) {
                        loadTeachers();
                        getSupportActionBar().setTitle("Teachers");
                    } else if (activityFrom.equalsIgnoreCase("driver")) {
                        loadDrivers();
                        getSupportActionBar().setTitle("Drivers");
                    } else if (activityFrom.equalsIgnoreCase("boarder")) {
                        loadBoarders();
                        getSupportActionBar().setTitle("Boarder");
                    } else {
                        // The search box is made visible only on the two attendance paths, the
                        // only loader whose rows land in the students field the search reads.
                        edtSearch.setVisibility(View.VISIBLE);
                        loadAttendanceStudents();
                    }
                }
            } else {
                if (activityFrom.equalsIgnoreCase("Class Coordinator")) {
                    getSupportActionBar().setTitle("Class");
                    loadClasses();
                } else {
                    edtSearch.setVisibility(View.VISIBLE);
                    loadAttendanceStudents();
                }
            }

        } else {
            Toast.makeText(StudentListActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // Pressing the keyboard's search action filters students by a case-insensitive substring
        // of each name. Returning true consumes that action; any other action returns false and
        // keeps its default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student2> searchList = new ArrayList<>();
                    // Nothing is filtered until loadAttendanceStudents has filled students. The
                    // Select All row lives in students like any other row, so a query such as
                    // "all" keeps it among the results.
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            if (students.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                searchList.add(students.get(i));
                            }
                        }
                        adapter.setClearItems(true);
                        // When no name matches, only the empty view is changed; setItems is not
                        // called with the empty result.
                        if (searchList.size() > 0) {
                            adapter.setItems(searchList);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
                return false;
            }

        });

        // Filters on every keystroke by the same case-insensitive name rule the search action
        // uses, so results follow the text as it is typed.
        edtSearch.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query builds a new result list from students each time, so every
                // change filters the full list rather than the previous result.
                if (s.length() > 0) {
                    ArrayList<Student2> searchList = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            if (students.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                searchList.add(students.get(i));
                            }
                        }
                        adapter.setClearItems(true);
                        if (searchList.size() > 0) {
                            adapter.setItems(searchList);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Clearing the text puts the whole students list back into the adapter, Select
                    // All row included.
                    adapter.setClearItems(true);
                    adapter.setItems(students);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the Done action that onOptionsItemSelected matches; it is always shown in
        // the action bar, with its text where space allows.
        menu.add(Menu.NONE, 1, 1, R.string.action_done)
                .setIcon(R.drawable.ic_done)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    /**
     * Leaves the menu as onCreateOptionsMenu built it; returning true keeps it displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Built before the switch so the up arrow and Done store the same comma-terminated string
        // that onBackPressed writes.
        StringBuilder stringBuilder = new StringBuilder();
        if (selectedStudentIds.size() > 0) {
            for (String studentId : selectedStudentIds) {
                stringBuilder.append(studentId).append(",");
            }
        }
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow stores the ids and sets RESULT_OK without a data Intent, as the
                // back key does.
                AppPreferences.setSelectedStudent(StudentListActivity.this, stringBuilder.toString());
                setResult(RESULT_OK);
                break;
            }
            case 1: {
                AppPreferences.setSelectedStudent(StudentListActivity.this, stringBuilder.toString());
                Intent intent = new Intent();
                // Done is the only exit path that also returns the ids in the result Intent, as
                // the ArrayList itself rather than the joined string.
                intent.putExtra("mountcarmel.intent.extra.STUDENT_LIST", selectedStudentIds);
                setResult(RESULT_OK, intent);
                break;
            }
            default: {
                // Items this screen does not handle go to the base class and return before
                // finish(), so the screen stays open.
                return super.onOptionsItemSelected(item);
            }
        }
        // Reached only from the up arrow and Done, since the default case returns first.
        finish();
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_list;
    }


    /*Mark For Attendance*/
    protected void loadAttendanceStudents() {
        // Any exception thrown while building or sending the request is caught and printed, and in
        // that case no callback runs to dismiss the dialog.
        try {
            // Parses the "MMM dd,yyyy" form the date arrives in and re-emits it as "MM/dd/yyyy"
            // for the AttendanceDateTime field.
            String formattedDate = DateUtils.formatDate("MM/dd/yyyy", DateUtils.parseDate("MMM dd,yyyy", selectedDate));

            // Request body for the attendance list: the stored DbCon value, the reformatted date,
            // teacherClassId and subjectId.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbCon(StudentListActivity.this));
            jsonObject.addProperty("AttendanceDateTime", formattedDate);
            jsonObject.addProperty("TeacherClassId", teacherClassId);
            jsonObject.addProperty("SubjectId", subjectId);

            // enqueue sends the call off the main thread and Retrofit on Android delivers both
            // callbacks on the main thread, so they may update views and the adapter directly.
            ApiClient.getInstance(StudentListActivity.this)
                    .getBaseService()
                    .studentsOfClassExtnV1(AppUtils.getRequestHeaders(StudentListActivity.this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // A success status fills the list, any other status shows the server's
                            // Message, and an unsuccessful HTTP response or an empty body shows
                            // response.message(). The dialog is dismissed after all three
                            // branches.
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null Students entry leaves both the adapter and the
                                    // students field as they were.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        assert response.body() != null;
                                        JsonArray studentArray = response.body().getAsJsonArray("Students");
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        // Replaces the students field, so from here on search runs
                                        // over this load's rows.
                                        students = new ArrayList<>();
                                        if (studentArray.size() > 0) {

                                            // The header starts checked only when "-1" is among
                                            // the stored ids, for example when the previous visit
                                            // ended with Select All on.
                                            boolean isSelect = false;
                                            for (int i = 0; i < selectedStudentIds.size(); i++) {
                                                if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                                    isSelect = true;
                                                    break;
                                                }
                                            }

                                            Student2 selectAllStudent = new Student2();
                                            selectAllStudent.setAdmNo("Select All");
                                            selectAllStudent.setName("Select All");
                                            selectAllStudent.setStudentId(-1);
                                            selectAllStudent.setSelected(isSelect);
                                            students.add(selectAllStudent);

                                            // every student starts from false
                                            isSelect = false;
                                            for (int i = 0; i < studentArray.size(); i++) {
                                                // isSelect is reset before the first pass and
                                                // cleared at the end of each pass, so no student
                                                // inherits the header's state.
                                                Student2 student = gson.fromJson(studentArray.get(i).getAsJsonObject(), Student2.class);
                                                // Traced for stored ids [-1, 7]: the header starts
                                                // checked, student 7 is checked and student 9 is
                                                // not, since each student is matched on its own id
                                                // as a string.
                                                for (int j = 0; j < selectedStudentIds.size(); j++) {
                                                    if (String.valueOf(student.getStudentId()).equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                        isSelect = true;
                                                        break;
                                                    }
                                                }
                                                student.setSelected(isSelect);
                                                students.add(student);
                                                // Clearing isSelect here means each student is
                                                // matched on its own id only.
                                                isSelect = false;
                                            }

                                            // The adapter receives the same list object the
                                            // students field now holds.
                                            adapter.setItems(students);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // With an empty array the empty view is shown and
                                            // students stays empty, not even holding the Select
                                            // All row.
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable e) {
                            // Reached when the call could not be completed or its response could
                            // not be read; only a toast is shown and the list keeps whatever it
                            // held.
                            Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the attendance request, this body carries only DbCon and Id.
     */
    protected void loadClasses() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbCon(StudentListActivity.this));
            // User type 3 with isCod set sends its own stored id; every other case sends -1.
            if (AppPreferences.getUserTypeId(StudentListActivity.this) == 3 && AppPreferences.isCod(StudentListActivity.this)) {
                jsonObject.addProperty("Id", AppPreferences.getId(StudentListActivity.this));
            } else {
                jsonObject.addProperty("Id", -1);
            }
            ApiClient.getInstance(StudentListActivity.this)
                    .getBaseService()
                    .getAllClasses(AppUtils.getRequestHeaders(StudentListActivity.this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        // Rows are built from the Classes array, so the stored ids
                                        // compared below are class ids even though they share
                                        // selectedStudentIds.
                                        JsonArray classes = response.body().getAsJsonArray("Classes");
                                        ArrayList<SchoolClass> studentClass = new ArrayList<>();
                                        if (classes.size() > 0) {
                                            Gson gson = new GsonBuilder()
                                                    .serializeNulls()
                                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                    .create();

                                            // Same header rule as the other loaders: checked only
                                            // when "-1" is stored.
                                            boolean isSelect = false;
                                            for (int i = 0; i < selectedStudentIds.size(); i++) {
                                                if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                                    isSelect = true;
                                                    break;
                                                }
                                            }

                                            SchoolClass selectAllClass = new SchoolClass();
                                            selectAllClass.setName("Select All");
                                            selectAllClass.setClassId(-1);
                                            selectAllClass.setSelected(isSelect);
                                            studentClass.add(selectAllClass);

                                            for (int i = 0; i < classes.size(); i++) {
                                                SchoolClass schoolClass = gson.fromJson(classes.get(i).getAsJsonObject(), SchoolClass.class);
                                                // selectFlag is declared anew for each class, so a
                                                // match on one class never carries over to the next.
                                                boolean selectFlag = false;
                                                for (int j = 0; j < selectedStudentIds.size(); j++) {
                                                    if (String.valueOf(schoolClass.getClassId()).equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                        selectFlag = true;
                                                        break;
                                                    }
                                                }
                                                schoolClass.setSelected(selectFlag);
                                                studentClass.add(schoolClass);
                                            }
                                            // Hidden here on a non-empty result, so an earlier
                                            // empty state does not remain over the filled list.
                                            emptyView.setVisibility(View.GONE);
                                            adapter.setItems(studentClass);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                        // Each branch of this callback dismisses the dialog
                                        // itself, before its toast, rather than once at the end.
                                        if (loadingDialog != null) {
                                            loadingDialog.dismissDialog(StudentListActivity.this);
                                        }
                                    } else {
                                        if (loadingDialog != null) {
                                            loadingDialog.dismissDialog(StudentListActivity.this);
                                        }
                                        Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismissDialog(StudentListActivity.this);
                                    }
                                    Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissDialog(StudentListActivity.this);
                                }
                                Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable e) {
                            // A failed call dismisses the dialog before showing the same
                            // not-responding toast the other loaders use.
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                            Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teacher list request; the body carries only DbCon.
     */
    protected void loadTeachers() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbCon(StudentListActivity.this));
            ApiClient.getInstance(StudentListActivity.this)
                    .getBaseService()
                    .getAllTeachers(AppUtils.getRequestHeaders(StudentListActivity.this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // As with students, a JSON null Teachers entry leaves the
                                    // adapter unchanged, though the dialog is still dismissed
                                    // below.
                                    if (!response.body().get("Teachers").isJsonNull()) {
                                        assert response.body() != null;
                                        JsonArray teachers = response.body().getAsJsonArray("Teachers");
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        ArrayList<TeacherProfile> teacherList = new ArrayList<>();
                                        if (teachers.size() > 0) {

                                            boolean isSelect = false;
                                            for (int i = 0; i < selectedStudentIds.size(); i++) {
                                                if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                                    isSelect = true;
                                                    break;
                                                }
                                            }

                                            TeacherProfile selectAllTeacher = new TeacherProfile();
                                            selectAllTeacher.setName("Select All");
                                            // Teacher ids are set as strings here, and
                                            // String.valueOf in the loop below keeps the
                                            // comparison string to string, so "-1" and the stored
                                            // ids match directly.
                                            selectAllTeacher.setTeacherId("-1");
                                            selectAllTeacher.setSelected(isSelect);
                                            teacherList.add(selectAllTeacher);

                                            for (int i = 0; i < teachers.size(); i++) {
                                                TeacherProfile teacher = gson.fromJson(teachers.get(i).getAsJsonObject(), TeacherProfile.class);
                                                // A fresh flag per teacher, so only teachers whose
                                                // own id is stored are checked.
                                                boolean selectFlag = false;
                                                for (int j = 0; j < selectedStudentIds.size(); j++) {
                                                    if (String.valueOf(teacher.getTeacherId()).equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                        selectFlag = true;
                                                        break;
                                                    }
                                                }
                                                teacher.setSelected(selectFlag);
                                                teacherList.add(teacher);
                                            }
                                            // The teacher rows go only to the adapter; students is
                                            // untouched, so the search handlers do not cover
                                            // teachers.
                                            adapter.setItems(teacherList);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable e) {
                            Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Driver list request; the body carries only DbCon, and the request is built outside any try
     * block.
     */
    protected void loadDrivers() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(StudentListActivity.this));

        ApiClient.getInstance(StudentListActivity.this)
                .getBaseService()
                .getAllDrivers(AppUtils.getRequestHeaders(StudentListActivity.this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // Drivers is read without a JSON null check, and the header
                                    // row is only built when the array has entries.
                                    JsonArray drivers = response.body().getAsJsonArray("Drivers");
                                    if (drivers.size() > 0) {
                                        ArrayList<Driver> driverList = new ArrayList<>();
                                        boolean isSelect = false;
                                        for (int i = 0; i < selectedStudentIds.size(); i++) {
                                            if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                                isSelect = true;
                                                break;
                                            }
                                        }
                                        // The header follows the same rule as in the other
                                        // loaders: checked only when "-1" is stored.
                                        Driver selectAllDriver = new Driver();
                                        selectAllDriver.setName("Select All");
                                        selectAllDriver.setDriverId(-1);
                                        selectAllDriver.setSelected(isSelect);
                                        driverList.add(selectAllDriver);

                                        // The Gson instance is built after the header row here,
                                        // but before the first driver is parsed, which is all the
                                        // loop needs.
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        for (int i = 0; i < drivers.size(); i++) {
                                            Driver driver = gson.fromJson(drivers.get(i).getAsJsonObject(), Driver.class);
                                            boolean selectFlag = false;
                                            for (int j = 0; j < selectedStudentIds.size(); j++) {
                                                // Driver ids are compared as strings against the
                                                // stored ids, the same way every other loader
                                                // restores its check marks.
                                                if (String.valueOf(driver.getDriverId()).equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                    selectFlag = true;
                                                    break;
                                                }
                                            }
                                            driver.setSelected(selectFlag);
                                            driverList.add(driver);
                                        }
                                        // A non-empty result hides the empty view before the
                                        // driver rows go to the adapter.
                                        emptyView.setVisibility(View.GONE);
                                        adapter.setItems(driverList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                    if (loadingDialog != null) {
                                        loadingDialog.dismissDialog(StudentListActivity.this);
                                    }
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismissDialog(StudentListActivity.this);
                                    }
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissDialog(StudentListActivity.this);
                                }
                                Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                            Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable e) {
                        // A failed call dismisses the dialog first, then shows the not-responding
                        // toast.
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog(StudentListActivity.this);
                        }
                        Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Boarder list request; the body carries only DbCon, with no date, class or subject fields.
     */
    protected void loadBoarders() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbCon(StudentListActivity.this));
            ApiClient.getInstance(StudentListActivity.this)
                    .getBaseService()
                    .getBoarderStudents(AppUtils.getRequestHeaders(StudentListActivity.this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null Students entry leaves the adapter unchanged, as
                                    // in the attendance loader.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        assert response.body() != null;
                                        JsonArray studentArray = response.body().getAsJsonArray("Students");
                                        Gson gson = new GsonBuilder()
                                                .serializeNulls()
                                                .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                                .create();
                                        // Built as a local list, so the students field and with it
                                        // the search handlers keep the attendance rows, if any,
                                        // rather than the boarders.
                                        ArrayList<Student2> studentsList = new ArrayList<>();
                                        if (studentArray.size() > 0) {

                                            boolean isSelect = false;
                                            for (int i = 0; i < selectedStudentIds.size(); i++) {
                                                if (String.valueOf(-1).equalsIgnoreCase(selectedStudentIds.get(i))) {
                                                    isSelect = true;
                                                    break;
                                                }
                                            }

                                            // The header row is built the same way as in
                                            // loadAttendanceStudents, with id -1 and "Select All"
                                            // as both admission number and name.
                                            Student2 selectAllStudent = new Student2();
                                            selectAllStudent.setAdmNo("Select All");
                                            selectAllStudent.setName("Select All");
                                            selectAllStudent.setStudentId(-1);
                                            selectAllStudent.setSelected(isSelect);
                                            studentsList.add(selectAllStudent);
                                            for (int i = 0; i < studentArray.size(); i++) {
                                                Student2 student = gson.fromJson(studentArray.get(i).getAsJsonObject(), Student2.class);
                                                // Boarders use a fresh flag per row.
                                                boolean selectFlag = false;
                                                for (int j = 0; j < selectedStudentIds.size(); j++) {
                                                    if (String.valueOf(student.getStudentId()).equalsIgnoreCase(selectedStudentIds.get(j))) {
                                                        selectFlag = true;
                                                        break;
                                                    }
                                                }
                                                student.setSelected(selectFlag);
                                                studentsList.add(student);
                                            }
                                            // The boarder rows replace whatever the adapter held.
                                            adapter.setItems(studentsList);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    Toast.makeText(StudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            // Dismissed after every branch of the response, as in the attendance
                            // and teacher loaders.
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable e) {
                            Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismissDialog(StudentListActivity.this);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog still showing when the activity is destroyed would leave its window attached to a
     * finished activity, so it is dismissed here when a load has not completed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
