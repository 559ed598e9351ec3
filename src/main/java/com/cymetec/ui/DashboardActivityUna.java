/*
 * Builds the home dashboard for the role given in the USER_TYPE extra, or a small guest grid when
 * nobody is signed in. It fills tile grids of Subject items through adapters created in onCreate,
 * with badge numbers read from the local badge-count table. Every tile tap goes to
 * handleMenuItemClick, which picks the next screen from the role and the tile title. onCreate and
 * onResume build the grids from cached data; when online, fetchDashboardData saves fresh schools
 * and badge counts from the server and rebuilds them. Profile, attendance, trip-id, push-token and
 * logout requests all share one loading dialog.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.Fragment.AllTeacherTimeTableFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.Fragment.StudentAttendanceCalendarFargment;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.adapter.DashboardAdapter;
import com.cymetec.adapter.DashboardSectionAdapter;
import com.cymetec.adapter.DashboardSubAdapter;
import com.cymetec.adapter.ImagePagerAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.BadgeCountTable;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.db.SchoolTable;
import com.cymetec.model.Record;
import com.cymetec.model.Subject;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DeviceId;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Layout, permission results, the options menu and keyboard hiding hook into BaseActivity through
 * the overrides near the end; everything else is private helpers called from onCreate, onResume or
 * the network callbacks.
 */
public class DashboardActivityUna extends BaseActivity {

