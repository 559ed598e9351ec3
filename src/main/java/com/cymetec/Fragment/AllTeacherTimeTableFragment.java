/*
 * Shows one class's timetable for a single weekday, picked from a seven-day strip. It loads the
 * whole week's entries from a server and filters them on the device. onCreateView reads the class
 * id and mode from the arguments, starts at today, and then setupRecyclerViews starts
 * loadTimeTable and loadClasses. Each successful timetable load stores every entry in
 * timeTableEntries and rebuilds the strip around selectedDate; setupDateStrip then calls
 * filterByDay, which picks that weekday's entries and sorts them by start time. The date picker,
 * strip taps and the class-selection button all feed back into this path, and the timetable rows
 * open other screens with extras taken from the tapped entry and the shown date.
 */
package com.cymetec.Fragment;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.network.NetworkUtils;
import base.ui.fragment.BaseFragment;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.R;
import com.cymetec.adapter.AdapterHorizontalList;
import com.cymetec.adapter.AdminTecherTimeTableAdapter;
import com.cymetec.adapter.BooleanTypeAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.dialog.ClassSelectDialog;
import com.cymetec.dialog.ClassTimetableDialog;
import com.cymetec.model.DayItem;
import com.cymetec.model.InfoItem;
import com.cymetec.model.SchoolClass;
import com.cymetec.model.TimetableEntry;
import com.cymetec.ui.AllTeacherTimeTableActivity;
import com.cymetec.ui.AttendanceActivity;
import com.cymetec.ui.DiaryActivity;
import com.cymetec.ui.GalleryActivity;
import com.cymetec.ui.HomeworkTabActivity;
import com.cymetec.ui.LeaveApplicationsActivity;
import com.cymetec.ui.NoticeTabActivity;
import com.cymetec.ui.PerformanceTabActivity;
import com.cymetec.ui.StudentWarningCardListActivity;
import com.cymetec.ui.SyllabusCoveredNextScreen;
import com.cymetec.ui.TeacherProfileActivity;
import com.cymetec.ui.widget.OptionsDialog;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;
import com.cymetec.utils.LoadingDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllTeacherTimeTableFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {
    public static String TAG = "AllTeacherTimeTableFragment";
    /**
     * Set in onAttach and cleared in onDestroy; the network callbacks test it for null so they do
     * no work after the fragment is destroyed.
     */
    private Context context;
    /**
     * Only onDateSet writes this calendar, so it holds the last date picked in the dialog together
     * with the time of day of the moment the fragment was created.
     */
    private final Calendar calendar = Calendar.getInstance();
    RecyclerView dateRecycler;
    RecyclerView timeTableRecycler;
    TextView emptyView;
    TextView dateView;
    /**
     * Today's date as "MMM dd, yyyy" text, fixed at view creation; each isToday value comes from a
     * case-insensitive comparison of this text with the date label.
     */
    String todayLabel;
    /**
     * True when the shown label equals todayLabel; it is sent as the DATE extra to the homework
     * and notice screens.
     */
    boolean isToday = false;
    /**
     * Switched off when the arguments hold the USER_TYPE key at all; it then chooses the student
     * endpoint and adds StudentId to the request.
     */
    private boolean isTeacherMode = true;
    /**
     * Read from the CLASS_ID argument, where a missing key gives 0, and replaced when a class is
     * picked from the dialog; it is sent as ClassId.
     */
    private int classId;

    /**
     * The day the strip is built around. It starts as the current moment and changes only inside
     * setupDateStrip, so timetable reloads return to the last day shown.
     */
    private Date selectedDate;
    private LoadingDialog loadingDialog;
    /**
     * Null until a loadClasses response succeeds; while it is null or empty the class-selection
     * button does nothing.
     */
    private ArrayList<SchoolClass> classList;
    /**
     * The week's entries for the current class across all days. It is null before the first load
     * and after a null TimeTableData, and empty after an empty array.
     */
    private ArrayList<TimetableEntry> timeTableEntries;
    private AdminTecherTimeTableAdapter timeTableAdapter;
    FloatingActionButton fab;


    /**
     * Tapping the date label opens the date picker.
     */
    @OnClick(R.id.date)
    void onClick() {
        showDatePicker();
    }

    /**
     * The class dialog opens only after loadClasses has filled classList. A pick updates the
     * title, this fragment's classId and the activity's static selectedClassId, then reloads the
     * timetable. The cast requires the host to be an AllTeacherTimeTableActivity.
     */
    @OnClick(R.id.fab)
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            if (classList != null && classList.size() > 0) {

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                ClassSelectDialog classSelectDialog = new ClassSelectDialog(getActivity(), classList, classId, "TimeTable",
                        new ClassSelectDialog.ClassSelectListener() {
                            // Only the id-and-name callback below reacts to a selection.
                            @Override
                            public void onClassSelected(int position) {

                            }

                            @Override
                            public void onClassSelected(int classId, String className) {
                                ((AllTeacherTimeTableActivity) getActivity()).getSupportActionBar().setTitle(className);
                                // The outer field has to be qualified because the parameter with
                                // the same name hides it.
                                AllTeacherTimeTableFragment.this.classId = classId;
                                AllTeacherTimeTableActivity.selectedClassId = classId;
                                // Without a connection only a toast appears, but the title and
                                // class id have already changed to the new class.
                                if (NetworkUtils.isConnected(context)) {
                                    loadingDialog.show();
                                    loadTimeTable();
                                } else {
                                    Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                classSelectDialog.show(fragmentManager, "");

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        bindViews(view);
        fab = view.findViewById(R.id.fab);
        dateView = view.findViewById(R.id.date);
        emptyView = view.findViewById(android.R.id.empty);
        dateRecycler = view.findViewById(R.id.recyclerTime);
        timeTableRecycler = view.findViewById(R.id.recyclerPreviousWork);
        loadingDialog = new LoadingDialog(context, "Please wait...");

        Bundle bundle = getArguments();

        if (bundle != null) {
            classId = bundle.getInt("mountcarmel.intent.extra.CLASS_ID");

            // Only the presence of the key matters; its value is never read.
            if (bundle.containsKey("mountcarmel.intent.extra.USER_TYPE")) {
                isTeacherMode = false;
            }
        }


        // The class-selection button is hidden for user type 2 and shown for every other type.
        if (AppPreferences.getUserTypeId(getActivity()) == 2) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }


        dateView.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));

        todayLabel = DateUtils.getCurrentDate("MMM dd, yyyy");


        // Both strings come from the same format, so isToday starts true unless the date changes
        // between the two calls.
        isToday = todayLabel.equalsIgnoreCase(dateView.getText().toString());

        // The first strip is built around the current week once the timetable arrives.
        selectedDate = new Date();

        // This also starts both network loads, so the requests begin before the view is returned.
        setupRecyclerViews();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (AppPreferences.getUserTypeId(context) == 1) {
            menu.add(0, 1, 1, "").setIcon(R.drawable.info)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // newDate is filled in but never read. The shared calendar field keeps the picked date,
        // and setupDateStrip below keeps it in selectedDate.
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, monthOfYear);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The shared calendar keeps the current time of day and takes the picked date.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // The picked date is formatted as label text and parsed back, so the Date passed on comes
        // from that text alone and not from the calendar's time of day.
        String dateString = DateUtils.formatMillis("MMM dd, yyyy", calendar.getTimeInMillis());
        Date selectedDay = DateUtils.parseDate("MMM dd, yyyy", dateString);
        // A date outside the session leaves the label, isToday and the strip unchanged and shows
        // only a toast.
        if (AppUtils.isWithinSession(selectedDay, context)) {
            isToday = todayLabel.equalsIgnoreCase(dateString);
            // setupDateStrip filters by weekday name and not by the label, so the order of this
            // call and setText does not change the list.
            setupDateStrip(context, selectedDay);
            dateView.setText(dateString);
        } else {
            Toast.makeText(context, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == 1) {
            // The cast requires the fragment's context to be an AppCompatActivity.
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<InfoItem> m = new ArrayList<>();
            m.add(new InfoItem(R.drawable.syllabus, "Syllbus", "#bcbc51"));
            m.add(new InfoItem(R.drawable.homework, "Work", "#aa6eab"));

            OptionsDialog optionsDialog = new OptionsDialog(context, m);
            optionsDialog.show(fragmentManager, "");
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks that finish after this point see a null context and do nothing.
        context = null;
    }

    @Override
    public void onDestroyView() {

        if (loadingDialog != null)
            loadingDialog.dismiss(context);

        super.onDestroyView();

    }

    /**
     * Sets up a horizontal strip and a vertical timetable list. The strip's adapter is attached
     * later, in setupDateStrip, once timetable data exists. The timetable adapter sends every tap
     * to one listener that branches on the id of the tapped view.
     */
    private void setupRecyclerViews() {
        dateRecycler.setHasFixedSize(true);
        dateRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        timeTableRecycler.setHasFixedSize(true);
        timeTableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TimetableEntry item, int position) {

                // Each branch fills bundle and intent, and one startActivity at the end sends
                // them. Branches that leave intent null, such as a refused leave option or an
                // unknown number, start nothing.
                Bundle bundle = null;
                Intent intent = null;

                switch (view.getId()) {
                    // The category icon opens the full option dialog instead of a screen.
                    case R.id.img_category:
                        showClassOptions(item);
                        break;

                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                        bundle.putBoolean("mountcarmel.intent.extra.DATE", isToday);
                        break;

                    // These option numbers differ from showClassOptions: here 1 is notice, 2
                    // gallery, 3 diary, 4 attendance, 5 warning card, 6 leave, 7 performance and 8
                    // the "A" card list.
                    case R.id.btn_dot:
                        // position is the option picked from the item's menu
                        switch (position) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, NoticeTabActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                                bundle.putString("mountcarmel.intent.extra.USer_TEACHER_ID", String.valueOf(item.getUserId()));
                                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", item.getClassId());

                                // The selected date goes out as the label text, for example "Mar
                                // 05, 2024", not as millis.
                                bundle.putString("mountcarmel.intent.extra.SELECTED_DATE", dateView.getText().toString());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());

                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                bundle.putBoolean("mountcarmel.intent.extra.DATE", isToday);
                                break;


                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);

                                bundle.putString("extra_activity_from", "GalleryAdmin");

                                // The gallery gets the teacher id under the generic ID key, with
                                // the entity type given as "Teacher".
                                bundle.putInt("mountcarmel.intent.extra.ID", item.getTeacherId());
                                bundle.putString("extra_entity_for", "Teacher");

                                bundle.putString("mountcarmel.intent.extra.name", item.getTeacherName());
                                break;


                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, DiaryActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", item.getClassId());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putInt("mountcarmel.intent.extra.SUBJECT", item.getSubjectId());
                                break;

                            case 4:

                                bundle = new Bundle();

                                intent = new Intent(context, AttendanceActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("mountcarmel.intent.extra.SELECTED_DATE", dateView.getText().toString());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());

                                // For attendance SUBID is sent as a string, while the diary and
                                // syllabus screens get the subject id as an int under SUBJECT.
                                bundle.putString("mountcarmel.intent.extra.SUBID", String.valueOf(item.getSubjectId()));

                                // This flag is true only when the shown date is today, whether it
                                // was picked in the dialog or tapped on the strip, as isToday.
                                String date = todayLabel;

                                String selectedDate = dateView.getText().toString();

                                bundle.putBoolean("mountcarmel.intent.extra.DATE", date.equalsIgnoreCase(selectedDate));

                                // For attendance, extra_activity_from carries a boolean taken from
                                // isClassIncharge. The notice, gallery and performance screens get
                                // a string under the same key.
                                if (item.isClassIncharge()) {
                                    bundle.putBoolean("extra_activity_from", true);
                                } else {
                                    bundle.putBoolean("extra_activity_from", false);
                                }

                                // Only users for whom isCod is true get the CALL_FROM extra.
                                if (AppPreferences.isCod(context)) {
                                    bundle.putString("mountcarmel.intent.extra.CALL_FROM", "coordinateClass");
                                }

                                break;

                            // The card list is started at once with extras set on the intent, and
                            // intent is then set to null so the shared start below does not launch
                            // it again with a null bundle.
                            case 5:
                                intent = new Intent(context, StudentWarningCardListActivity.class).
                                        putExtra("mountcarmel.intent.extra.TEACHER_ID", item.getTeacherId()).
                                        putExtra("mountcarmel.intent.extra.card_type", "W");

                                startActivity(intent);
                                intent = null;
                                break;

                            case 6:

                                // The leave screen opens only when the isLeave preference is set;
                                // otherwise a toast appears and intent stays null.
                                if (AppPreferences.isLeave(getActivity())) {
                                    bundle = new Bundle();

                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("mountcarmel.intent.extra.TEACHER_ID", item.getTeacherId());
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case 7:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceTabActivity.class);
                                bundle.putString("mountcarmel.intent.extra.SUBJECT", item.getSubjectName());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());
                                // The performance screen gets CLASS_ID and SUBID as strings,
                                // unlike the int CLASS_ID given to notice, diary and syllabus.
                                bundle.putString("mountcarmel.intent.extra.CLASS_ID", String.valueOf(item.getClassId()));
                                bundle.putString("mountcarmel.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;

                            // This is the same as option 5 except that the card type is "A".
                            case 8:
                                intent = new Intent(context, StudentWarningCardListActivity.class).
                                        putExtra("mountcarmel.intent.extra.TEACHER_ID", item.getTeacherId()).
                                        putExtra("mountcarmel.intent.extra.card_type", "A");
                                startActivity(intent);
                                intent = null;
                                break;

                        }

                        break;


                    // The syllabus screen always gets false for DATE, whatever date is shown.
                    case R.id.btn_syllabus:
                        bundle = new Bundle();

                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("mountcarmel.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("mountcarmel.intent.extra.SUBJECT", item.getSubjectId());
                        bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName() + "-" + item.getSubjectName());
                        bundle.putBoolean("mountcarmel.intent.extra.DATE", false);

                        break;

                    // Any other tapped view opens the teacher's profile, but only for user type 1,
                    // with TEACHER_ID sent as a string.
                    default:
                        if (AppPreferences.getUserTypeId(getActivity()) == 1) {
                            Intent intent1 = new Intent(getActivity(), TeacherProfileActivity.class);
                            intent1.putExtra("mountcarmel.intent.extra.TEACHER_ID",
                                    String.valueOf(item.getTeacherId()));
                            startActivity(intent1);
                        }


                        break;

                }


                // putExtras copies every bundle entry into the intent before it starts.
                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        timeTableRecycler.setLayoutManager(layoutManager);
        timeTableRecycler.setAdapter(timeTableAdapter);

        // loadTimeTable and loadClasses each call loadingDialog.show, and both requests run at the
        // same time.
        loadTimeTable();


        loadClasses();

    }

    /**
     * Builds seven DayItems for the week that holds date, filters the list to date's weekday, and
     * replaces the strip's adapter. It sets selectedDate first, so a later reload rebuilds around
     * this day.
     */
    private void setupDateStrip(Context context, Date date) {
        selectedDate = date;

        try {

            // one entry for each day of the week that contains the given date
            List<DayItem> mItems = new ArrayList<>();
            // For example, with a Sunday-first locale and date Wednesday the 10th, the items are
            // Sun 7 through Sat 13.
            for (int i = 0; i <= 6; i++) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Setting DAY_OF_WEEK to the locale's first day moves back to the start of the
                // same week. With a Monday-first locale a Sunday date therefore maps to the Monday
                // six days earlier.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

                calendar.add(Calendar.DAY_OF_YEAR, i);

                Date dayTime = calendar.getTime();


                String nameOfDay = (String) DateFormat.format("EEE", dayTime);
                String date1 = (String) DateFormat.format("dd", dayTime);
                // Every item carries the given date's day-of-month text, so the adapter receives
                // the same selected-day value in each item.
                String selectdDate = (String) DateFormat.format("dd", date);

                mItems.add(new DayItem(nameOfDay, date1, selectdDate, calendar.getTimeInMillis()));
            }


            // The name comes from the device locale. filterByDay matches it against the first
            // three letters of each entry's day text, ignoring case.
            String dayOfTheWeek = (String) DateFormat.format("EEE", date);

            filterByDay(dayOfTheWeek);

            // A tap sets the label and isToday, highlights the tapped cell, filters, and then
            // rebuilds the strip around the tapped day. That rebuild filters again for the same
            // day and attaches a new adapter.
            AdapterHorizontalList mAdapter = new AdapterHorizontalList(context, dateRecycler, new AdapterHorizontalList.OnDayClickListener() {
                @Override
                public void onDayClick(View view, DayItem item, int position) {


                    // A tap changes the shown date, isToday and (in setupDateStrip) selectedDate.
                    // The shared calendar keeps the date last picked in the dialog.
                    dateView.setText(DateUtils.formatMillis("MMM dd, yyyy", item.timeInMillis));

                    isToday =
                            todayLabel.equalsIgnoreCase(dateView.getText().toString());

                    // This colours the cell that was tapped. The new adapter from the following
                    // setupDateStrip call then redraws the whole strip.
                    TextView textView = view.findViewById(R.id.txtDate);
                    textView.setTextColor(AppUtils.getColorCompat(context, android.R.color.white));
                    textView.setBackgroundColor(AppUtils.getColorCompat(context, R.color.theme_primary));

                    filterByDay(item.dayName);
                    setupDateStrip(context, new Date(item.timeInMillis));

                }
            });
            mAdapter.addItems(mItems);
            dateRecycler.setAdapter(mAdapter);


            // On the path where timetable data exists, this is where the dialog opened by
            // loadTimeTable gets closed.
            if (loadingDialog != null) {
                loadingDialog.dismiss(context);
            }

        } catch (Exception e) {
            // Any exception is printed. The strip keeps its previous adapter, and the dialog may
            // stay open.
            e.printStackTrace();
        }
    }

    /**
     * Option numbers from ClassTimetableDialog: 1 syllabus, 2 homework, 3 notice, 4 gallery, 5
     * diary, 6 attendance, 7 "W" cards, 8 "A" cards, 9 leave, 10 performance. The dialog is given
     * isClassIncharge, and the shared start at the end works as in the row listener.
     */
    private void showClassOptions(TimetableEntry item) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        ClassTimetableDialog classTimetableDialog = new ClassTimetableDialog(getActivity(), item.isClassIncharge(),
                new ClassTimetableDialog.ClassTimetableListener() {
                    @Override
                    public void onOptionSelected(int option) {

                        Bundle bundle = null;
                        Intent intent = null;

                        switch (option) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, SyllabusCoveredNextScreen.class);
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", item.getClassId());
                                bundle.putInt("mountcarmel.intent.extra.SUBJECT", item.getSubjectId());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName() + "-" + item.getSubjectName());
                                bundle.putBoolean("mountcarmel.intent.extra.DATE", false);

                                break;

                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, HomeworkTabActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                                bundle.putBoolean("mountcarmel.intent.extra.DATE", isToday);
                                break;

                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, NoticeTabActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("mountcarmel.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                                bundle.putString("mountcarmel.intent.extra.USer_TEACHER_ID", String.valueOf(item.getUserId()));
                                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", item.getClassId());
                                bundle.putString("mountcarmel.intent.extra.SELECTED_DATE", dateView.getText().toString());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());

                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                bundle.putBoolean("mountcarmel.intent.extra.DATE", isToday);
                                break;


                            case 4:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);

                                bundle.putString("extra_activity_from", "GalleryAdmin");

                                bundle.putInt("mountcarmel.intent.extra.ID", item.getTeacherId());
                                bundle.putString("extra_entity_for", "Teacher");

                                bundle.putString("mountcarmel.intent.extra.name", item.getTeacherName());
                                break;

                            case 5:

                                bundle = new Bundle();
                                intent = new Intent(context, DiaryActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", item.getClassId());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putInt("mountcarmel.intent.extra.SUBJECT", item.getSubjectId());

                                break;

                            case 6:
                                bundle = new Bundle();
                                intent = new Intent(context, AttendanceActivity.class);
                                bundle.putInt("mountcarmel.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("mountcarmel.intent.extra.SELECTED_DATE", dateView.getText().toString());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());

                                bundle.putString("mountcarmel.intent.extra.SUBID", String.valueOf(item.getSubjectId()));

                                String date = todayLabel;

                                String selectedDate = dateView.getText().toString();

                                bundle.putBoolean("mountcarmel.intent.extra.DATE", date.equalsIgnoreCase(selectedDate));

                                if (item.isClassIncharge()) {
                                    bundle.putBoolean("extra_activity_from", true);
                                } else {
                                    bundle.putBoolean("extra_activity_from", false);
                                }
                                if (AppPreferences.isCod(context)) {
                                    bundle.putString("mountcarmel.intent.extra.CALL_FROM", "coordinateClass");
                                }


                                break;

                            case 7:
                                // Unlike the row menu's card option, this intent also carries
                                // SUBID and CLASS_ID as ints and an is_admin flag.
                                intent = new Intent(context, StudentWarningCardListActivity.class).
                                        putExtra("mountcarmel.intent.extra.TEACHER_ID", item.getTeacherId()).
                                        putExtra("mountcarmel.intent.extra.SUBID", item.getSubjectId()).
                                        putExtra("mountcarmel.intent.extra.CLASS_ID", item.getClassId()).
                                        putExtra("mountcarmel.intent.extra.card_type", "W");

                                // is_admin is true only for user type 1.
                                if (AppPreferences.getUserTypeId(getActivity()) == 1)
                                    intent.putExtra("mountcarmel.intent.extra.is_admin", true);
                                else {
                                    intent.putExtra("mountcarmel.intent.extra.is_admin", false);
                                }


                                // Setting intent to null after the direct start stops the shared
                                // start below from launching it a second time.
                                startActivity(intent);
                                intent = null;
                                break;

                            case 8:
                                intent = new Intent(context, StudentWarningCardListActivity.class).
                                        putExtra("mountcarmel.intent.extra.TEACHER_ID", item.getTeacherId()).
                                        putExtra("mountcarmel.intent.extra.SUBID", item.getSubjectId()).
                                        putExtra("mountcarmel.intent.extra.CLASS_ID", item.getClassId()).
                                        putExtra("mountcarmel.intent.extra.card_type", "A");

                                if (AppPreferences.getUserTypeId(getActivity()) == 1)
                                    intent.putExtra("mountcarmel.intent.extra.is_admin", true);
                                else {
                                    intent.putExtra("mountcarmel.intent.extra.is_admin", false);
                                }

                                startActivity(intent);
                                intent = null;
                                break;

                            case 9:


                                // This applies the same isLeave check as the row menu's option 6.
                                if (AppPreferences.isLeave(getActivity())) {
                                    bundle = new Bundle();

                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("mountcarmel.intent.extra.TEACHER_ID", item.getTeacherId());
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case 10:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceTabActivity.class);
                                bundle.putString("mountcarmel.intent.extra.SUBJECT", item.getSubjectName());
                                bundle.putString("mountcarmel.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("mountcarmel.intent.extra.CLASS_ID", String.valueOf(item.getClassId()));
                                bundle.putString("mountcarmel.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;


                        }


                        if (intent != null) {
                            startActivity(intent.putExtras(bundle));
                        }
                    }
                });

        classTimetableDialog.show(fragmentManager, "");
    }


    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        // The picker always opens on today's date, not on the date currently shown in the label.
        DatePickerDialog dpd = DatePickerDialog.newInstance(AllTeacherTimeTableFragment.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));


        // This uses the activity's support fragment manager, which this (androidx) DatePickerDialog
        // is shown through. The cast requires the context to be an AppCompatActivity.
        dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
        // The session check that decides whether a picked date is accepted happens in onDateSet
        // through isWithinSession.
        AppUtils.loadSessionRange(context, dpd);


    }

    /**
     * Fetches the class list for the selection dialog. With no network it shows a toast and
     * returns before the loading dialog is shown. A successful "Success" response replaces
     * classList with a new list; every other response keeps the old value.
     */
    private void loadClasses() {
        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();


        try {
            JsonObject rootRequest = new JsonObject();

            rootRequest.addProperty("DbCon", AppPreferences.getDbConnection(getActivity()));

            // The user's own id is sent only for user type 3 with isCod set; every other user
            // sends -1.
            if (AppPreferences.getUserTypeId(getActivity()) == 3
                    && AppPreferences.isCod(getActivity())) {
                rootRequest.addProperty("Id", AppPreferences.getId(getActivity()));
            } else {
                rootRequest.addProperty("Id", -1);
            }


            ApiClient.getInstance(getActivity()).getBaseService().getAllClasses(AppUtils.getRequestHeaders(getActivity()), rootRequest)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // After onDestroy the callback returns at once; onDestroyView has
                            // already dismissed the dialog.
                            if (context == null)
                                return;

                            // A null body is handled before the isSuccessful check, and the HTTP
                            // status message is shown.
                            if (response.body() == null) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(getActivity());
                                }
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                return;
                            }


                            if (response.isSuccessful()) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {


                                    JsonArray jsonArray = response.body().getAsJsonArray("Classes");


                                    classList = new ArrayList<>();
                                    // serializeNulls and the boolean adapter must match the
                                    // settings used when parsing timetable entries, so that both
                                    // models read booleans the same way.
                                    Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                    // An empty Classes array leaves classList empty but non-null,
                                    // and the button then still does nothing.
                                    if (jsonArray.size() > 0) {
                                        SchoolClass schoolClass = new SchoolClass();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            schoolClass = gson.fromJson(jsonArray.get(i).getAsJsonObject(), SchoolClass.class);
                                            classList.add(schoolClass);
                                        }


                                    }
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss(getActivity());
                                    }
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss(getActivity());
                                    }
                                    // A non-"Success" status shows the server's Message text.
                                    Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(getActivity());
                                }
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (context == null)
                                return;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(getActivity());
                            }
                            Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Replaces the adapter's contents with the entries whose day text starts with the same three
     * letters as day, ignoring case, sorted by start time. For example, "WEDNESDAY" becomes "WED"
     * and matches "Wed".
     */
    private void filterByDay(String day) {


        try {
            ArrayList<TimetableEntry> mEntries = new ArrayList<>();

            // The adapter is cleared first so that the previous day's or class's rows never stay
            // on screen when the method returns early.
            if (timeTableAdapter != null) {
                timeTableAdapter.clear();
                timeTableAdapter.notifyDataSetChanged();
            }
            // With no entries at all, only the empty view is made visible; the recycler's own
            // visibility is left as it was.
            if (timeTableEntries == null || timeTableEntries.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            timeTableAdapter.clear();
            for (int i = 0; i < timeTableEntries.size(); i++) {
                String dayOfWeek = timeTableEntries.get(i).getDayOfWeek();
                // Math.min stops substring from failing on day texts shorter than three
                // characters.
                dayOfWeek = dayOfWeek.substring(0, Math.min(dayOfWeek.length(), 3));
                if (dayOfWeek.equalsIgnoreCase(day))
                    mEntries.add(timeTableEntries.get(i));
            }

            // order the periods by their start time
            Collections.sort(mEntries, new Comparator<TimetableEntry>() {
                @Override
                public int compare(TimetableEntry timetableEntry, TimetableEntry t1) {
                    try {
                        // The start time is the text before the first "-". For example, "09:30
                        // AM-10:15 AM" gives "09:30 AM", parsed as 12-hour time with an English
                        // AM/PM marker.
                        Date time1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(timetableEntry.getTimings().split("-")[0]);
                        Date time2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(t1.getTimings().split("-")[0]);
                        return time1.compareTo(time2);
                    } catch (ParseException e) {
                        // An entry whose start time does not parse compares as equal to the other
                        // entry.
                        return 0;
                    }
                }
            });


            emptyView.setVisibility(View.GONE);
            timeTableAdapter.addTimeTables(mEntries);
            timeTableAdapter.notifyDataSetChanged();

            // A week that has entries but none for this day still shows the empty view over an
            // empty list.
            if (mEntries.size() == 0)
                emptyView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // An exception, for example from an entry with no day text, is printed and leaves the
            // adapter cleared.
            e.printStackTrace();
        }
    }

    /**
     * Loads the current class's weekly timetable. With no network it shows a toast and returns
     * without showing the dialog. The request sends DbCon and ClassId, and adds StudentId only in
     * student mode, where the student endpoint is called instead.
     */
    private void loadTimeTable() {

        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();

        try {
            JsonObject rootRequest = new JsonObject();


            rootRequest.addProperty("DbCon", AppPreferences.getDbConnection(context));
            rootRequest.addProperty("ClassId", classId);

            if (!isTeacherMode) {
                rootRequest.addProperty("StudentId", AppPreferences.getStudentId(context));
            }


            // isTeacherMode picks the endpoint; both receive the same headers and body.
            Call<JsonObject> call = isTeacherMode ? ApiClient.getInstance(context)
                    .getBaseService().getAllTeacherTimeTableForClass(AppUtils.getRequestHeaders(getActivity()),
                            rootRequest) : ApiClient.getInstance(context)
                    .getBaseService().getAllTeacherTimeTableForClassStudent(AppUtils.getRequestHeaders(getActivity()), rootRequest);


            call.enqueue(new Callback<JsonObject>() {
                             @Override
                             public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                 if (context == null)
                                     return;

                                 if (response.isSuccessful()) {


                                     if (response.body() != null) {
                                         if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {


                                             // When this check is true, the previous class's
                                             // entries are dropped and the empty view is shown, as
                                             // for an empty timetable below.
                                             if (response.body().get("TimeTableData").isJsonNull()) {
                                                 timeTableEntries = null;
                                                 timeTableRecycler.setVisibility(View.GONE);
                                                 emptyView.setVisibility(View.VISIBLE);
                                                 if (loadingDialog != null)
                                                     loadingDialog.dismiss(context);
                                                 return;
                                             }


                                             assert response.body() != null;
                                             // When TimeTableData is not null it has to be an
                                             // array; any other JSON type makes getAsJsonArray
                                             // throw inside the callback.
                                             JsonArray jsonArray = response.body().getAsJsonArray("TimeTableData");


                                             Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                             // A fresh list replaces the previous class's entries,
                                             // so nothing from an earlier load is mixed in.
                                             timeTableEntries = new ArrayList<>();
                                             if (jsonArray.size() > 0) {
                                                 TimetableEntry entry;
                                                 for (int i = 0; i < jsonArray.size(); i++) {
                                                     entry = gson.fromJson(jsonArray.get(i).getAsJsonObject(), TimetableEntry.class);
                                                     timeTableEntries.add(entry);
                                                 }


                                                 // The strip and the filter are rebuilt from
                                                 // selectedDate, the day last shown, so a class
                                                 // change keeps the day picked on the strip.
                                                 setupDateStrip(context, selectedDate);

                                                 // The recycler is made visible again because the
                                                 // null and empty branches may have hidden it on an
                                                 // earlier load.
                                                 timeTableRecycler.setVisibility(View.VISIBLE);
                                                 emptyView.setVisibility(View.GONE);
                                                 return;

                                             } else {
                                                 if (loadingDialog != null)
                                                     loadingDialog.dismiss(context);
                                                 timeTableRecycler.setVisibility(View.GONE);
                                                 emptyView.setVisibility(View.VISIBLE);
                                                 return;
                                             }


                                         } else {
                                             // A non-"Success" status shows the server's Message,
                                             // and the entries from the previous load stay on
                                             // screen.
                                             Toast.makeText(context, response.body().get("Message").getAsString(),
                                                     Toast.LENGTH_SHORT).show();
                                         }
                                     } else {
                                         Toast.makeText(context, response.message(),
                                                 Toast.LENGTH_SHORT).show();
                                     }
                                 } else {
                                     Toast.makeText(context, response.message(),
                                             Toast.LENGTH_SHORT).show();
                                 }

                                 // This is reached only on the non-"Success", null-body and
                                 // HTTP-error paths, because every branch that parses data returns
                                 // earlier.
                                 if (loadingDialog != null)
                                     loadingDialog.dismiss(context);

                             }

                             @Override
                             public void onFailure(Call<JsonObject> call, Throwable t) {
                                 // After onDestroy a failure shows nothing, since onDestroyView
                                 // has already closed the dialog.
                                 if (context == null)
                                     return;

                                 // Any transport failure, such as a timeout or no route to the
                                 // server, shows the same not_responding message.
                                 Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                 if (loadingDialog != null)
                                     loadingDialog.dismiss(context);
                             }
                         }
            );


        } catch (Exception e) {
            // Errors thrown while building or enqueueing the call are printed, and the dialog
            // shown above stays open.
            e.printStackTrace();

        }


    }


}