    static {
        // Runs once when the class is loaded, before any instance exists. It is a process-wide
        // AppCompat switch that lets vector drawables referenced from resources be used on older
        // Android versions, so it affects every screen, not just this one.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned first thing in onCreate after super.onCreate. Every cursor query here, for the
     * school row and the badge counts, goes through it, so getCountByName and the load methods
     * must not run before that assignment.
     */
    private ContentResolver contentResolver;
    /**
     * Header slider image URLs, filled once in onCreate as <host>ScrollerImages/<schoolId>/1.jpg
     * through 5.jpg. Its size, five, is copied into imageCount and marks the point where the
     * slider wraps back to the first page.
     */
    ArrayList<String> scrollerImages = new ArrayList<>();
    @BindView(R.id.mActionBarToolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.cardDasboard)
    CardView cardDasboard;
    @BindView(R.id.layoutCards)
    LinearLayout mLayoutCards;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerViewSub)
    RecyclerView mRecyclerViewSub;
    @BindView(R.id.recyclerMainModule)
    RecyclerView mRecyclerMainModule;
    @BindView(R.id.imgCategory)
    ImageView mImmgCategory;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtCount)
    TextView mTxtCount;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtStudentName)
    TextView txtStudentName;
    @BindView(R.id.txtcards)
    TextView mTxtCards;
    @BindView(R.id.imgStudent)
    CircleImageView mImgStudent;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.bottomLinkBar)
    RelativeLayout bottomLinkbar;
    @BindView(R.id.layoutAnnouncements)
    RelativeLayout mLayoutAnnouncements;
    @BindView(R.id.txtAdmissionCode)
    TextView txtAdmissionCode;
    @BindView(R.id.txtClassSection)
    TextView txtClassSection;
    @BindView(R.id.recyclerAnalysis)
    RecyclerView recyclerAnalysis;
    @BindView(R.id.recyclerGenerals)
    RecyclerView recyclerGenerals;
    @BindView(R.id.recyclerCards)
    RecyclerView recyclerCards;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.btnMessages)
    Button btnMessages;
    @BindView(R.id.layoutMessages)
    RelativeLayout layoutMessages;
    @BindView(R.id.layoutChatAdmin)
    RelativeLayout layoutChatAdmin;
    @BindView(R.id.txtCountMessage)
    TextView txtCountMessage;
    @BindView(R.id.txtAnnouncementsCount)
    TextView txtAnnouncementsCount;
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.txtCountWc)
    TextView txtCountWc;
    @BindView(R.id.btnWarningCards)
    Button btnWarningCards;
    @BindView(R.id.layoutWarningCards)
    LinearLayout layoutWarningCards;
    @BindView(R.id.layoutPresentWarningCard)
    RelativeLayout layoutPresentWarningCard;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.layoutPager)
    RelativeLayout layoutPager;
    @BindView(R.id.txtChatCount)
    TextView txtChatCount;
    @BindView(R.id.txtNotificationsCount)
    TextView txtNotificationsCount;
    @BindView(R.id.layoutWc)
    RelativeLayout layoutWc;
    @BindView(R.id.layoutStudentProfile)
    RelativeLayout layoutStudentProfile;
    @BindView(R.id.txtMainModule)
    TextView txtMainModule;
    @BindView(R.id.txtDailyAnalysis)
    TextView txtDailyAnalysis;
    @BindView(R.id.txtGenerals)
    TextView txtGenerals;
    @BindView(R.id.viewGenerals)
    View viewGenerals;
    @BindView(R.id.viewCards)
    View viewCards;
    @BindView(R.id.viewAnalysis)
    View viewAnalysis;
    private DashboardSubAdapter subAdapter;
    /**
     * Adapter of the two-column mRecyclerView. It is filled through setDashboardItems by the
     * accounts, transport, events and guest loads, while the other roles use the four-column
     * section grids.
     */
    private DashboardAdapter dashboardAdapter;
    /**
     * moduleAdapter feeds the main module grid for the teacher, admin and parent roles;
     * analysisSectionAdapter feeds the analysis grid for admin only. All section adapters are
     * created in onCreate before the first load call, so a load method run before that point would
     * dereference null.
     */
    private DashboardSectionAdapter moduleAdapter, analysisSectionAdapter;
    /**
     * Holds the four fee tiles that loadAdministrativeModules puts in the analysis grid when the
     * school row has isFee equal to 1.
     */
    private DashboardSectionAdapter dailyAnalysisAdapter;
    /**
     * Main-grid adapter for the Academic and Administrative roles. mRecyclerMainModule shows
     * whichever of this and moduleAdapter the most recent load method attached.
     */
    private DashboardSectionAdapter academicModuleAdapter;
    /**
     * Scratch list shared by every load method. Each block assigns a fresh ArrayList before adding
     * tiles, so a list already handed to one adapter is never appended to by the next block.
     */
    private ArrayList<Subject> menuItems;
    /**
     * Tracking action, 1, 2 or 3, remembered while a permission request is pending.
     * onRequestPermissionsResult passes it to openTrackingScreen once the permissions are granted.
     */
    private int trackingType;
    private int studentId;
    /**
     * Role string from the USER_TYPE extra, compared case-insensitively to choose both the grid
     * set and the tap routing. loadGuestModules overwrites it with "Default", because
     * handleMenuItemClick compares it on every tap.
     */
    String userType;
    /**
     * Address data from the EXTRA_ADDRESS_ARRAY extra, passed unchanged to ContactUsActivity by
     * the Contact Us tiles. It stays null when the extra is absent.
     */
    private String contactExtra;
    /**
     * One dialog serves every request in this screen. Whichever callback finishes first dismisses
     * it, even while another request that also showed it is still running.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set to true unless the launching intent carries the back extra. It is assigned only when
     * extras exist, so without extras it stays false. The parent and student branches use it to
     * show the up arrow.
     */
    private boolean showHomeUp;
    /**
     * Starts as an empty string, so the TeacherWard check in onCreate can call equalsIgnoreCase
     * even when the intent has no extras.
     */
    private String callFrom = "";
    /**
     * Read from the CAN_APPROVE_WORK extra; when true, loadTeacherModules appends a "Teachers
     * Work" tile that opens ApproveWorkTabActivity.
     */
    private boolean canApproveWork;
    /**
     * Next slider page the timer will show. Both the timer's posted Runnable and the page-change
     * listener write it, and both run on the main thread.
     */
    private int currentPage = 0;
    /**
     * Number of slider pages, copied from scrollerImages in onCreate. The slider Runnable resets
     * currentPage to 0 when it reaches this value.
     */
    private int imageCount = 0;
    private DashboardSectionAdapter generalsAdapter;
    private DashboardSectionAdapter cardsAdapter;
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Background timer that drives the slider. onDestroy cancels it so it stops posting page
     * changes for a destroyed screen.
     */
    private Timer sliderTimer;

    /**
     * Fills the main module grid and the generals grid for a teacher and hides the analysis and
     * cards sections. Tile choice depends on isCod and canApproveWork. Example: isCod false and
     * canApproveWork false gives seven main tiles (Timetable, both card tiles, Leave Form, Notify,
     * Calendar, Contacts); isCod true gives twelve, and canApproveWork adds a thirteenth. Badge
     * numbers come from getCountByName as the third Subject argument.
     */
    private void loadTeacherModules() {

        // Teachers have no analysis or cards grid, so those three-part sections (grid, heading,
        // divider) are hidden together.
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        menuItems = new ArrayList<>();
        // isCod is checked at three separate points rather than once, so coordinator-only tiles
        // land at fixed positions between the shared tiles instead of all at the start.
        if (AppPreferences.isCod(this)) {
            menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework", getCountByName("Works")));
        }
        menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));
        if (AppPreferences.isCod(this)) {
            menuItems.add(new Subject(R.drawable.ic_test_color, "Class Performance"));
            menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new Subject(R.drawable.ic_notice_color, "Notices", getCountByName("Notices")));
        }
        menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Appreciation Cards", getCountByName("ACards")));
        menuItems.add(new Subject(R.drawable.ic_warning, "Warning Cards", getCountByName("WCards")));
        // The button row is made visible here only for coordinators; loadTeacherDashboard also
        // sets its visibility, so the two must agree.
        if (AppPreferences.isCod(this)) {
            layoutButtons.setVisibility(View.VISIBLE);
            menuItems.add(new Subject(R.drawable.ic_class_teacher_color, "Class Incharge"));
        } else {
            menuItems.add(new Subject(R.drawable.ic_leave_color, "Leave Form"));
        }
        menuItems.add(new Subject(R.drawable.ic_notice_color, "Notify"));
        menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
        // Appended last, so the Teachers Work tile always sits at the end of the main grid when
        // present.
        if (canApproveWork) {
            menuItems.add(new Subject(R.drawable.ic_homework_color, "Teachers Work"));
        }
        // Items are set and the adapter notified before setAdapter, so a first attach already has
        // data; later reloads attach the same adapter again.
        moduleAdapter.setSectionItems(menuItems);
        moduleAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(moduleAdapter);
        // Generals grid: five tiles, three of them with badge counts from the Events, Achievements
        // and Downloads rows.
        menuItems = new ArrayList<>();
        menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
        menuItems.add(new Subject(R.drawable.ic_video_color, "Videos"));
        menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
        menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
        menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
        generalsAdapter.setSectionItems(menuItems);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);
        // Joins the "<schoolId>_SCHOOL" push topic on every teacher load; logout leaves the same
        // topic name.
        FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
    }

    /**
     * Puts the school name from the local school table into the title view, or the app name in the
     * action bar when the user type id is 2. With no matching row nothing changes, and any
     * exception is printed and ignored.
     */
    private void loadSchoolTitle() {
        try {

            // Only dbCon and name are read; the row is chosen by the connection string stored in
            // preferences.
            Cursor cursor = contentResolver.query(SchoolTable.contentUri, new String[]{"dbCon", "name"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            if (cursor != null && cursor.moveToFirst()) {

                if (AppPreferences.getUserTypeId(this) == 2) {
                    {
                        mTxtTitle.setVisibility(View.GONE);
                        getSupportActionBar().setTitle(getString(R.string.app_name));
                    }
                } else {
                    mTxtTitle.setVisibility(View.VISIBLE);
                    // setSelected(true) is what lets a marquee-ellipsized TextView start scrolling
                    // a long name.
                    mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                    mTxtTitle.setSelected(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Five fixed tiles in the two-column grid. Tapping the fee tiles is routed in the Accounts
     * branch of handleMenuItemClick, and Settings in its shared chain.
     */
    private void loadAccountsModules() {

        menuItems = new ArrayList<>();
        menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee Collection"));
        menuItems.add(new Subject(R.drawable.ic_defaulters_color, "Defaulters"));
        menuItems.add(new Subject(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
        menuItems.add(new Subject(R.drawable.ic_fees_details_color, "Fee Details"));
        menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
        // setDashboardItems plus notifyDataSetChanged refreshes the grid; mRecyclerView already
        // has this adapter from onCreate.
        dashboardAdapter.setDashboardItems(menuItems);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the message area to the chat panel and refreshes the three badges from the
     * badge-count table.
     */
    private void showChatLayout() {
        layoutChatAdmin.setVisibility(View.VISIBLE);
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();

    }

    /**
     * Builds three grids for the Academic role: ten main tiles, four card tiles under a CARDS
     * heading, and nine generals tiles. It hides the analysis section and swaps the message button
     * background for a rounded panel. An exception stops the remaining grids from updating, and
     * the finally block still closes the cursor.
     */
    private void loadAcademicModules() {
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawableCompat(this, R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.contentUri, new String[]{
                    "dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"
            }, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            menuItems = new ArrayList<>();

            menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new Subject(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework"));

            menuItems.add(new Subject(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new Subject(R.drawable.ic_diary_color, "Planner"));
            menuItems.add(new Subject(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new Subject(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new Subject(R.drawable.ic_gift, "Birthdays"));

            // Academic uses academicModuleAdapter rather than moduleAdapter, so the main grid
            // changes adapter when the role changes.
            academicModuleAdapter.setSectionItems(menuItems);
            academicModuleAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(academicModuleAdapter);

            recyclerAnalysis.setVisibility(View.GONE);
            txtDailyAnalysis.setVisibility(View.GONE);
            viewAnalysis.setVisibility(View.GONE);
            menuItems = new ArrayList<>();
            menuItems.add(new Subject(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new Subject(R.drawable.ic_driver_color, "Drivers"));
            menuItems = new ArrayList<>();
            // Html.fromHtml on plain text yields a Spanned with the same characters, so the
            // heading reads CARDS.
            mTxtCards.setText(Html.fromHtml("CARDS"));
            menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getCountByName("ACards")));
            menuItems.add(new Subject(R.drawable.ic_warning, "Students Warning Cards", getCountByName("WCards")));
            menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new Subject(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setSectionItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);
            // Nine generals tiles; Downloads, Achievements and Gallery carry badge counts from
            // their named rows.
            menuItems = new ArrayList<>();
            menuItems.add(new Subject(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new Subject(R.drawable.ic_teacher_color, "Teachers"));
            menuItems.add(new Subject(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
            // Same "<schoolId>_SCHOOL" topic as the other roles, joined on every load.
            FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
            generalsAdapter.setSectionItems(menuItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the cursor whether the grids were built or an exception was
            // caught.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Three tiles in the two-column grid. Buses and Drivers are routed by the transport stage at
     * the end of handleMenuItemClick, and Settings by its shared chain.
     */
    private void loadTransportModules() {
        menuItems = new ArrayList<>();
        menuItems.add(new Subject(R.drawable.busses, "Buses"));

        menuItems.add(new Subject(R.drawable.driver, "Drivers"));
        menuItems.add(new Subject(R.drawable.settings_main, "Settings"));
        dashboardAdapter.setDashboardItems(menuItems);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Two tiles in the two-column grid. Gallery shows the Events badge count, and both titles are
     * matched by the shared chain of handleMenuItemClick.
     */
    private void loadEventsModules() {
        menuItems = new ArrayList<>();
        menuItems.add(new Subject(R.drawable.event, "Teacher Attendance"));

        menuItems.add(new Subject(R.drawable.event, "Gallery", getCountByName("Events")));
        dashboardAdapter.setDashboardItems(menuItems);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the Administrative view: the student search box, two attendance tiles, an optional
     * FEE section, and six generals tiles. Cards, announcements, the sub grid and the message
     * panel are hidden, and the chat panel is shown. The search box opens SearchStudentActivity
     * through the editor action set in onCreate.
     */
    private void loadAdministrativeModules() {
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawableCompat(this, R.drawable.rounded_corners_notifications));
        layoutMessages.setVisibility(View.GONE);
        layoutChatAdmin.setVisibility(View.VISIBLE);

        Cursor cursor = null;
        try {
            // The school row supplies the title and the isFee flag that decides whether the FEE
            // section appears.
            cursor = contentResolver.query(SchoolTable.contentUri, new String[]{
                    "dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"
            }, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            menuItems = new ArrayList<>();
            menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new Subject(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            // Only two main tiles here; handleMenuItemClick routes Student Attendance in its
            // Administrative branch and Teacher Attendance in the shared chain.
            academicModuleAdapter.setSectionItems(menuItems);
            academicModuleAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(academicModuleAdapter);
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    {
                        mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                        mTxtTitle.setSelected(true);
                        // isFee equal to 1 fills the analysis grid with four fee tiles under a FEE
                        // heading. Any other value, or no matching row, hides the heading, grid
                        // and divider.
                        if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1) {
                            menuItems = new ArrayList<>();
                            menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee Collection"));
                            menuItems.add(new Subject(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                            menuItems.add(new Subject(R.drawable.ic_fees_details_color, "Fee Details"));
                            menuItems.add(new Subject(R.drawable.ic_defaulters_color, "Defaulters"));
                            dailyAnalysisAdapter.setSectionItems(menuItems);
                            dailyAnalysisAdapter.notifyDataSetChanged();
                            recyclerAnalysis.setAdapter(dailyAnalysisAdapter);
                            txtDailyAnalysis.setVisibility(View.VISIBLE);
                            txtDailyAnalysis.setText(Html.fromHtml("FEE"));
                        } else {
                            txtDailyAnalysis.setVisibility(View.GONE);
                            recyclerAnalysis.setVisibility(View.GONE);
                            viewAnalysis.setVisibility(View.GONE);
                        }
                    }
                } else {
                    txtDailyAnalysis.setVisibility(View.GONE);
                    recyclerAnalysis.setVisibility(View.GONE);
                    viewAnalysis.setVisibility(View.GONE);
                }
            }
            menuItems = new ArrayList<>();
            menuItems.add(new Subject(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new Subject(R.drawable.ic_driver_color, "Drivers"));
            // Administrative users get no cards section, so its heading, grid and divider are
            // hidden.
            mTxtCards.setVisibility(View.GONE);
            recyclerCards.setVisibility(View.GONE);
            viewCards.setVisibility(View.GONE);
            menuItems = new ArrayList<>();

            // Six generals tiles. Three carry badge counts; Contacts and Calendar are matched in
            // the Administrative branch of handleMenuItemClick.
            menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
            FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");

            generalsAdapter.setSectionItems(menuItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Refreshes three badge groups from the badge-count table: the warning-card counter, the
     * message counters and the announcements counter. INVISIBLE rather than GONE keeps each
     * badge's space in the layout when its count is zero.
     */
    private void updateBadgeCounts() {
        int wc = 0;
        // The assignment inside the condition runs only when the button is not labelled Leaves,
        // because && short-circuits. When it reads Leaves, the WCards count is never read and the
        // badge is hidden.
        if (!btnWarningCards.getText().toString().equalsIgnoreCase("Leaves") && (wc = getCountByName("WCards")) != 0) {
            // Counts above nine are capped in the small badge: 12 shows "9+", 4 shows "4".
            if (wc > 9) {
                txtCountWc.setText("9+");
            } else {
                txtCountWc.setText(String.valueOf(wc));
            }
            txtCountWc.setVisibility(View.VISIBLE);
        } else {
            txtCountWc.setVisibility(View.INVISIBLE);
        }
        // The Messaging count feeds two views: a capped small badge and an uncapped "N New" label
        // on the chat panel. For example, 15 gives "9+" and "15 New".
        int msgCount = getCountByName("Messaging");
        int noticeCount = getCountByName("Notices");
        if (msgCount == 0) {
            txtCountMessage.setVisibility(View.INVISIBLE);
            txtChatCount.setVisibility(View.INVISIBLE);
        } else {

            if (msgCount > 9) {
                txtCountMessage.setText("9+");
                txtChatCount.setText(String.valueOf(msgCount) + " New");
            } else {
                txtCountMessage.setText(String.valueOf(msgCount));
                txtChatCount.setText(String.valueOf(msgCount) + " New");
            }
            txtCountMessage.setVisibility(View.VISIBLE);
            txtChatCount.setVisibility(View.VISIBLE);
        }

        // Notices have no cap: 23 gives "23 New", and 0 hides the label.
        if (noticeCount == 0) {
            txtAnnouncementsCount.setVisibility(View.INVISIBLE);
        } else {
            txtAnnouncementsCount.setText(String.valueOf(noticeCount) + " New");
            txtAnnouncementsCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the chat panel instead of the message button area, then refreshes the badges. It does
     * the same as showChatLayout and is used for the admin role.
     */
    private void showAdminChat() {
        layoutChatAdmin.setVisibility(View.VISIBLE);
        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Builds four grids for admin: the main grid, a nine-tile analysis grid, six generals tiles
     * and four card tiles. Main tiles are seven fixed ones, four fee tiles when isFee is 1, three
     * more, and Appointment when that feature is on. For example, isFee 0 without appointments
     * gives ten main tiles; isFee 1 with appointments gives fifteen.
     */
    private void loadAdminModules() {

        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawableCompat(this, R.drawable.rounded_corners_notifications));

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.contentUri, new String[]{
                    "dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"
            }, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            menuItems = new ArrayList<>();
            menuItems.add(new Subject(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new Subject(R.drawable.ic_teacher_color, "Teachers"));
            menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new Subject(R.drawable.ic_driver_color, "Drivers"));
            menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
            // Fee tiles are inserted after Contacts and before Directories, so their presence
            // shifts the later tiles' positions.
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    {
                        mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                        mTxtTitle.setSelected(true);
                        if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1) {
                            menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee Collection"));
                            menuItems.add(new Subject(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                            menuItems.add(new Subject(R.drawable.ic_fees_details_color, "Fee Details"));
                            menuItems.add(new Subject(R.drawable.ic_defaulters_color, "Defaulters"));
                        }
                    }
                }
            }
            menuItems.add(new Subject(R.drawable.ic_diary_color, "Directories"));
            menuItems.add(new Subject(R.drawable.ic_outpass_color, "Outpasses"));
            menuItems.add(new Subject(R.drawable.ic_gift, "Birthdays"));
            // Appointment is added only when the stored feature flag is on, as the last main tile.
            if (AppPreferences.isAppointmentFeature(this)) {
                menuItems.add(new Subject(R.drawable.ic_appointment, "Appointment"));
            }
            moduleAdapter.setSectionItems(menuItems);
            moduleAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(moduleAdapter);
            // Analysis grid for admin; titles such as Syllabus Summary and Planner are matched in
            // the admin branch of handleMenuItemClick.
            menuItems = new ArrayList<>();
            menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new Subject(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework"));
            menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus Summary"));
            menuItems.add(new Subject(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new Subject(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new Subject(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new Subject(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new Subject(R.drawable.ic_diary_color, "Planner"));
            analysisSectionAdapter.setSectionItems(menuItems);
            analysisSectionAdapter.notifyDataSetChanged();
            recyclerAnalysis.setAdapter(analysisSectionAdapter);
            menuItems = new ArrayList<>();

            menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new Subject(R.drawable.ic_video_color, "Videos"));
            menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new Subject(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
            FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
            generalsAdapter.setSectionItems(menuItems);
            generalsAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(generalsAdapter);
            // The cards heading text is set before its grid is filled; the section stays visible
            // for admin.
            mTxtCards.setText(Html.fromHtml("CARDS"));
            menuItems = new ArrayList<>();
            menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getCountByName("ACards")));
            menuItems.add(new Subject(R.drawable.ic_warning, "Students Warning Cards", getCountByName("WCards")));
            menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new Subject(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setSectionItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Guest grid of four tiles in the two-column grid, shown when nobody is signed in. The bottom
     * link bar is hidden. Of these titles, Achievements is matched by the shared chain of
     * handleMenuItemClick and opens the gallery in Achievements mode.
     */
    private void loadGuestModules() {
        bottomLinkbar.setVisibility(View.GONE);
        menuItems = new ArrayList<>();
        // handleMenuItemClick calls equalsIgnoreCase on userType for every tap, so a value must be
        // present for guests.
        userType = "Default";
        menuItems.add(new Subject(R.drawable.gallery, "Submit Query"));
        menuItems.add(new Subject(R.drawable.gallery, "Our Location"));
        menuItems.add(new Subject(R.drawable.news, "Contact Numbers"));
        menuItems.add(new Subject(R.drawable.achievment, "Achievements"));
        dashboardAdapter.setDashboardItems(menuItems);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Request code 2 must match the check in onRequestPermissionsResult, or the tracking screen
     * will not open after a grant.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS,
                2);
    }

    /**
     * Shows the profile header from stored preferences and hides the present warning-card area.
     * The name is set only when non-empty. The picture URL is built as host + "Pics/" + schoolId +
     * "/" + file, for example <host>Pics/7/a.jpg. With no stored picture, a placeholder is shown
     * instead.
     */
    private void loadStudentProfile() {
        try {
            layoutStudentProfile.setVisibility(View.VISIBLE);
            layoutPresentWarningCard.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(AppPreferences.getUserNameNew(this))) {
                txtStudentName.setText(AppPreferences.getUserNameNew(this));
            }

            if (!TextUtils.isEmpty(AppPreferences.getLoggedInUserImage(this))) {
                // skipMemoryCache(true) keeps a replaced picture from being served from memory,
                // while DiskCacheStrategy.ALL still lets the disk cache serve it.
                Glide.with(getApplicationContext()).load(AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + AppPreferences.getLoggedInUserImage(this))
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mImgStudent);
            } else {
                mImgStudent.setImageResource(R.drawable.person_image_empty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts DbCon, Id and UserTypeId to the profile endpoint. On a Success status with a non-null
     * Profile, it stores the name and picture in preferences, fills the contact and class-incharge
     * lines, then calls loadStudentProfile to redraw the header from those preferences. The
     * loading dialog is dismissed on every response path and on failure.
     */
    private void fetchUserProfile() {
        try {
            loadingDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", AppPreferences.getId(this));

            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
            ApiClient.getInstance(this)
                    .getBaseService().getProfile(AppUtils.getRequestHeaders(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.isSuccessful() && response.body() != null)

                            {
                                // A non-Success status shows the server's Message as a toast; the
                                // profile views keep their old values.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (!response.body().get("Profile").isJsonNull()) {

                                        JsonObject object = response.body().getAsJsonObject("Profile");

                                        // A null or empty Name is stored as "--", so the header
                                        // never keeps a stale name from an earlier user.
                                        if (!object.get("Name").isJsonNull() && !TextUtils.isEmpty(object.get("Name").getAsString())) {
                                            AppPreferences.setUserNameNew(DashboardActivityUna.this, object.get("Name").getAsString());
                                        } else {
                                            AppPreferences.setUserNameNew(DashboardActivityUna.this, "--");
                                        }

                                        // Pic is stored only when present, so an earlier stored
                                        // picture survives a response without one.
                                        if (!object.get("Pic").isJsonNull() && !TextUtils.isEmpty(object.get("Pic").getAsString())) {
                                            AppPreferences.setLoggedInUserImage(DashboardActivityUna.this, object.get("Pic").getAsString());
                                        }

                                        // The contact number is written into the admission-code
                                        // view; showStudentHeader reuses the same view for the
                                        // admission number.
                                        txtAdmissionCode.setText(object.get("ContactNo").getAsString());
                                        // A null ClassInchargeOf hides the line. Otherwise it
                                        // reads "Class incharge of " followed by the value.
                                        if (!object.get("ClassInchargeOf").isJsonNull()) {
                                            txtClassSection.setText("Class incharge of " + object.get("ClassInchargeOf").getAsString());
                                            txtClassSection.setVisibility(View.VISIBLE);
                                        } else {
                                            txtClassSection.setVisibility(View.GONE);
                                        }
                                        // Runs after the preferences are updated, because
                                        // loadStudentProfile reads the name and picture back from
                                        // them.
                                        loadStudentProfile();
                                    }
                                } else {
                                    Toast.makeText(DashboardActivityUna.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                            if (loadingDialog != null) {

                                loadingDialog.dismissLoading(DashboardActivityUna.this);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {

                                loadingDialog.dismissLoading(DashboardActivityUna.this);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the badge count stored under the given name in the badge-count table. It reads only
     * the first matching row and parses its text as an int. No row gives 0, and non-numeric text
     * such as "abc" is caught as NumberFormatException and also gives 0. Other exceptions
     * propagate.
     */
    private int getCountByName(String name) {
        Cursor cursor = null;
        int count;
        try {
            cursor = contentResolver.query(BadgeCountTable.contentUri, new String[]{"count"}, "name =? ", new String[]{name}, null, null);
            // The loop body returns on the first row, so it acts as a single if; the finally block
            // still closes the cursor on that return.
            while (cursor.moveToNext()) {
                return Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Shows the notification action with a contact-phone icon and makes it open ContactUsActivity.
     */
    private void addNotificationMenuItem(Menu menu) {

        final MenuItem item = menu.findItem(R.id.action_notification);
        item.setVisible(true);
        item.setIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_contact_phone_white));

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                startActivity(new Intent(DashboardActivityUna.this, ContactUsActivity.class));
                // Returning true consumes the click, so onOptionsItemSelected is not called for
                // this item.
                return true;
            }
        });
    }

    /**
     * Fills the student header from the launching intent: the picture from EXTRA_IMAGE_URL or a
     * placeholder, the name from the name extra, and the admission number and class from the
     * Record. A null Record hides the admission line but leaves the class line untouched. onCreate
     * calls it only when extras exist.
     */
    private void showStudentHeader(Record result) {

        // The search box is for staff lookup, so it is hidden whenever a student header is shown.
        edtSearch.setVisibility(View.GONE);
        if (getIntent().getExtras().containsKey(AppUtils.EXTRA_IMAGE_URL)) {


            Glide.with(getApplicationContext()).load(getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL))
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImgStudent);

        } else {

            mImgStudent.setImageResource(R.drawable.person_image_empty);

        }

        txtStudentName.setText(getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
        if (result != null) {
            txtAdmissionCode.setText("Admission no. : " + result.getCode());
            txtClassSection.setText("Class Name : " + result.getSection());
            txtAdmissionCode.setVisibility(View.VISIBLE);
        } else {
            txtAdmissionCode.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a tapped tile to the next screen by its title, compared case-insensitively, in
     * stages. Stage one handles the Accounts, Administrative and admin roles. Stage two is a
     * shared chain for all roles whose final else-ifs hold the teacher, admin/Academic and
     * parent/student chains. Stage three handles transport for transportIncharge and
     * Administrative. A later stage overwrites an intent set earlier. Example: an Administrative
     * user taps Buses; nothing matches until stage three, which opens BusesActivity.
     */
    private void handleMenuItemClick(Subject item) {
        Intent intent = null;
        // Some branches put extras in this bundle and others put them on the intent directly. Both
        // reach the started screen, because the final putExtras merges the bundle into the intent.
        Bundle mBundle = new Bundle();
        // Read once per tap; every leave-related tile opens its screen only when this flag is on
        // and shows a toast otherwise.
        boolean isLeave = AppPreferences.isLeave(DashboardActivityUna.this);
        // Compared with the raw title before any role check, so Need Help opens the chat app for
        // every role.
        if (item.getTitle().equalsIgnoreCase("Need Help")) {
            openWhatsApp();
            return;
        }

        // Stage one: these roles can match fee, outpass, calendar, contact, attendance and web
        // tiles here, and the shared chain below still runs afterwards.
        if (userType.equalsIgnoreCase("Accounts") || userType.equalsIgnoreCase("Administrative") || userType.equalsIgnoreCase("admin")) {
            if ((item.getTrimmedTitle().equalsIgnoreCase("Defaulters"))) {
                intent = new Intent(DashboardActivityUna.this, DefaulterActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Fee Collection"))) {
                intent = new Intent(DashboardActivityUna.this, CollectionActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Daily Fee Summary"))) {
                intent = new Intent(DashboardActivityUna.this, DailyFeeSummaryActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Outpasses"))) {
                mBundle = new Bundle();
                intent = new Intent(DashboardActivityUna.this, AdminOutpassActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Fee Details"))) {

                // Fee Details opens AdminEasyFeeDetailsActivity when the school's IsEasyFee flag
                // is set, otherwise FeeDetailsActivity.
                SchoolDbWriter schoolDbWriter = new SchoolDbWriter();
                boolean isEasyFee = schoolDbWriter.isEasyFeeEnabled(DashboardActivityUna.this, "IsEasyFee");
                if (isEasyFee) {
                    intent = new Intent(DashboardActivityUna.this, AdminEasyFeeDetailsActivity.class);
                } else {
                    intent = new Intent(DashboardActivityUna.this, FeeDetailsActivity.class);
                }
            }
            // A separate if-chain, not an else of the one above, so a fee tile and Calendar are
            // checked independently.
            if ((item.getTrimmedTitle().equalsIgnoreCase("Calendar"))) {
                intent = new Intent(DashboardActivityUna.this, CalendarActivity.class);
                mBundle.putString("extra_activity_from", "Calendar");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contact numbers"))) {
                intent = new Intent(DashboardActivityUna.this, ContactNumberTabActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contacts"))) {
                intent = new Intent(DashboardActivityUna.this, ContactNumberTabActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Student Attendance"))) {
                intent = new Intent(DashboardActivityUna.this, AdminAttendanceActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("About Us"))) {
                intent = new Intent(DashboardActivityUna.this, WebViewActivity.class);
                intent.putExtra("mountcarmel.intent.extra.name", "About Example Academy");
                intent.putExtra(AppUtils.EXTRA_URL, AppPreferences.getHostUrl(this) + "/AboutSchool/" + AppPreferences.getSchoolId(this) + ".html");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Facebook"))) {
                Uri uri = Uri.parse("https://www.facebook.com/ExampleAcademy/");
                PackageManager packageManager = getApplication().getPackageManager();
                try {
                    if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                        uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/ExampleAcademy/");
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // Facebook app missing: the page opens in the browser instead.
                }
                Intent intent12 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent12);
                return;
            }
        }

        // Shared chain for all roles. Its titles (Profile, Messaging, Gallery, Events,
        // Achievements, Settings, Teacher Attendance) take priority, because the role chains are
        // later else-ifs of this same chain and run only when none of these match.
        if ((item.getTrimmedTitle().equalsIgnoreCase("Profile"))) {
            if (userType.equalsIgnoreCase("parent")) {
                intent = new Intent(DashboardActivityUna.this, StudentProfileActivity.class);
            } else {
                intent = new Intent(DashboardActivityUna.this, ProfileActivity.class);
            }
        } else if ((item.getTrimmedTitle().equalsIgnoreCase("Messaging"))) {
            intent = new Intent(DashboardActivityUna.this, MessagingActivty.class);
        } else if ((item.getTrimmedTitle().equalsIgnoreCase("Admin Note"))) {
            return;

        } else if ((item.getTrimmedTitle().equalsIgnoreCase("Gallery"))) {
            // Gallery and Events both open GalleryActivity in Gallery mode; Achievements opens it
            // in Achievements mode.
            intent = new Intent(DashboardActivityUna.this, GalleryActivity.class);
            mBundle.putString("extra_activity_from", "Gallery");
        } else if ((item.getTrimmedTitle().equalsIgnoreCase("Events"))) {
            intent = new Intent(DashboardActivityUna.this, GalleryActivity.class);
            mBundle.putString("extra_activity_from", "Gallery");
        } else if ((item.getTrimmedTitle().equalsIgnoreCase("Achievements"))) {
            intent = new Intent(DashboardActivityUna.this, GalleryActivity.class);
            mBundle.putString("extra_activity_from", "Achievements");
        } else if ((item.getTrimmedTitle().equalsIgnoreCase("Settings"))) {
            intent = new Intent(DashboardActivityUna.this, SettingsActivity.class);
            mBundle.putString("extra_activity_from", "Settings");

        } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teacher Attendance"))) {
            intent = new Intent(DashboardActivityUna.this, TeacherAttendanceActivity.class);
        } else if (userType.equalsIgnoreCase("teacher")) {
            // Teacher chain, reached only when no shared title matched.
            if ((item.getTrimmedTitle().equalsIgnoreCase("timetable"))) {
                intent = new Intent(DashboardActivityUna.this, TimeTableActivity.class);
                // The stored id is parsed as an int, so it must be numeric text for this tile to
                // work.
                mBundle.putInt("mountcarmel.intent.extra.TEACHER_ID", Integer.parseInt(AppPreferences.getId(this)));
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Calendar"))) {
                intent = new Intent(DashboardActivityUna.this, CalendarActivity.class);
                mBundle.putString("extra_activity_from", "Calendar");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teachers Work"))) {
                intent = new Intent(DashboardActivityUna.this, ApproveWorkTabActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Notice"))) {
                intent = new Intent(DashboardActivityUna.this, NoticeDashboardTabActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Performance"))) {
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                mBundle.putString("extra_activity_from", "teacherPerformance");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Tests"))) {
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                mBundle.putString("extra_activity_from", "teacherPerformance");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Class Performance"))) {
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                mBundle.putString("extra_activity_from", "teacherPerformance");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Videos"))) {
                mBundle.putString("extra_activity_from", "Videos");
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contact numbers"))) {
                intent = new Intent(DashboardActivityUna.this, ContactNumberTabActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contacts"))) {
                intent = new Intent(DashboardActivityUna.this, ContactNumberTabActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Syllabus"))) {
                // The teacher Syllabus tile reuses AdminNoticeActivity with CALL_FROM set to
                // "Syllabus Summary".
                intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Syllabus Summary");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Downloads"))) {
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                mBundle.putString("extra_activity_from", "teacherDownload");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Settings"))) {
                intent = new Intent(DashboardActivityUna.this, SettingsActivity.class);
                mBundle.putString("extra_activity_from", "Settings");

            } else if ((item.getTrimmedTitle().equalsIgnoreCase("notify"))) {
                // Notify opens the class list in teacher mode, where a class is picked first.
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                mBundle.putString("extra_activity_from", "teacher");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contact Us"))) {
                intent = new Intent(DashboardActivityUna.this, ContactUsActivity.class);
                mBundle.putString("extra_activity_from", "Contact Us");
                mBundle.putString(AppUtils.EXTRA_ADDRESS_ARRAY, contactExtra);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Planner"))) {
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                mBundle.putString("extra_activity_from", "teacherDiary");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Class Incharge"))) {
                intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                mBundle.putString("extra_activity_from", "Classes");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Homework Summary"))) {
                intent = new Intent(DashboardActivityUna.this, AdminHomeworkActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Homework"))) {
                intent = new Intent(DashboardActivityUna.this, AdminHomeworkActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Notice Summary"))) {
                intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Notices"))) {
                intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Attendance Summary"))) {
                intent = new Intent(DashboardActivityUna.this, AdminAttendanceActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Attendance"))) {
                intent = new Intent(DashboardActivityUna.this, AdminAttendanceActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Student Attendance"))) {
                intent = new Intent(DashboardActivityUna.this, AdminAttendanceActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Warning Cards"))) {
                // Both card tiles open PreviousWarningCardFragment through FragmentHolderActivity.
                // card_type "W" or "A" selects warning or appreciation cards, and the teacher id
                // is passed as a String.
                intent = new Intent(DashboardActivityUna.this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("mountcarmel.intent.extra.card_type", "W");
                intent.putExtra("mountcarmel.intent.extra.TEACHER_ID", AppPreferences.getId(this));
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Appreciation Cards"))) {
                intent = new Intent(DashboardActivityUna.this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("mountcarmel.intent.extra.card_type", "A");
                intent.putExtra("mountcarmel.intent.extra.TEACHER_ID", AppPreferences.getId(this));
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Leave Form"))) {
                // Leave Form opens the application screen only when the leave feature flag is on;
                // otherwise a not-available toast is shown and intent stays null.
                if (isLeave) {
                    intent = new Intent(DashboardActivityUna.this, LeaveApplicationsActivity.class);
                } else {
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Leave Summary"))) {
                if (isLeave) {
                    intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                } else {
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Leaves"))) {
                if (isLeave) {
                    intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                } else {
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Applied Leaves"))) {
                if (isLeave) {
                    intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                } else {
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Student Leaves"))) {
                if (isLeave) {
                    intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
                } else {
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teacher Leaves"))) {
                if (isLeave) {
                    intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
                } else {
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("About Us"))) {
                intent = new Intent(DashboardActivityUna.this, WebViewActivity.class);
                intent.putExtra("mountcarmel.intent.extra.name", "About Example Academy");
                intent.putExtra(AppUtils.EXTRA_URL, AppPreferences.getHostUrl(this) + "/AboutSchool/" + AppPreferences.getSchoolId(this) + ".html");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Facebook"))) {
                Uri uri = Uri.parse("https://www.facebook.com/ExampleAcademy/");
                PackageManager packageManager = getApplication().getPackageManager();
                try {
                    if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                        uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/ExampleAcademy/");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Facebook app missing: the page opens in the browser instead.
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent1);
                return;
            } else {
                Toast.makeText(DashboardActivityUna.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
        } else if (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("Academic")) {

            if ((item.getTrimmedTitle().equalsIgnoreCase("Notice"))) {

                intent = new Intent(DashboardActivityUna.this, NoticeTabActivity.class);

                mBundle.putBoolean("mountcarmel.intent.extra.IS_TEACHER_DASHBORAD", true);
                // Notice starts NoticeTabActivity right away and returns, skipping the transport
                // stage and the final start.
                startActivity(intent.putExtras(mBundle));
                return;
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Drivers"))) {
                intent = new Intent(DashboardActivityUna.this, DriverListActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Syllabus"))) {
                intent = new Intent(DashboardActivityUna.this, SyllabusCoveredActivity.class);
                intent.putExtra("extra_activity_from", "Admin");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Directories"))) {
                intent = new Intent(DashboardActivityUna.this, SearchDirectoryActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Buses"))) {
                intent = new Intent(DashboardActivityUna.this, BusesActivity.class);
            } else if ((!item.getTrimmedTitle().equalsIgnoreCase("Calendar"))) {
                if ((item.getTrimmedTitle().equalsIgnoreCase("Classes"))) {
                    intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                    mBundle.putString("extra_activity_from", "Classes");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Timetable"))) {
                    intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                    mBundle.putString("extra_activity_from", "Classes");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teachers"))) {
                    intent = new Intent(DashboardActivityUna.this, TeacherListActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contact numbers")) || (item.getTrimmedTitle().equalsIgnoreCase("Contacts"))) {
                    intent = new Intent(DashboardActivityUna.this, ContactNumberTabActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Syllabus Update"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Syllabus Summary");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Syllabus Summary"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Syllabus Summary");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Performance"))) {
                    intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                    mBundle.putString("extra_activity_from", "TestAdmin");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Downloads"))) {
                    // Downloads puts its mode on the intent itself; the empty bundle merged later
                    // does not remove it.
                    intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                    intent.putExtra("extra_activity_from", "fromAdminForDownload");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Notify"))) {

                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contact Us"))) {
                    intent = new Intent(DashboardActivityUna.this, ContactUsActivity.class);
                    mBundle.putString("extra_activity_from", "Contact Us");
                    mBundle.putString(AppUtils.EXTRA_ADDRESS_ARRAY, contactExtra);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Homework"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminHomeworkActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Attendance"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminAttendanceActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Student Attendance"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminAttendanceActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teacher Notice"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Notices"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teacher Notices"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Planner Summary"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Planner Summary");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teacher Attendance"))) {
                    intent = new Intent(DashboardActivityUna.this, TeacherAttendanceActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Warning Cards"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminWaningCardActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Students Warning Cards"))) {
                    // Student card tiles open AdminWaningCardActivity with card_type W or A; the
                    // plain Warning Cards title above passes no type.
                    intent = new Intent(DashboardActivityUna.this, AdminWaningCardActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.card_type", "W");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Students Appreciation Cards"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminWaningCardActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.card_type", "A");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Leave Summary"))) {
                    if (isLeave) {
                        intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                    } else {
                        Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Planner"))) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoticeActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Planner Summary");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Leaves"))) {
                    if (isLeave) {
                        intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                    } else {
                        Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Applied Leaves"))) {
                    if (isLeave) {
                        intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                    } else {
                        Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Student Leaves"))) {
                    if (isLeave) {
                        intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                        intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
                    } else {
                        Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teacher Leaves"))) {
                    if (isLeave) {
                        intent = new Intent(DashboardActivityUna.this, LeaveSummaryActivity.class);
                        intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
                    } else {
                        Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                    }
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Tests"))) {
                    intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                    mBundle.putString("extra_activity_from", "TestAdmin");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Class Performance"))) {
                    intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                    mBundle.putString("extra_activity_from", "TestAdmin");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teachers Appreciation Cards"))) {
                    // Teacher card tiles pass the card type through the bundle rather than the
                    // intent; both arrive as extras.
                    intent = new Intent(DashboardActivityUna.this, TeacherWarningAppreciationCardActivity.class);
                    mBundle.putString("mountcarmel.intent.extra.card_type", "A");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Teachers Warning Cards"))) {
                    intent = new Intent(DashboardActivityUna.this, TeacherWarningAppreciationCardActivity.class);
                    mBundle.putString("mountcarmel.intent.extra.card_type", "W");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Videos"))) {
                    mBundle.putString("extra_activity_from", "AdminVideos");
                    intent = new Intent(DashboardActivityUna.this, ClassListActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("About Us"))) {
                    intent = new Intent(DashboardActivityUna.this, WebViewActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.name", "About Example Academy");
                    intent.putExtra(AppUtils.EXTRA_URL, AppPreferences.getHostUrl(this) + "/AboutSchool/" + AppPreferences.getSchoolId(this) + ".html");
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Appointment"))) {
                    intent = new Intent(DashboardActivityUna.this, AppointmentListActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Birthdays"))) {
                    intent = new Intent(DashboardActivityUna.this, BirthdayListActivity.class);
                } else if ((item.getTrimmedTitle().equalsIgnoreCase("Facebook"))) {
                    Uri uri = Uri.parse("https://www.facebook.com/ExampleAcademy/");
                    PackageManager packageManager = getApplication().getPackageManager();
                    try {

                        if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                            uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/ExampleAcademy/");
                        }


                    } catch (PackageManager.NameNotFoundException e) {
                        // Facebook app missing: the page opens in the browser instead.
                    }
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                    return;
                } else if (intent == null) {
                    Toast.makeText(DashboardActivityUna.this, "Coming soon", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Calendar for admin or Academic opens CalendarActivity in Calendar mode.
                intent = new Intent(DashboardActivityUna.this, CalendarActivity.class);
                mBundle.putString("extra_activity_from", "Calendar");

            }
        } else if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {

            // Parent and student chain; ids for the child come from stored preferences.
            if ((item.getTrimmedTitle().equalsIgnoreCase("Calendar"))) {
                intent = new Intent(DashboardActivityUna.this, CalendarActivity.class);
                mBundle.putString("extra_activity_from", "Calendar");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Assessment"))) {
                if (1 == 1) {
                    return;
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Homework"))) {
                intent = new Intent(DashboardActivityUna.this, ParentHomeworkNoticeActivity.class);
                // The stored student id is parsed as an int here and in several tiles below, so it
                // must be numeric text.
                mBundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                mBundle.putString("mountcarmel.intent.extra.REPORT_TYPE", "DUE");
                mBundle.putString("extra_activity_from", "Homework");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Notice"))) {
                intent = new Intent(DashboardActivityUna.this, ParentHomeworkNoticeActivity.class);
                mBundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                mBundle.putString("mountcarmel.intent.extra.REPORT_TYPE", "PENDING");
                mBundle.putString("extra_activity_from", "Notice");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Videos"))) {
                intent = new Intent(DashboardActivityUna.this, VideoSubjectActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("trackingonline"))) {
                // Each tracking tile stores its action number and asks for permissions when they
                // are missing; otherwise it opens the tracking screen straight away. The numbers
                // 3, 1 and 2 match the cases in openTrackingScreen.
                if (!PermissionUtils.hasPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS)) {
                    trackingType = 3;
                    checkContactPermission();
                } else openTrackingScreen(3);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Timetable"))) {
                // Timetable shows AllTeacherTimeTableFragment for the stored class id, passed as a
                // String.
                intent = new Intent(DashboardActivityUna.this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
                intent.putExtra("mountcarmel.intent.extra.CLASS_ID", AppPreferences.getClassId(this));
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Pick & Drop Setting"))) {
                if (!PermissionUtils.hasPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS)) {
                    trackingType = 1;
                    checkContactPermission();
                } else openTrackingScreen(1);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Tracking"))) {
                if (!PermissionUtils.hasPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS)) {
                    trackingType = 2;
                    checkContactPermission();
                } else openTrackingScreen(2);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Syllabus"))) {
                intent = new Intent(DashboardActivityUna.this, SyllabusCoveredActivity.class);
                // Syllabus passes the class id as an int in the bundle, unlike Timetable, which
                // passes it as a String.
                mBundle.putInt("mountcarmel.intent.extra.CLASS_ID", Integer.parseInt(AppPreferences.getClassId(this)));
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Performance"))) {
                intent = new Intent(DashboardActivityUna.this, PerformanceActivity.class);
                mBundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                mBundle.putString("extra_activity_from", "ParentPerformance_1");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Tests"))) {
                intent = new Intent(DashboardActivityUna.this, PerformanceActivity.class);
                mBundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                mBundle.putString("extra_activity_from", "ParentPerformance_1");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Notices"))) {
                if (1 == 1) {
                    return;
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Results"))) {
                intent = new Intent(DashboardActivityUna.this, PerformanceActivity.class);
                mBundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                mBundle.putString("extra_activity_from", "ParentPerformance_1");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Exam Results"))) {

                intent = new Intent(DashboardActivityUna.this, ParentPerformanceActivity.class);
                mBundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                mBundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Settings"))) {
                intent = new Intent(DashboardActivityUna.this, SettingsActivity.class);
                mBundle.putString("extra_activity_from", "Settings");

            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Fee"))) {
                // Fee and Fee Payment share the same choice: the easy-fee screen when IsEasyFee is
                // set, otherwise the payment screen.
                SchoolDbWriter schoolDbWriter = new SchoolDbWriter();
                boolean isEasyFee = schoolDbWriter.isEasyFeeEnabled(DashboardActivityUna.this, "IsEasyFee");
                if (isEasyFee) {
                    intent = new Intent(DashboardActivityUna.this, ParentEasyFeeDetailsActivity.class);
                } else {
                    intent = new Intent(DashboardActivityUna.this, FeePaymentActivity.class);
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Fee Payment"))) {
                SchoolDbWriter schoolDbWriter = new SchoolDbWriter();
                boolean isEasyFee = schoolDbWriter.isEasyFeeEnabled(DashboardActivityUna.this, "IsEasyFee");
                if (isEasyFee) {
                    intent = new Intent(DashboardActivityUna.this, ParentEasyFeeDetailsActivity.class);
                } else {
                    intent = new Intent(DashboardActivityUna.this, FeePaymentActivity.class);
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Contact Us"))) {
                intent = new Intent(DashboardActivityUna.this, ContactUsActivity.class);
                mBundle.putString("extra_activity_from", "Contact Us");
                mBundle.putString(AppUtils.EXTRA_ADDRESS_ARRAY, contactExtra);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Communication"))) {
                if (1 == 1) {
                    return;
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Downloads"))) {
                intent = new Intent(DashboardActivityUna.this, DownloadsActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Attendance"))) {
                // Attendance shows the attendance calendar fragment for the child, with the
                // student id as an int and a fixed title.
                intent = new Intent(DashboardActivityUna.this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", StudentAttendanceCalendarFargment.fragmentName);
                intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                intent.putExtra("mountcarmel.intent.extra.name", "Attendance");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Leave Form"))) {
                if (isLeave) {
                    intent = new Intent(DashboardActivityUna.this, LeaveApplicationsActivity.class);
                } else {
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                }
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Warning Cards"))) {
                intent = new Intent(DashboardActivityUna.this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("mountcarmel.intent.extra.card_type", "W");
                // Card tiles for parents pass the student id as a String with CALL_FROM "Student".
                intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Appreciation Cards"))) {
                intent = new Intent(DashboardActivityUna.this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                intent.putExtra("mountcarmel.intent.extra.card_type", "A");
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Outpass"))) {
                intent = new Intent(DashboardActivityUna.this, OutpassActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("About Us"))) {
                intent = new Intent(DashboardActivityUna.this, WebViewActivity.class);
                intent.putExtra("mountcarmel.intent.extra.name", "About Example Academy");
                intent.putExtra(AppUtils.EXTRA_URL, AppPreferences.getHostUrl(this) + "/AboutSchool/" + AppPreferences.getSchoolId(this) + ".html");
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Facebook"))) {
                Uri uri = Uri.parse("https://www.facebook.com/ExampleAcademy/");
                PackageManager packageManager = getApplication().getPackageManager();
                try {
                    if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                        uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/ExampleAcademy/");
                    }


                } catch (PackageManager.NameNotFoundException e) {
                    // Facebook app missing: the page opens in the browser instead.
                }
                Intent intent12 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent12);
                return;
            } else if (item.getTrimmedTitle().equalsIgnoreCase("Appointment")) {
                intent = new Intent(DashboardActivityUna.this, AppointmentListActivity.class);
            } else {
                // A parent or student title not matched above shows "Coming soon" and starts
                // nothing.
                Toast.makeText(DashboardActivityUna.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
        }
        // Stage three runs after every other stage, so for these two roles Drivers and Buses
        // always end on the transport screens.
        if (userType.equalsIgnoreCase("transportIncharge") || userType.equalsIgnoreCase("Administrative")) {
            if ((item.getTrimmedTitle().equalsIgnoreCase("Drivers"))) {
                intent = new Intent(DashboardActivityUna.this, DriverListActivity.class);
            } else if ((item.getTrimmedTitle().equalsIgnoreCase("Buses"))) {
                intent = new Intent(DashboardActivityUna.this, BusesActivity.class);
            }
        }
        if (intent != null) {
            // putExtras merges the bundle into the intent's own extras, so extras set either way
            // reach the screen.
            startActivity(intent.putExtras(mBundle));
        }

    }

    /**
     * Sends the new token with one DbCon entry per saved kid, or the current dbCon when there are
     * none. Id is the user id for user type 2 and the plain id for all others. The token is
     * stored once the service accepts it.
     */
    private void registerFcmToken(final String fcmToken) {

        try {
            if (!TextUtils.isEmpty(fcmToken)) {
                // dataArray starts as an empty array, so the size check below works when no kids
                // are saved.
                JsonArray jsonArrayToSend, dataArray = new JsonArray();
                if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext()))) {
                    dataArray = AppUtils.parseJsonArray(AppPreferences.getKid(getApplicationContext()));
                }
                jsonArrayToSend = new JsonArray();
                if (dataArray.size() > 0) {
                    for (int k = 0; k < dataArray.size(); k++) {
                        JsonObject object = new JsonObject();
                        // Each saved kid contributes its lowercase dbcon value, sent as DbCon.
                        // Example: two kids in different schools produce two DbCons entries.
                        object.addProperty("DbCon", dataArray.get(k).getAsJsonObject().get("dbcon").getAsString());
                        jsonArrayToSend.add(object);
                    }
                } else {
                    JsonObject object = new JsonObject();
                    object.addProperty("DbCon", AppPreferences.getDbConnection(this));
                    jsonArrayToSend.add(object);
                }
                // Request shape: DbCons array, DeviceTypeId, Id, NewFCMToken, OldFCMToken,
                // UserTypeId.
                JsonObject jsonObject = new JsonObject();
                jsonObject.add("DbCons", jsonArrayToSend);
                jsonObject.addProperty("DeviceTypeId", "1");
                jsonObject.addProperty("Id", AppPreferences.getUserTypeId(getApplicationContext()) != 2 ? AppPreferences.getId(getApplicationContext()) : AppPreferences.getUserId(getApplicationContext()));
                jsonObject.addProperty("NewFCMToken", fcmToken);
                jsonObject.addProperty("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
                jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));
                // Sent asynchronously; onCreate does not wait for the result.
                ApiClient.getInstance(this).getBaseService().updateFCMToken(AppUtils.getRequestHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The token is stored only on an HTTP success. onCreate registers only
                        // while no token is stored, so a failed attempt is retried on the next
                        // onCreate.
                        if (response.isSuccessful()) {
                            AppPreferences.setFcm(getApplicationContext(), fcmToken);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {


                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void printPyramid() {
        for (int i = 1; i <= 5; i++) {
            for (int j = 4; j >= i; j--) {
                System.out.print(" ");
            }
            for (int k = 1; k <= 2 * i - 1; k++) {
                System.out.print("*");
            }
            System.out.println("");
        }
    }

    /**
     * Builds the parent or student grids: nine fixed main tiles, plus Fee when the school row has
     * isFee 1, Tracking when either bus id is a positive number, and Appointment when that feature
     * is on. For example, a school with fees and a pick bus gives eleven main tiles. It also
     * starts the attendance lookup and hides the analysis and cards sections.
     */
    private void loadParentModules() {

        // The label is set before updateBadgeCounts, because that method skips the warning-card
        // badge when the button reads Leaves.
        btnWarningCards.setText("Leaves");
        updateBadgeCounts();
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        // Starts a network lookup each time the grids are built, which shows the shared loading
        // dialog.
        fetchStudentAttendance();
        txtMainModule.setText(Html.fromHtml("Academics"));
        menuItems = new ArrayList<>();
        menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Attendance"));
        menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework", getCountByName("Works")));
        menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus"));
        menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new Subject(R.drawable.ic_test_color, "Exam Results", getCountByName("Tests")));
        menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));
        menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Appreciation Cards", getCountByName("ACards")));
        menuItems.add(new Subject(R.drawable.ic_warning, "Warning Cards", getCountByName("WCards")));
        menuItems.add(new Subject(R.drawable.ic_outpass_color, "Outpass"));
        // The school row gives the title and the fee flag; a fresh cursor's moveToNext lands on
        // the first row, like moveToFirst.
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(SchoolTable.contentUri, new String[]{
                    "dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"
            }, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            if (cursor != null && cursor.moveToNext()) {
                mTxtTitle.setText(cursor.getString(cursor.getColumnIndex("name")));
                mTxtTitle.setSelected(true);
                if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1) {
                    menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Non-empty bus ids are parsed as floats and must be numeric. Example: pick "12" and drop
        // "" adds Tracking; "0" and "0" do not.
        if ((!TextUtils.isEmpty(AppPreferences.getPickBusId(this)) && Float.valueOf(AppPreferences.getPickBusId(this)) > 0) || (!TextUtils.isEmpty(AppPreferences.getDropBusId(this)) && Float.valueOf(AppPreferences.getDropBusId(this)) > 0)) {
            menuItems.add(new Subject(R.drawable.ic_bus_color, "Tracking"));
        }


        if (AppPreferences.isAppointmentFeature(this)) {
            menuItems.add(new Subject(R.drawable.ic_appointment, "Appointment"));
        }
        // moduleAdapter is the adapter that fetchTripIds notifies after storing a trip id.
        moduleAdapter.setSectionItems(menuItems);
        moduleAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(moduleAdapter);
        menuItems = new ArrayList<>();
        menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
        menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
        menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
        menuItems.add(new Subject(R.drawable.ic_video_color, "Videos"));
        menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
        generalsAdapter.setSectionItems(menuItems);
        generalsAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(generalsAdapter);
    }

    /**
     * Asks the server for the current trips on the stored pick and drop routes and stores one trip
     * id for the tracking screen. A pick trip id above 0 wins; otherwise the drop trip id is used,
     * and "" is stored when both are 0 or less. Examples: pick 0 and drop 14 stores "14"; pick 5
     * and drop 14 stores "5".
     */
    private void fetchTripIds() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("DropRouteId", AppPreferences.getDropBusId(this));
        jsonObject.addProperty("PickRouteId", AppPreferences.getPickBusId(this));
        ApiClient.getInstance(this)
                .getBaseService().getCurrentRouteTrip(AppUtils.getRequestHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                if (loadingDialog != null) {

                                    loadingDialog.dismissLoading(DashboardActivityUna.this);
                                }
                                // Status OK returns quietly. Success stores the trip id. Any other
                                // status with a body also returns without a toast.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    return;
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    String ptid = "";
                                    if (response.body().get("PickTripId").getAsInt() > 0 || response.body().get("DropTripId").getAsInt() > 0) {
                                        ptid = response.body().get("PickTripId").getAsInt() > 0 ? response.body().get("PickTripId").getAsString() : response.body().get("DropTripId").getAsString();
                                    }


                                    // openTrackingScreen(3) reads this value as the TRIP_ID extra.
                                    AppPreferences.setPicktripBusId(DashboardActivityUna.this, ptid);
                                    // Rebinds the main tiles after the trip id changes.
                                    moduleAdapter.notifyDataSetChanged();
                                }
                                return;
                            } else {
                                if (loadingDialog != null) {

                                    loadingDialog.dismissLoading(DashboardActivityUna.this);
                                }
                            }
                        } else {

                            if (loadingDialog != null) {

                                loadingDialog.dismissLoading(DashboardActivityUna.this);
                            }
                        }
                        // Reached only for a null body or a non-2xx reply; it shows the HTTP
                        // reason text.
                        Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {

                            loadingDialog.dismissLoading(DashboardActivityUna.this);
                        }

                        Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the startup request with the role entity, credentials, student and user ids, and the
     * app version code. The callback applies the server verdict (update, exit, logout or a
     * message), saves schools and badge counts, then rebuilds the grids for the current role. It
     * is called from onCreate when online and signed in, and again from every onResume when
     * online.
     */
    private void fetchDashboardData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("DeviceTypeId", "1");

        String entityName = null;
        // Maps the stored dashboard user type id to an entity name. Codes 2 and 5 both become
        // PARENT, and an unmatched code leaves entityName null, which Gson stores as a JSON null.
        switch (AppPreferences.getDashboardUserTypeId(this)) {
            case 1:
                entityName = "ADMIN";
                break;
            case 2:
                entityName = "PARENT";
                break;
            case 3:
                entityName = "TEACHER";
                break;
            case 4:
                entityName = "DRIVER";
                break;
            case 5:
                entityName = "PARENT";
                break;
            case 6:
                entityName = "TRANSPORTINCHARGE";
                break;
            case 7:
                entityName = "Events";
                break;
            case 8:
                entityName = "ACCOUNTS";
                break;
            case 9:
                entityName = "ACADEMIC";
                break;
            case 10:
                entityName = "ADMINISTRATIVE";
                break;
        }
        jsonObject.addProperty("Entity", entityName);
        // The chosen entity and its id are stored in preferences as well as sent.
        AppPreferences.setLoggedEntity(this, entityName);
        // The constant is on the left so a null entityName falls to the else branch instead of
        // throwing.
        if ("PARENT".equalsIgnoreCase(entityName)) {
            jsonObject.addProperty("EntityId", AppPreferences.getUserId(this));
            AppPreferences.setLoggedEntityId(this, AppPreferences.getUserId(this));
        } else {
            jsonObject.addProperty("EntityId", AppPreferences.getId(this));
            AppPreferences.setLoggedEntityId(this, AppPreferences.getId(this));
        }
        // The stored credentials must contain a colon. The limit of 2 keeps any later colons
        // inside the password. Example: "u:p:q" sends Username "u" and Pwd "p:q".
        jsonObject.addProperty("Pwd", AppPreferences.getLoginCredentials(this).split(":", 2)[1]);
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        jsonObject.addProperty("UserId", AppPreferences.getActualUserId(this));
        jsonObject.addProperty("Username", AppPreferences.getLoginCredentials(this).split(":")[0]);
        PackageInfo packageInfo = null;
        PackageManager packageManager = getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("Ver", packageInfo.versionCode);
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        ApiClient.getInstance(this)
                .getBaseService().getStartupData3(AppUtils.getRequestHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                // isJsonNull is checked first, so getAsString is never called on a
                                // JSON null Status.
                                if (response.body().get("Status").isJsonNull()
                                        || response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    // Nothing new to apply; the dialog is dismissed and the
                                    // grids are rebuilt below.
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // ID is read before the UI updates below and decides the
                                    // dialog or toast in the switch.
                                    int id = response.body().get("ID").getAsInt();
                                    // IsCord is stored only for user type id 3; the teacher
                                    // rebuild at the end of this callback reads it through isCod.
                                    if (AppPreferences.getUserTypeId(DashboardActivityUna.this) == 3) {
                                        AppPreferences.setCod(DashboardActivityUna.this, response.body().get("IsCord").getAsBoolean());


                                    }
                                    // The count becomes text, for example 7 gives "7 New"; 0 hides
                                    // the label.
                                    String data = String.valueOf(response.body().get("NotificationCount").getAsInt());
                                    if (!TextUtils.isEmpty(data) && !data.equalsIgnoreCase("0")) {
                                        txtNotificationsCount.setText(data + " New");
                                        txtNotificationsCount.setVisibility(View.VISIBLE);

                                    } else {
                                        txtNotificationsCount.setVisibility(View.GONE);
                                    }
                                    // Makes the framework call onCreateOptionsMenu again so the
                                    // menu matches the current sign-in state.
                                    invalidateOptionsMenu();

                                    // The returned ID tells whether to update, exit, log out or just show a message.
                                    switch (id) {
                                        // The update dialog cannot be cancelled. OK opens the
                                        // store listing through the market scheme, falling back to
                                        // the web listing when no app handles it; both buttons end
                                        // the process with System.exit(0).
                                        case -1:

                                            try {
                                                final PackageInfo packageInfo = getPackageManager()
                                                        .getPackageInfo(getPackageName(), 0);
                                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashboardActivityUna.this);
                                                alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()

                                                {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int
                                                            which) {
                                                        try {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)));
                                                        } catch (ActivityNotFoundException e) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageInfo.packageName)));
                                                        }
                                                        System.exit(0);
                                                    }
                                                });
                                                alertDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()

                                                {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int
                                                            which) {
                                                        System.exit(0);
                                                    }
                                                }).setMessage(response.body().get("Message").getAsString()).setCancelable(false).create().show();
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        // Code 1 shows the server's message as a toast only when
                                        // it is non-empty.
                                        case 1:

                                            if (!TextUtils.isEmpty(response.body().get("Message").getAsString())) {
                                                Toast.makeText(DashboardActivityUna.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        // Code 0 shows the message in a dialog whose only button
                                        // ends the process.
                                        case 0:
                                            new AlertDialog.Builder(DashboardActivityUna.this).setPositiveButton(android.R.string.ok,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            System.exit(0);
                                                        }
                                                    }).setMessage(response.body().get("Message").getAsString()).setCancelable(false).create().show();
                                            break;
                                        // Code -2 shows the message and logs out when the user
                                        // confirms.
                                        case -2:
                                            new AlertDialog.Builder(DashboardActivityUna.this).setPositiveButton(android.R.string.ok,
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            logout();
                                                        }
                                                    }).setMessage(response.body().get("Message").getAsString()).setCancelable(false).create().show();
                                            break;
                                        // Code 2, like any code without a case, changes nothing
                                        // here.
                                        case 2:
                                            break;

                                    }
                                    // Only the first school in SchoolInfoObj sets the
                                    // CanStudentEditPic preference.
                                    if (!response.body().get("SchoolInfoObj").isJsonNull()) {
                                        JsonArray schools = response.body().get("SchoolInfoObj").getAsJsonArray();
                                        if (schools.size() > 0) {
                                            JsonObject object = schools.get(0).getAsJsonObject();
                                            AppPreferences.setCanStudentEditPic(DashboardActivityUna.this, object.get("CanStudentEditPic").getAsBoolean());
                                        }
                                    }
                                    // A JSON null SchoolInfoObj is replaced with an empty array,
                                    // so saveSchools always gets an array.
                                    new SchoolDbWriter().saveSchools(response.body().get("SchoolInfoObj").isJsonNull() ? new JsonArray() : response.body().get("SchoolInfoObj").getAsJsonArray(), DashboardActivityUna.this);
                                    // Schools and badge counts are saved before the rebuild below
                                    // runs in the same callback.
                                    new SchoolDbWriter().saveBadgeCounts(response.body().getAsJsonObject("StartupInfo"), DashboardActivityUna.this);

                                }

                                if (loadingDialog != null) {

                                    loadingDialog.dismissLoading(DashboardActivityUna.this);
                                }
                            } else {
                                if (loadingDialog != null) {

                                    loadingDialog.dismissLoading(DashboardActivityUna.this);
                                }

                                Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {

                                loadingDialog.dismissLoading(DashboardActivityUna.this);
                            }

                            Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every response, including HTTP errors and null bodies, but
                        // not in onFailure. It rebuilds the grids for the role so the tiles pick
                        // up any newly saved counts and flags.
                        if (AppPreferences.isLogin(DashboardActivityUna.this)) {
                            if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                                if (showHomeUp) {
                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                }
                                loadParentModules();

                            } else if (userType.equalsIgnoreCase("teacher")) {
                                loadTeacherDashboard();
                                loadTeacherModules();
                            } else if (userType.equalsIgnoreCase("admin")) {
                                showAdminChat();
                                loadAdminModules();

                            } else if (userType.equalsIgnoreCase("transportIncharge")) {
                                loadTransportModules();

                            } else if (userType.equalsIgnoreCase("Academic")) {
                                showChatLayout();
                                loadAcademicModules();

                            } else if (userType.equalsIgnoreCase("Administrative")) {

                                loadAdministrativeModules();

                            } else if (userType.equalsIgnoreCase("Events")) {
                                loadEventsModules();

                            }
                        }
                    }

                    // Only dismisses the dialog and shows a toast; the grids keep what onCreate or
                    // onResume built.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {

                            loadingDialog.dismissLoading(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Tells the server to drop this device's push token for every saved kid's school, or for the
     * current school when no kids are saved. On Success it leaves the related push topics, clears
     * the session, and restarts at login or school selection. Any other outcome only shows a toast
     * and keeps the user signed in.
     */
    private void logout() {

        JsonArray deleteJsonArray = new JsonArray();
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            deleteJsonArray = AppUtils.parseJsonArray(AppPreferences.getKid(this));
        }
        // School info is parsed once here and declared final so the callback can match kids to
        // schools.
        final JsonArray dataArray = AppUtils.parseJsonArray(AppPreferences.getSchoolInfo(this));
        JsonArray jsonArrayToSend = new JsonArray();
        // Only non-null kid entries contribute a DbCon; with none saved, the current connection is
        // sent instead.
        if (deleteJsonArray.size() > 0) {
            for (int k = 0; k < deleteJsonArray.size(); k++) {
                if (!deleteJsonArray.get(k).isJsonNull()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("DbCon", deleteJsonArray.get(k).getAsJsonObject().get("dbcon").getAsString());
                    jsonArrayToSend.add(object);
                }
            }
        } else {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonArrayToSend.add(object);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("DbCons", jsonArrayToSend);
        // Sends the device's current push token so the server can remove it.
        jsonObject.addProperty("FCMToken", FirebaseInstanceId.getInstance().getToken());
        jsonObject.addProperty("UserId", AppPreferences.getUserId(this));
        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));
        jsonObject.addProperty("DeviceId", DeviceId.getInstance(this).getDeviceId());
        // deleteJsonArray is reassigned above, so it is not effectively final; this final copy is
        // what the anonymous callback is allowed to capture.
        final JsonArray savedKids = deleteJsonArray;
        ApiClient.getInstance(this)
                .getBaseService().logOut1(AppUtils.getRequestHeaders(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {

                            if (response.body() != null) {
                                if (loadingDialog != null) {

                                    loadingDialog.dismissLoading(DashboardActivityUna.this);
                                }
                                // Only a Success status clears the session; any other status shows
                                // "Failed" and keeps the user signed in.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(DashboardActivityUna.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                                    // Drop the topic subscriptions of every saved kid's school.
                                    if (savedKids.size() > 0) {
                                        for (int k = 0; k < savedKids.size(); k++) {
                                            if (!savedKids.get(k).isJsonNull()) {
                                                JsonObject json = savedKids.get(k).getAsJsonObject();

                                                if (dataArray.size() > 0) {
                                                    for (int i = 0; i < dataArray.size(); i++) {
                                                        JsonObject object = dataArray.get(i).getAsJsonObject();

                                                        // A kid matches a school when StudentId equals
                                                        // StudentId and SchoolCode equals Code, ignoring
                                                        // case.
                                                        if (json.get("StudentId").getAsInt() == object.get("StudentId").getAsInt() && json.get("SchoolCode").getAsString().equalsIgnoreCase(object.get("Code").getAsString())) {
                                                            String schoolCode = object.get("Code").getAsString();
                                                            // Example: school code AB, class 4, pick bus 2 and
                                                            // drop bus 0 leave AB_CLASS_4, AB_SCHOOL_AB and
                                                            // AB_BUS_2. A bus id of 0 or less is skipped.
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_CLASS_" + json.get("ClassId").getAsInt());
                                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_SCHOOL" + "_" + schoolCode);
                                                            if (json.get("PickBusId").getAsInt() > 0) {
                                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_BUS_" + json.get("PickBusId").getAsInt());
                                                            }
                                                            if (json.get("DropBusId").getAsInt() > 0) {
                                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_BUS_" + json.get("DropBusId").getAsInt());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Leaves the "<SchoolId>_SCHOOL" topic joined with the menus.
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(AppPreferences.getSchoolId(DashboardActivityUna.this) + "_SCHOOL");
                                    Intent intent;
                                    // Other users lose their whole session and go to
                                    // LoginActivity. A super admin keeps the login, has the
                                    // dashboard type id reset to 0, and goes to SchoolActivity.
                                    if (!AppPreferences.isSuperAdmin(DashboardActivityUna.this)) {
                                        AppPreferences.logout(DashboardActivityUna.this);
                                        // The API client is reset in both branches, so the next
                                        // requests start without this session's client state.
                                        ApiClient.getInstance(DashboardActivityUna.this).reset();
                                        intent = new Intent(DashboardActivityUna.this, LoginActivity.class);
                                    } else {
                                        AppPreferences.setDashboardUserTypeId(DashboardActivityUna.this, 0);
                                        ApiClient.getInstance(DashboardActivityUna.this).reset();
                                        intent = new Intent(DashboardActivityUna.this, SchoolActivity.class);
                                    }
                                    // Clearing the task removes this dashboard from the back
                                    // stack, so Back cannot return to it after logout.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();

                                } else {


                                    Toast.makeText(DashboardActivityUna.this, "Failed", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                if (loadingDialog != null) {

                                    loadingDialog.dismissLoading(DashboardActivityUna.this);
                                }

                                Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null) {

                                loadingDialog.dismissLoading(DashboardActivityUna.this);
                            }

                            Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {

                            loadingDialog.dismissLoading(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Prepares the teacher header. It fetches the profile when online or shows a no-network toast,
     * hides the warning-card and attendance views, sets the button row from isCod, then refreshes
     * the badges.
     */
    private void loadTeacherDashboard() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchUserProfile();
        } else
            Toast.makeText(DashboardActivityUna.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();


        layoutWarningCards.setVisibility(View.GONE);
        txtPresent.setVisibility(View.GONE);
        // Coordinators get the button row with a Leaves button, which opens
        // LeaveApplicationsActivity when tapped; others get no row.
        if (AppPreferences.isCod(this)) {
            btnWarningCards.setText("Leaves");
            layoutButtons.setVisibility(View.VISIBLE);
        } else {
            layoutButtons.setVisibility(View.GONE);
        }
        // Runs after the label change, so a coordinator's warning-card badge stays hidden.
        updateBadgeCounts();
    }

    /**
     * Opens the tracking screen for action 3 with the trip id that fetchTripIds stored, and shows
     * a not-moving toast for action 2. Action 1 starts nothing. The bundle added at the end is
     * always empty.
     */
    public void openTrackingScreen(int action) {
        Intent intent = null;
        Bundle bundle = new Bundle();

        switch (action) {
            case 3:

                intent = new Intent(DashboardActivityUna.this, BusTrackingActivity.class).putExtra("mountcarmel.intent.extra.IS_ON_TRIP", true)
                        .putExtra("mountcarmel.intent.extra.TRIP_ID", AppPreferences.getPicktripBusId(this));
                break;
            case 2:
                Toast.makeText(DashboardActivityUna.this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
                break;
            case 1:

                break;
        }

        if (intent != null)
            startActivity(intent.putExtras(bundle));

    }

    @OnClick({R.id.cardDasboard, R.id.layoutStudentProfile, R.id.layoutAnnouncements, R.id.btnWarningCards, R.id.layoutWarningCard, R.id.layoutNotifications, R.id.btnMessages, R.id.layoutChatAdmin, R.id.bottomLinkBar})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {


            case R.id.cardDasboard:
                intent = new Intent(DashboardActivityUna.this, TodaySummaryActivity.class);
                break;
            case R.id.layoutStudentProfile:
                // The profile header opens the student profile for parents, with the student id
                // parsed as an int, and the teacher profile for everyone else.
                if (userType.equalsIgnoreCase("parent")) {
                    intent = new Intent(DashboardActivityUna.this, ProfileActivityNew.class).putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this))).putExtra("mountcarmel.intent.extra.CALL_FROM", "StudentProfile");
                } else {
                    intent = new Intent(DashboardActivityUna.this, TeacherProfileActivity.class);

                }
                break;
            case R.id.layoutAnnouncements:
                Bundle bundle = new Bundle();
                // Announcements open a different screen for user type ids 1, 2 and 3; any other id
                // starts nothing.
                if (AppPreferences.getUserTypeId(this) == 1) {

                    intent = new Intent(DashboardActivityUna.this, NoticeTabActivity.class);

                    bundle.putBoolean("mountcarmel.intent.extra.IS_TEACHER_DASHBORAD", true);
                    intent = intent.putExtras(bundle);
                } else if (AppPreferences.getUserTypeId(this) == 2) {
                    intent = new Intent(DashboardActivityUna.this, ParentHomeworkNoticeActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    intent.putExtra("mountcarmel.intent.extra.REPORT_TYPE", "PENDING");
                    intent.putExtra("extra_activity_from", "Announcements");

                } else if (AppPreferences.getUserTypeId(this) == 3) {

                    intent = new Intent(DashboardActivityUna.this, NoticeDashboardTabActivity.class);
                }

                break;
            case R.id.btnWarningCards:
                // The button's label, set by the parent and teacher loads, decides its target:
                // leave applications when it reads Leaves, otherwise the admin card screen.
                if (btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")) {
                    intent = new Intent(DashboardActivityUna.this, LeaveApplicationsActivity.class);
                } else {
                    intent = new Intent(DashboardActivityUna.this, AdminWaningCardActivity.class);

                }
                break;
            // Opens the warning-card history for the stored student with CALL_FROM "Dashboard".
            case R.id.layoutWarningCard:

                intent = new Intent(DashboardActivityUna.this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("mountcarmel.intent.extra.card_type", "W");
                break;
            case R.id.layoutNotifications:
                intent = new Intent(DashboardActivityUna.this, NotificationActivity.class);
                break;
            // User type id 2 opens the admin-note thread for the stored student and parent; every
            // other type opens messaging.
            case R.id.btnMessages:
                if (AppPreferences.getUserTypeId(this) == 2) {
                    intent = new Intent(DashboardActivityUna.this, AdminNoteCommentActivity.class)
                            .putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this))
                            .putExtra("mountcarmel.intent.extra.PARENT_ID", AppPreferences.getUserId(this));
                } else {
                    intent = new Intent(DashboardActivityUna.this, MessagingActivty.class);

                }
                break;
            case R.id.layoutChatAdmin:
                intent = new Intent(DashboardActivityUna.this, MessagingActivty.class);
                break;
            // The bottom bar opens a fixed web page in WebViewActivity.
            case R.id.bottomLinkBar:

                intent = new Intent(DashboardActivityUna.this, WebViewActivity.class);
                intent.putExtra("mountcarmel.intent.extra.SUBJECT", "Example Academy");
                intent.putExtra(AppUtils.EXTRA_URL, "http://academy.example/index.html");

                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Order matters here. The content resolver and view binding come first, then the slider, the
     * adapters and the intent extras, and only then the grids or the startup request, because the
     * load methods need all of these. The push token is registered last when none is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must be set before any query; loadSchoolTitle and the load methods below all use it.
        contentResolver = getContentResolver();

        // Binds views and click handlers; no bound field is safe to use before this line.
        ButterKnife.bind(this);
        AppUtils.setEditTextIcon(edtSearch, R.drawable.ic_search_black_24dp, DashboardActivityUna.this);
        printPyramid();
        // The up arrow starts off and the title empty; later steps turn the arrow on for some
        // callers and loadSchoolTitle fills the title.
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }

        // i runs from 1 to 5, giving five URLs ending 1.jpg through 5.jpg.
        for (int i = 1; i < 6; i++) {
            scrollerImages.add(AppPreferences.getHostUrl(this) + "ScrollerImages/" + AppPreferences.getSchoolId(this) + "/" + i + ".jpg");
        }
        // Created before any request, because fetchDashboardData and the load methods call show or
        // dismiss on it.
        loadingDialog = new LoadingDialog(this, "Please wait...");
        bottomLinkbar.setVisibility(View.GONE);
        mTxtCount.setVisibility(View.GONE);
        mImmgCategory.setImageDrawable(AppUtils.getTintedDrawable(this, R.drawable.ic_today_summary, -2, true));
        mTxtName.setText("Today's Summary");
        cardDasboard.setBackgroundColor(AppUtils.getColorCompat(this, R.color.red_light));
        // The keyboard's search action opens SearchStudentActivity with the typed text as the name
        // extra. Returning true consumes the action; other actions return false so default
        // handling continues.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    startActivity(new Intent(DashboardActivityUna.this, SearchStudentActivity.class).putExtra("mountcarmel.intent.extra.name", edtSearch.getText().toString()));
                    return true;
                }

                return false;
            }
        });
        vpPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vpPager.getAdapter();
            }
        });
        imagePagerAdapter = new ImagePagerAdapter(this, scrollerImages, new ImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {

            }
        });
        vpPager.setAdapter(imagePagerAdapter);
        // Taken after the list is filled, so the wrap point matches the five pages.
        imageCount = scrollerImages.size();
        // Advances the header slider every four seconds, wrapping after the last image.
        final Handler handler = new Handler();
        // Shows currentPage and then advances it. With five images, pages 0 to 4 are shown; then
        // currentPage reaches 5 and is reset to 0 before the next show.
        final Runnable Update = new Runnable() {
            public void run() {

                if (currentPage == imageCount) {
                    currentPage = 0;
                }
                vpPager.setCurrentItem(currentPage++, true);
            }
        };
        // TimerTask runs on a background thread, so it only posts the Runnable to a Handler made
        // on the main thread here, where ViewPager may be touched. The first change comes after
        // 4000 ms, then every 4000 ms.
        sliderTimer = new Timer();
        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);
        // Records a page the user swiped to, so the timer continues from there. Only positions 1
        // to the list size are stored; position 0 leaves currentPage unchanged.
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position > 0 && position <= scrollerImages.size()) {
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }


        });
        int margin = 0;

        // The slider takes a third of the screen height; for example a 1920-pixel screen gives
        // 640.
        margin = AppUtils.getScreenHeight(this);
        layoutPager.getLayoutParams().height = margin / 3;
        // Runs after binding and the resolver assignment, both of which it needs.
        loadSchoolTitle();
        // Tapping the toolbar shows a dialog with the app's version name.
        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DashboardActivityUna.this);
                dialogBuilder.setTitle("");

                String version;
                try {
                    version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    version = null;
                }

                TextView tv1 = new TextView(DashboardActivityUna.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(30, 10, 0, 0);
                tv1.setLayoutParams(params);
                tv1.setText("Version :" + version + "\n Example Studio. All Rights Reserved");
                tv1.setGravity(Gravity.CENTER_HORIZONTAL);
                dialogBuilder.setView(tv1);
                dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                dialogBuilder.show();
            }
        });
        // Nested scrolling is off for each grid, so they do not scroll on their own inside a
        // scrolling parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewSub.setNestedScrollingEnabled(false);
        mRecyclerMainModule.setNestedScrollingEnabled(false);
        recyclerAnalysis.setNestedScrollingEnabled(false);
        recyclerGenerals.setNestedScrollingEnabled(false);
        recyclerCards.setNestedScrollingEnabled(false);
        // The six section adapters share one rule: only taps whose view id is layoutMain are
        // routed, and taps on other views inside a tile are ignored. All six are created before
        // any load method runs below or in onResume.
        academicModuleAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                if (view.getId() == R.id.layoutMain) {
                    handleMenuItemClick(item);
                }
            }
        });

        moduleAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                if (view.getId() == R.id.layoutMain) {
                    handleMenuItemClick(item);
                }
            }
        });

        analysisSectionAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                if (view.getId() == R.id.layoutMain) {
                    handleMenuItemClick(item);
                }
            }
        });
        generalsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                if (view.getId() == R.id.layoutMain) {
                    handleMenuItemClick(item);
                }
            }
        });
        dailyAnalysisAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                if (view.getId() == R.id.layoutMain) {
                    handleMenuItemClick(item);
                }
            }
        });
        cardsAdapter = new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                if (view.getId() == R.id.layoutMain) {
                    handleMenuItemClick(item);
                }
            }
        });

        // The sub and dashboard adapters route every tap without an id check.
        subAdapter = new DashboardSubAdapter(new DashboardSubAdapter.DashboardSubClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                handleMenuItemClick(item);
            }
        });
        dashboardAdapter = new DashboardAdapter(new DashboardAdapter.DashboardItemClickListener() {
            @Override
            public void onItemClick(View view, Subject item) {
                handleMenuItemClick(item);
            }
        });

        // Without extras, userType, showHomeUp and the student header keep their defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mountcarmel.intent.extra.USER_TYPE")) {
                userType = extras.getString("mountcarmel.intent.extra.USER_TYPE");
            }
            if (extras.containsKey("mountcarmel.intent.extra.STUDENT_ID")) {
                studentId = extras.getInt("mountcarmel.intent.extra.STUDENT_ID");
            }
            if (extras.containsKey(AppUtils.EXTRA_ADDRESS_ARRAY)) {
                contactExtra = extras.getString(AppUtils.EXTRA_ADDRESS_ARRAY);
            }
            if (extras.containsKey("mountcarmel.intent.extra.CAN_APPROVE_WORK")) {
                canApproveWork = extras.getBoolean("mountcarmel.intent.extra.CAN_APPROVE_WORK");
            }
            // The back extra's presence turns off the up arrow for parent and student loads; its
            // value is not read.
            if (extras.containsKey("mountcarmel.intent.extra.back")) {
                showHomeUp = false;
            } else {
                showHomeUp = true;
            }
            Record result = null;
            if (extras.containsKey("mountcarmel.intent.extra.diary_item")) {
                result = extras.getParcelable("mountcarmel.intent.extra.diary_item");
            }
            // The CALL_FROM extra decides whether the student header is shown.
            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("mountcarmel.intent.extra.CALL_FROM");
            }
            assert callFrom != null;
            // Coming from either kid list shows the student header; any other caller hides the
            // profile layout.
            if (callFrom.equalsIgnoreCase("KidsActivity") || callFrom.equalsIgnoreCase("KidsActivityNew")) {
                showStudentHeader(result);
            } else {
                layoutStudentProfile.setVisibility(View.GONE);
            }
        }
        // A TeacherWard caller always gets the up arrow.
        if (callFrom.equalsIgnoreCase("TeacherWard")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Columns: two for the dashboard grid, three for the sub grid, four for the main,
        // analysis, generals and cards grids.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManagerSub = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManagerModules = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManagerAnalysis = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManagerGenerals = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        GridLayoutManager gridLayoutManagerCards = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerViewSub.setLayoutManager(gridLayoutManagerSub);
        mRecyclerMainModule.setLayoutManager(gridLayoutManagerModules);

        recyclerAnalysis.setLayoutManager(gridLayoutManagerAnalysis);
        recyclerCards.setLayoutManager(gridLayoutManagerCards);
        // Cards get their adapter now; the main, analysis and generals grids get theirs from the
        // load methods.
        recyclerCards.setAdapter(cardsAdapter);
        recyclerGenerals.setLayoutManager(gridLayoutManagerGenerals);

        mRecyclerViewSub.setAdapter(subAdapter);
        mRecyclerView.setAdapter(dashboardAdapter);
        // When online and signed in, the role modules are built inside the startup-info callback.
        // Otherwise they are built here from cached data, and a logged-out user gets the guest grid.
        if (NetworkUtils.isNetworkAvailable(this) && AppPreferences.isLogin(this)) {
            // The dialog is shown before the request; the callback dismisses it.
            loadingDialog.show();
            fetchDashboardData();

        } else {
            // Offline and signed in, the grids are built from cached school and badge data for the
            // role.
            if (AppPreferences.isLogin(this)) {
                if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                    if (showHomeUp) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                    loadParentModules();

                } else if (userType.equalsIgnoreCase("teacher")) {
                    loadTeacherDashboard();
                    loadTeacherModules();
                } else if (userType.equalsIgnoreCase("admin")) {
                    showAdminChat();
                    loadAdminModules();

                } else if (userType.equalsIgnoreCase("transportIncharge")) {
                    loadTransportModules();

                } else if (userType.equalsIgnoreCase("Accounts")) {
                    loadAccountsModules();

                } else if (userType.equalsIgnoreCase("Academic")) {
                    showChatLayout();
                    loadAcademicModules();

                } else if (userType.equalsIgnoreCase("Administrative")) {

                    loadAdministrativeModules();

                } else if (userType.equalsIgnoreCase("Events")) {
                    loadEventsModules();

                }

            } else {

                // Nobody is signed in, so the guest grid is built, which also sets userType for
                // tap routing.
                loadGuestModules();
            }
        }
        // Registration runs only while no token is stored; registerFcmToken skips a null or empty
        // token, which getToken can return while the token is still being generated.
        if (TextUtils.isEmpty(AppPreferences.getFcm(this))) {
            registerFcmToken(FirebaseInstanceId.getInstance().getToken());

        }
        // Keeps the keyboard closed when the screen opens, even though the search box can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Signed-in users get the dashboard menu with the contact action; others get a single "Login"
     * item with id 2, always shown. invalidateOptionsMenu in fetchDashboardData makes this run
     * again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (AppPreferences.isLogin(this)) {
            getMenuInflater().inflate(R.menu.dashboard_menu, menu);
            addNotificationMenuItem(menu);
        } else {
            menu.add(0, 2, 2, "").setTitle("Login").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the slider so no more page changes are posted after the screen is gone.
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
        // A dialog still showing when an activity is destroyed leaks its window, so it is
        // dismissed here.
        if (loadingDialog != null) {

            loadingDialog.dismissLoading(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The up arrow simply finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            // Logout asks for confirmation first. Yes checks the network, shows the dialog and
            // calls logout; No only closes the prompt.
            case R.id.action_logout:
                new AlertDialog.Builder(DashboardActivityUna.this).setTitle("Confirm").setMessage("Are you sure you want to logout ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (NetworkUtils.isNetworkAvailable(DashboardActivityUna.this)) {
                            loadingDialog.show();
                            logout();
                        } else
                            Toast.makeText(DashboardActivityUna.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }).create().show();

                break;
        }
        // Every item, including these two, also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 2 is the one requestLocationPermission uses; other codes go to the superclass.
        if (requestCode == 2) {
            if (PermissionUtils.isGranted(grantResults)) {
                // On grant, the tracking screen opens from onShown, after the confirmation
                // snackbar appears, using the action saved in trackingType.
                Snackbar.make(bottomLinkbar, "Permission granted.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                        super.onShown(transientBottomBar);
                        openTrackingScreen(trackingType);
                    }
                }).show();
            } else {
                // On denial, a long snackbar is shown and nothing opens.
                Snackbar.make(bottomLinkbar, "Permission not granted. ", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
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

    /**
     * Refreshes trip ids when a bus id is stored, rebuilds the grids for the role from cached
     * data, then requests startup data when online, whose callback rebuilds them again. It also
     * runs right after onCreate, so the grids are built even if that first request fails.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Either bus id being non-empty is enough to refresh the stored trip id.
        if (!TextUtils.isEmpty(AppPreferences.getDropBusId(this)) || !TextUtils.isEmpty(AppPreferences.getPickBusId(this))) {
            fetchTripIds();
        }
        if (AppPreferences.isLogin(this)) {
            if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                if (showHomeUp) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                loadParentModules();

            } else if (userType.equalsIgnoreCase("teacher")) {
                loadTeacherDashboard();
                loadTeacherModules();
            } else if (userType.equalsIgnoreCase("admin")) {
                showAdminChat();
                loadAdminModules();

            } else if (userType.equalsIgnoreCase("transportIncharge")) {
                loadTransportModules();

            } else if (userType.equalsIgnoreCase("Accounts")) {
                loadAccountsModules();

            } else if (userType.equalsIgnoreCase("Academic")) {
                showChatLayout();
                loadAcademicModules();

            } else if (userType.equalsIgnoreCase("Administrative")) {
                loadAdministrativeModules();

            } else if (userType.equalsIgnoreCase("Events")) {
                loadEventsModules();

            }
        }
        // Every resume while online sends a new startup request.
        if (AppPreferences.isLogin(this)) {
            if (NetworkUtils.isNetworkAvailable(DashboardActivityUna.this)) {
                fetchDashboardData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard_una;
    }

    @Override
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // Hides the keyboard from the focused view's window; with no focused view it does nothing.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a rationale snackbar with an OK action that requests the permissions when the platform
     * says one is due; otherwise it requests them directly. Either way the result comes back
     * through onRequestPermissionsResult with code 2.
     */
    public void checkContactPermission() {
        if (PermissionUtils.shouldShowRationale(DashboardActivityUna.this, PermissionUtils.REQUIRED_PERMISSIONS)) {
            Snackbar.make(bottomLinkbar, R.string.permission_email_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestLocationPermission();
                        }
                    })
                    .show();
        } else {
            requestLocationPermission();
        }
    }

    @SuppressLint("NewApi")
    public void openWhatsApp() {
        try {
            // setAction below replaces the MAIN action given to the constructor, so the intent is
            // a plain-text send aimed at a fixed chat component.
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra("jid", "910000000000" + "@s.whatsapp.net");
            // Pinning the package means no chooser appears. If that app is missing, startActivity
            // throws and the catch shows a toast.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);

        } catch (Exception e) {
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Online only: posts DbCon and the stored student id, then shows today's attendance status as
     * a coloured pill. Absent gives a red background with white text, Present green with red text,
     * any other value yellow with red text, and an empty status hides the pill. The dialog is
     * dismissed only if it is still showing.
     */
    protected void fetchStudentAttendance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            try {
                loadingDialog.show();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObject.addProperty("Id", AppPreferences.getStudentId(this));
                ApiClient.getInstance(this)
                        .getBaseService().retreiveStudentProfile(AppUtils.getRequestHeaders(this), jsonObject)
                        .enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        // A non-Success status shows the server's Message;
                                        // otherwise a non-null Student updates the pill.
                                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                            if (!response.body().get("Student").isJsonNull()) {

                                                JsonObject object = response.body().get("Student").getAsJsonObject();
                                                if (!TextUtils.isEmpty(object.get("AttendanceStatus").getAsString())) {


                                                    // The pill's background must be a GradientDrawable
                                                    // for this cast; its colour is changed in place.
                                                    GradientDrawable gradientDrawable = (GradientDrawable) txtPresent.getBackground();
                                                    if (object.get("AttendanceStatus").getAsString().equalsIgnoreCase("Absent")) {
                                                        gradientDrawable.setColor(Color.RED);
                                                        txtPresent.setTextColor(Color.WHITE);
                                                    } else if (object.get("AttendanceStatus").getAsString().equalsIgnoreCase("Present")) {
                                                        gradientDrawable.setColor(AppUtils.getColorCompat(DashboardActivityUna.this, R.color.green));
                                                        txtPresent.setTextColor(Color.RED);
                                                    } else {
                                                        txtPresent.setTextColor(Color.RED);
                                                        gradientDrawable.setColor(Color.YELLOW);
                                                    }
                                                    txtPresent.setText(object.get("AttendanceStatus").getAsString());
                                                    txtPresent.setVisibility(View.VISIBLE);
                                                } else {
                                                    txtPresent.setVisibility(View.GONE);
                                                }
                                                // The warning-card container is emptied after each
                                                // successful lookup.
                                                layoutWarningCards.removeAllViews();
                                            }
                                            // isShowing is checked because another callback may
                                            // already have dismissed the shared dialog.
                                            if (loadingDialog != null && loadingDialog.isShowing()) {

                                                loadingDialog.dismissLoading(DashboardActivityUna.this);
                                            }
                                        } else {
                                            if (loadingDialog != null && loadingDialog.isShowing()) {

                                                loadingDialog.dismissLoading(DashboardActivityUna.this);
                                            }
                                            Toast.makeText(DashboardActivityUna.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        if (loadingDialog != null && loadingDialog.isShowing()) {

                                            loadingDialog.dismissLoading(DashboardActivityUna.this);
                                        }
                                        Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {

                                        loadingDialog.dismissLoading(DashboardActivityUna.this);
                                    }
                                    Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {

                                    loadingDialog.dismissLoading(DashboardActivityUna.this);
                                }
                                Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
