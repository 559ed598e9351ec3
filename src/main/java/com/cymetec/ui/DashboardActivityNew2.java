/*
 * Builds a school dashboard whose tiles and sections depend on the user's role, read from the
 * launching intent. On start it binds views, sets up an auto-scrolling image pager and seven grid
 * lists, then either asks the server for dashboard info or builds menus at once from cached local
 * tables. The server reply saves school rows and badge counts through content-provider tables,
 * which the per-role setup methods read back through getPendingCount to put counts on tiles. Every
 * tile click from any adapter goes through handleMenuItem, which picks a screen from the tile
 * title and userType. onResume repeats the menu build and server refresh each time the screen
 * comes back.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.cymetec.Fragment.AllTeacherTimeTableFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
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

import retrofit2.Response;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DashboardActivityNew2 extends BaseActivity {

    static {
        // Runs once when the class loads, before any instance exists, so vector drawable resources
        // used by this screen's compat views are allowed to load from the first onCreate on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView
    RelativeLayout bottomLinkbar;
    @BindView
    CardView cardDasboard;
    @BindView
    EditText edtSearch;
    @BindView
    LinearLayout mLayoutCards;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    ImageView mImmgCategory;
    @BindView
    CircleImageView mImgStudent;
    @BindView
    RelativeLayout mLayoutAnnouncements;
    @BindView
    RelativeLayout layoutStudentProfile;
    @BindView
    RelativeLayout layoutMessages;
    @BindView
    RelativeLayout layoutChatAdmin;
    @BindView
    RelativeLayout layoutWc;
    @BindView
    RelativeLayout layoutPresentWarningCard;
    @BindView
    RelativeLayout layoutPager;
    @BindView
    TextView mTxtName;
    @BindView
    TextView txtStudentName;
    @BindView
    TextView txtAdmissionCode;
    @BindView
    TextView txtClassSection;
    @BindView
    TextView txtPresent;
    @BindView
    TextView txtCountWc;
    @BindView
    TextView txtCountMessage;
    @BindView
    TextView txtChatCount;
    @BindView
    TextView txtNotificationsCount;
    @BindView
    TextView txtAnnouncementsCount;
    @BindView
    TextView mTxtCount;
    @BindView
    TextView txtDailySummary;
    @BindView
    LinearLayout layoutButtons;
    @BindView
    Button btnMessages;
    @BindView
    Button btnWarningCards;
    @BindView
    Toolbar mActionBarToolbar;
    @BindView
    RecyclerView mRecyclerViewSub;
    @BindView
    RecyclerView mRecyclerViewDailySummary;

    /**
     * Adapter for the three-column sub grid; unlike the section adapters, it forwards every click
     * on one of its tiles straight to handleMenuItem, whatever view inside the tile was tapped.
     */
    private DashboardSubAdapter dashboardSubAdapter;
    /**
     * Adapter for the first section list. Its heading text changes by role: parents get "School
     * Updates" and teachers "My Updates", while admin, academic and administrative roles keep the
     * layout's own heading.
     */
    private DashboardSectionAdapter dailySummaryAdapter;

    @BindView
    TextView mTxtCards;
    @BindView
    RecyclerView recyclerCards;
    @BindView
    View viewCards;
    /**
     * Feeds the cards section. Parents and teachers get two card tiles, the admin and academic
     * roles get four with student and teacher variants, and the administrative role hides this
     * section entirely.
     */
    private DashboardSectionAdapter cardsAdapter;

    @BindView
    TextView txtTransportation;
    @BindView
    RecyclerView recyclerTransportation;
    @BindView
    View viewTransportation;

    @BindView
    TextView txtFee;
    @BindView
    RecyclerView recyclerFee;
    @BindView
    View viewFee;

    @BindView
    TextView txtGenerals;
    @BindView
    RecyclerView recyclerGenerals;
    @BindView
    View viewGenerals;

    @BindView
    LinearLayout layoutWarningCards;
    @BindView
    ViewPager vpPager;

    /**
     * One loading dialog shared by all network calls: each caller shows it before enqueuing and
     * the callbacks dismiss it when it is non-null. onDestroy dismisses it as well.
     */
    private LoadingDialog progressDialog;
    /**
     * Scratch list reused by every setup method. Each method assigns a fresh list before filling
     * the next section and hands that list to the section's adapter, so every section gets a list
     * of its own rather than a shared one.
     */
    private ArrayList<Subject> menuItems;
    private DashboardAdapter dashboardAdapter;
    private ContentResolver contentResolver;
    /**
     * Taken from the EXTRA_ADDRESS_ARRAY intent extra and passed on unchanged, under the same key,
     * to the contact-us screen from the teacher, admin and family branches of handleMenuItem.
     */
    private String activityFrom;
    /**
     * Role string from the USER_TYPE intent extra, or "Default" once the guest menu is built. It
     * is compared case-insensitively in onCreate, onResume and the loadDashboardInfo callback to
     * pick a setup method, and in handleMenuItem to pick a screen for a tile.
     */
    String userType;
    /**
     * Read from the CAN_APPROVE_WORK extra; when true, setupTeacherMenus adds a "Teachers Work"
     * tile to the teacher's first section, which opens the approve-work tabs.
     */
    private boolean canApproveWork;
    /**
     * Student id from the STUDENT_ID extra when present, else 0; the requests and screens in this
     * class read the student id from preferences instead.
     */
    private int studentId;
    /**
     * True unless the launching intent carries the "back" extra. For parent and student dashboards
     * it turns on the toolbar up arrow, and pressing that arrow finishes this screen in
     * onOptionsItemSelected.
     */
    private boolean showHomeUp;

    /**
     * Page index the next auto-scroll tick will show. The posted runnable resets it to 0 when it
     * reaches scrollerCount, uses it as the page and then increments it; a page selected at index
     * 1 or above copies that index here.
     */
    private int scrollPosition = 0;
    /**
     * Number of scroller images, set in onCreate after the URL list is built (five there);
     * scrollPosition wraps back to 0 when it reaches this value.
     */
    private int scrollerCount = 0;
    /**
     * URLs for the top image pager, built in onCreate from the host URL, the school id and the
     * fixed names 1.jpg to 5.jpg under ScrollerImages.
     */
    ArrayList<String> scrollerImages = new ArrayList<>();
    /**
     * The fee, generals and transportation section adapters are named after one use, but each role
     * relabels them: the admin role puts fee tiles under a "FEE" heading in the transportation
     * section and buses under a "Transportation" heading in the fee section.
     */
    private DashboardSectionAdapter feeAdapter;
    private DashboardSectionAdapter generalsAdapter;
    private DashboardSectionAdapter transportationAdapter;
    /**
     * Tracking mode saved while a location permission request is pending;
     * onRequestPermissionsResult passes it to openTrackingActivity after a grant. Values used are
     * 1, 2 and 3, set by the three tracking tiles in handleMenuItem.
     */
    private int pendingTrackingMode;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Background timer driving the pager auto-scroll; onDestroy cancels it so no further ticks are
     * posted to the main thread after the screen is destroyed.
     */
    private Timer scrollTimer;

    /**
     * Fills the two-column main grid with the five accounts tiles. handleMenuItem opens the four
     * fee titles in its first pass for the Accounts role, and Settings through the branch shared
     * by all roles.
     */
    private void loadAccountsMenu() {
        this.menuItems = new ArrayList();
        this.menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee Collection"));
        this.menuItems.add(new Subject(R.drawable.ic_defaulters_color, "Defaulters"));
        this.menuItems.add(new Subject(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
        this.menuItems.add(new Subject(R.drawable.ic_fees_details_color, "Fee Details"));
        this.menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
        this.dashboardAdapter.setDashboardItems(this.menuItems);
        this.dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the messages box for the admin chat box and then refreshes the badges, so the chat box
     * shows the current pending message count as "N New" right away.
     */
    private void showChatAdminLayout() {
        this.layoutChatAdmin.setVisibility(View.VISIBLE);
        this.layoutMessages.setVisibility(View.GONE);
        updateCountBadges();
    }

    /**
     * Builds the academic role's sections: nine daily tiles, buses and drivers in the fee list
     * relabeled "Transportation", four card tiles with pending counts, and nine general tiles. The
     * transportation section is hidden outright, so this role gets no fee tiles, and the method
     * joins the school-wide push topic.
     */
    private void setupAcademicDashboard() {
        this.layoutWc.setVisibility(View.GONE);
        this.btnMessages.setBackground(null);
        this.layoutMessages.setBackground(AppUtils.getDrawableCompat(this, R.drawable.rounded_corners_notifications));
        Cursor cusor = null;
        try {
            // Looks up the school row for the current connection. Any exception thrown in the try
            // block is printed and the method stops there, while the finally block closes the
            // cursor if the query returned one.
            cusor = this.contentResolver.query(SchoolTable.contentUri, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            this.menuItems = new ArrayList();

            this.menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            this.menuItems.add(new Subject(R.drawable.ic_teacher_attendance, "Teacher Attendance"));

            this.menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework"));
            this.menuItems.add(new Subject(R.drawable.ic_notice_color, "Teacher Notices"));
            this.menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus"));
            this.menuItems.add(new Subject(R.drawable.ic_diary_color, "Diary"));
            this.menuItems.add(new Subject(R.drawable.ic_leave_color, "Student Applied Leaves"));
            this.menuItems.add(new Subject(R.drawable.ic_leave_color, "Teacher Applied Leaves"));
            this.menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));

            this.dailySummaryAdapter.setSectionItems(this.menuItems);
            this.dailySummaryAdapter.notifyDataSetChanged();
            this.mRecyclerViewDailySummary.setAdapter(this.dailySummaryAdapter);

            this.recyclerTransportation.setVisibility(View.GONE);
            this.txtTransportation.setVisibility(View.GONE);
            this.viewTransportation.setVisibility(View.GONE);

            this.menuItems = new ArrayList();
            // The fee section is reused for transport tiles: only its heading text becomes
            // "Transportation", while the list keeps using feeAdapter, so Buses and Drivers clicks
            // still go through handleMenuItem.
            this.txtFee.setText(Html.fromHtml("Transportation"));
            this.menuItems.add(new Subject(R.drawable.ic_bus_color, "Buses"));
            this.menuItems.add(new Subject(R.drawable.ic_driver_color, "Drivers"));
            this.feeAdapter.setSectionItems(this.menuItems);
            this.feeAdapter.notifyDataSetChanged();
            this.recyclerFee.setAdapter(this.feeAdapter);

            this.menuItems = new ArrayList<>();
            this.mTxtCards.setText(Html.fromHtml("CARDS"));
            // Student card tiles carry a badge read from the local count table rows "ACards" and
            // "WCards"; a missing or non-numeric row gives 0. The teacher card tiles below carry
            // no count.
            this.menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getPendingCount("ACards")));
            this.menuItems.add(new Subject(R.drawable.ic_warning, "Students Warning Cards", getPendingCount("WCards")));
            this.menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            this.menuItems.add(new Subject(R.drawable.ic_warning, "Teachers Warning Cards"));
            this.cardsAdapter.setSectionItems(this.menuItems);
            this.cardsAdapter.notifyDataSetChanged();
            this.recyclerCards.setAdapter(this.cardsAdapter);

            this.menuItems = new ArrayList();
            this.menuItems.add(new Subject(R.drawable.ic_class_color, "Classes"));
            this.menuItems.add(new Subject(R.drawable.ic_teacher_color, "Teachers"));
            this.menuItems.add(new Subject(R.drawable.ic_result, "Class Performance"));
            this.menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getPendingCount("Downloads")));
            this.menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getPendingCount("Achievements")));
            this.menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
            this.menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getPendingCount("Events")));
            this.menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
            this.menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
            // Joins the push topic named from the stored school id plus "_SCHOOL", e.g. id 42
            // gives "42_SCHOOL"; logout leaves the same topic name after a successful reply.
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");

            this.generalsAdapter.setSectionItems(this.menuItems);
            this.generalsAdapter.notifyDataSetChanged();
            this.recyclerGenerals.setAdapter(this.generalsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cusor != null) cusor.close();
        }
    }

    /**
     * Transport in-charge menu in the two-column main grid. Buses and Drivers are opened by the
     * transportIncharge check at the end of handleMenuItem; Settings goes through the shared
     * branch.
     */
    private void setupTransportMenu() {
        this.menuItems = new ArrayList();
        this.menuItems.add(new Subject(R.drawable.busses, "Buses"));
        this.menuItems.add(new Subject(R.drawable.driver, "Drivers"));
        this.menuItems.add(new Subject(R.drawable.settings_main, "Settings"));
        this.dashboardAdapter.setDashboardItems(this.menuItems);
        this.dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Events role gets two tiles in the main grid; Gallery carries the pending "Events" count, and
     * both titles are matched by the shared branch in handleMenuItem before any role chain.
     */
    private void setupEventMenu() {
        this.menuItems = new ArrayList();
        this.menuItems.add(new Subject(R.drawable.event, "Teacher Attendance"));
        this.menuItems.add(new Subject(R.drawable.event, "Gallery", getPendingCount("Events")));
        this.dashboardAdapter.setDashboardItems(this.menuItems);
        this.dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Administrative role layout: shows the student search box, hides the action buttons, sub
     * grid, announcements and warning-card box, and shows the admin chat box. Sections are then
     * filled as for the admin dashboard, but with only the two attendance tiles, no cards section
     * and a six-tile general list.
     */
    private void setupAdministrativeMenu() {
        this.edtSearch.setVisibility(View.VISIBLE);
        this.layoutButtons.setVisibility(View.GONE);
        this.mRecyclerViewSub.setVisibility(View.GONE);
        this.mLayoutAnnouncements.setVisibility(View.GONE);
        this.layoutWc.setVisibility(View.GONE);
        this.btnMessages.setBackground(null);
        this.layoutMessages.setBackground(AppUtils.getDrawableCompat(this, R.drawable.rounded_corners_notifications));
        this.layoutMessages.setVisibility(View.GONE);
        this.layoutChatAdmin.setVisibility(View.VISIBLE);

        Cursor cusor = null;
        try {
            cusor = this.contentResolver.query(SchoolTable.contentUri, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            this.menuItems = new ArrayList<>();
            this.menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            this.menuItems.add(new Subject(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            this.dailySummaryAdapter.setSectionItems(this.menuItems);
            this.dailySummaryAdapter.notifyDataSetChanged();
            this.mRecyclerViewDailySummary.setAdapter(this.dailySummaryAdapter);
            // A null cursor skips this block and leaves the section untouched. With a row, the
            // toolbar title becomes the school name, and an isFee value of 1 puts the four fee
            // tiles in the transportation section under a "FEE" heading; any other value, or an
            // empty cursor, hides that heading, list and divider.
            if (cusor != null) {
                if (cusor.moveToFirst()) {
                    getSupportActionBar().setTitle(cusor.getString(cusor.getColumnIndex("name")));
                    if (cusor.getInt(cusor.getColumnIndex("isFee")) == 1) {
                        this.menuItems = new ArrayList<>();
                        this.menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee Collection"));
                        this.menuItems.add(new Subject(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                        this.menuItems.add(new Subject(R.drawable.ic_fees_details_color, "Fee Details"));

                        this.menuItems.add(new Subject(R.drawable.ic_defaulters_color, "Defaulters"));
                        this.transportationAdapter.setSectionItems(this.menuItems);
                        this.transportationAdapter.notifyDataSetChanged();
                        this.recyclerTransportation.setAdapter(this.transportationAdapter);
                        this.txtTransportation.setVisibility(View.VISIBLE);
                        this.txtTransportation.setText(Html.fromHtml("FEE"));
                    } else {
                        this.txtTransportation.setVisibility(View.GONE);
                        this.recyclerTransportation.setVisibility(View.GONE);
                        this.viewTransportation.setVisibility(View.GONE);

                    }
                } else {
                    this.txtTransportation.setVisibility(View.GONE);
                    this.recyclerTransportation.setVisibility(View.GONE);
                    this.viewTransportation.setVisibility(View.GONE);
                }
            }

            // Buses and Drivers go in the fee section relabeled "Transportation", as in the admin
            // and academic layouts.
            this.menuItems = new ArrayList();
            this.txtFee.setText(Html.fromHtml("Transportation"));
            this.menuItems.add(new Subject(R.drawable.ic_bus_color, "Buses"));
            this.menuItems.add(new Subject(R.drawable.ic_driver_color, "Drivers"));
            this.feeAdapter.setSectionItems(this.menuItems);
            this.feeAdapter.notifyDataSetChanged();
            this.recyclerFee.setAdapter(this.feeAdapter);

            // Cards section heading, list and divider are all hidden for this role.
            this.mTxtCards.setVisibility(View.GONE);
            this.recyclerCards.setVisibility(View.GONE);
            this.viewCards.setVisibility(View.GONE);

            this.menuItems = new ArrayList();
            this.menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getPendingCount("Downloads")));
            this.menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getPendingCount("Achievements")));
            this.menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
            this.menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getPendingCount("Events")));
            this.menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
            this.menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");

            this.generalsAdapter.setSectionItems(this.menuItems);
            this.generalsAdapter.notifyDataSetChanged();
            this.recyclerGenerals.setAdapter(this.generalsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cusor != null) cusor.close();
        }
    }

    /**
     * Refreshes the warning-card, messages, chat and announcements badges from the local count
     * table. Small badges cap at "9+": 12 pending warning cards shows "9+", 5 shows "5". A count
     * of 0 hides a badge with INVISIBLE, so the layout keeps its space.
     */
    private void updateCountBadges() {
        int wcCount;
        // When the warning-card button reads "Leaves" (parents, isCod teachers) the badge is
        // hidden without reading "WCards"; the assignment inside the condition runs only when that
        // first test passes.
        if (!this.btnWarningCards.getText().toString().equalsIgnoreCase("Leaves") && (wcCount = getPendingCount("WCards")) != 0) {
            if (wcCount > 9) {
                this.txtCountWc.setText("9+");
            } else {
                this.txtCountWc.setText(String.valueOf(wcCount));
            }
            this.txtCountWc.setVisibility(View.VISIBLE);
        } else {
            this.txtCountWc.setVisibility(View.INVISIBLE);
        }
        // Messages and notices are each read once. Example: 14 pending messages shows "9+" on the
        // button badge and "14 New" in the chat box, which carries the full number.
        int pendingMessages = getPendingCount("Messaging");
        int pendingNotice = getPendingCount("Notices");
        if (pendingMessages == 0) {
            this.txtCountMessage.setVisibility(View.INVISIBLE);
            this.txtChatCount.setVisibility(View.INVISIBLE);
        } else {
            if (pendingMessages > 9) {
                this.txtCountMessage.setText("9+");
                this.txtChatCount.setText(String.valueOf(pendingMessages) + " New");
            } else {
                this.txtCountMessage.setText(String.valueOf(pendingMessages));
                this.txtChatCount.setText(String.valueOf(pendingMessages) + " New");
            }
            this.txtCountMessage.setVisibility(View.VISIBLE);
            this.txtChatCount.setVisibility(View.VISIBLE);
        }
        // Announcements show the full count as "N New" with no 9+ cap; 0 hides the label and ends
        // the method.
        if (pendingNotice == 0) {
            this.txtAnnouncementsCount.setVisibility(View.INVISIBLE);
            return;
        }
        this.txtAnnouncementsCount.setText(String.valueOf(pendingNotice) + " New");
        this.txtAnnouncementsCount.setVisibility(View.VISIBLE);
    }

    /**
     * Used for the admin role before setupAdminDashboard: hides the messages box, shows the chat
     * box and refreshes every badge from the current cached counts.
     */
    private void showAdminChatLayout() {
        this.layoutChatAdmin.setVisibility(View.VISIBLE);
        this.layoutMessages.setVisibility(View.GONE);
        updateCountBadges();
    }


    /**
     * Builds the admin sections: eleven daily tiles, fee tiles only when the school row has isFee
     * 1, buses and drivers, four card tiles and eight general tiles. Tile titles must match the
     * strings handleMenuItem compares for admin; an unmatched title with no screen from the fee
     * pass only toasts "Coming soon".
     */
    private void setupAdminDashboard() {
        this.layoutWc.setVisibility(View.GONE);
        this.btnMessages.setBackground(null);
        this.layoutMessages.setBackground(AppUtils.getDrawableCompat(this, R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(
                    SchoolTable.contentUri,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{AppPreferences.getDbConnection(this)},
                    null, null);

            this.menuItems = new ArrayList<>();
            this.menuItems.add(new Subject(R.drawable.ic_class_color, "Classes"));
            this.menuItems.add(new Subject(R.drawable.ic_teacher_color, "Teachers"));
            this.menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            this.menuItems.add(new Subject(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            this.menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework"));
            this.menuItems.add(new Subject(R.drawable.ic_notice_color, "Teacher Notices"));
            this.menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus"));
            this.menuItems.add(new Subject(R.drawable.ic_diary_color, "Diary"));

            this.menuItems.add(new Subject(R.drawable.ic_leave_color, "Student Applied Leaves"));
            this.menuItems.add(new Subject(R.drawable.ic_leave_color, "Teacher Applied Leaves"));
            this.menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));
            this.dailySummaryAdapter.setSectionItems(this.menuItems);
            this.dailySummaryAdapter.notifyDataSetChanged();
            this.mRecyclerViewDailySummary.setAdapter(this.dailySummaryAdapter);
            // A null cursor skips the school branch and leaves the toolbar title and fee section
            // as they were; an empty cursor hides the fee heading and divider.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    getSupportActionBar().setTitle(cursor.getString(cursor.getColumnIndex("name")));
                    if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1) {
                        this.menuItems = new ArrayList<>();
                        this.menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee Collection"));
                        this.menuItems.add(new Subject(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                        this.menuItems.add(new Subject(R.drawable.ic_fees_details_color, "Fee Details"));
                        this.menuItems.add(new Subject(R.drawable.ic_defaulters_color, "Defaulters"));
                        this.transportationAdapter.setSectionItems(this.menuItems);
                        this.transportationAdapter.notifyDataSetChanged();
                        this.recyclerTransportation.setAdapter(this.transportationAdapter);
                        this.txtTransportation.setVisibility(View.VISIBLE);
                        this.txtTransportation.setText(Html.fromHtml("FEE"));
                    } else {
                        this.txtTransportation.setVisibility(View.GONE);
                        this.viewTransportation.setVisibility(View.GONE);
                    }
                } else {
                    this.txtTransportation.setVisibility(View.GONE);
                    this.viewTransportation.setVisibility(View.GONE);
                }
            }

            // The fee section list, relabeled "Transportation", always gets Buses and Drivers for
            // this role, whatever the school row says.
            this.menuItems = new ArrayList<>();
            this.txtFee.setText(Html.fromHtml("Transportation"));
            this.menuItems.add(new Subject(R.drawable.ic_bus_color, "Buses"));
            this.menuItems.add(new Subject(R.drawable.ic_driver_color, "Drivers"));
            this.feeAdapter.setSectionItems(this.menuItems);
            this.feeAdapter.notifyDataSetChanged();
            this.recyclerFee.setAdapter(this.feeAdapter);

            this.menuItems = new ArrayList<>();
            this.mTxtCards.setText(Html.fromHtml("CARDS"));
            this.menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getPendingCount("ACards")));
            this.menuItems.add(new Subject(R.drawable.ic_warning, "Students Warning Cards", getPendingCount("WCards")));
            this.menuItems.add(new Subject(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            this.menuItems.add(new Subject(R.drawable.ic_warning, "Teachers Warning Cards"));
            this.cardsAdapter.setSectionItems(this.menuItems);
            this.cardsAdapter.notifyDataSetChanged();
            this.recyclerCards.setAdapter(this.cardsAdapter);

            // General tiles; Downloads, Achievements and Gallery badges come from the "Downloads",
            // "Achievements" and "Events" count rows saved by the last dashboard reply.
            this.menuItems = new ArrayList<>();
            this.menuItems.add(new Subject(R.drawable.ic_result, "Class Performance"));
            this.menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getPendingCount("Downloads")));
            this.menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getPendingCount("Achievements")));
            this.menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
            this.menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getPendingCount("Events")));
            this.menuItems.add(new Subject(R.drawable.ic_video_color, "Videos"));
            this.menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
            this.menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");

            this.generalsAdapter.setSectionItems(this.menuItems);
            this.generalsAdapter.notifyDataSetChanged();
            this.recyclerGenerals.setAdapter(this.generalsAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Menu for a user who is not logged in: shows the bottom link bar, sets userType to "Default",
     * and fills the two-column main grid with four tiles. Of these titles, Achievements is matched
     * by the shared branch of handleMenuItem and opens the gallery screen in achievements mode.
     */
    private void setupGuestMenu() {
        this.bottomLinkbar.setVisibility(View.VISIBLE);
        this.menuItems = new ArrayList();
        this.userType = "Default";
        this.menuItems.add(new Subject(R.drawable.gallery, "Submit Query"));
        this.menuItems.add(new Subject(R.drawable.gallery, "Our Location"));
        this.menuItems.add(new Subject(R.drawable.news, "Contact Numbers"));
        this.menuItems.add(new Subject(R.drawable.achievment, "Achievements"));
        this.dashboardAdapter.setDashboardItems(this.menuItems);
        this.dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for the tracking permissions. When the platform says a rationale should be shown, an
     * indefinite snackbar waits for its OK action before asking; otherwise the request goes out at
     * once. The answer arrives in onRequestPermissionsResult under request code 2.
     */
    public void requestTrackingPermission() {
        if (PermissionUtils.shouldShowRationale(this, PermissionUtils.TRACKING_PERMISSIONS)) {
            Snackbar.make(this.bottomLinkbar, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivityNew2.this.requestLocationPermission();
                }
            }).show();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Request code 2 is the value onRequestPermissionsResult checks, so the two literals must stay
     * equal for the tracking screen to open after a grant.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, PermissionUtils.TRACKING_PERMISSIONS, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here; any other code goes to the superclass. On a grant, the
        // tracking screen for pendingTrackingMode opens from the snackbar's onShown callback, i.e.
        // once the confirmation is on screen; on a denial only a long snackbar is shown and
        // nothing opens.
        if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                Snackbar.make(this.bottomLinkbar, "Permission granted.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar snackbar) {
                        super.onShown(snackbar);
                        DashboardActivityNew2.this.openTrackingActivity(DashboardActivityNew2.this.pendingTrackingMode);
                    }
                }).show();
                return;
            }
            Snackbar.make(this.bottomLinkbar, "Permission not granted. ", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                }
            }).show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the profile header and hides the present/warning box, then fills the name and photo
     * from preferences that loadUserProfile writes just before calling this. The photo URL is host
     * + "Pics/" + school id + "/" + stored file, e.g. school 7 and a.jpg gives
     * "<host>Pics/7/a.jpg"; Glide skips its memory cache but caches on disk. No stored image shows
     * a placeholder.
     */
    private void showStudentProfile() {
        this.layoutStudentProfile.setVisibility(View.VISIBLE);
        this.layoutPresentWarningCard.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(AppPreferences.getUserNameNew(this))) {
            this.txtStudentName.setText(AppPreferences.getUserNameNew(this));
        }
        if (!TextUtils.isEmpty(AppPreferences.getLoggedInUserImage(this))) {
            Glide.with(this.mImgStudent.getContext()).load(AppPreferences.getHostUrl(this) + "Pics/" + AppPreferences.getSchoolId(this) + "/" + AppPreferences.getLoggedInUserImage(this)).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.mImgStudent);
        } else {
            this.mImgStudent.setImageResource(R.drawable.person_image_empty);
        }
    }

    /**
     * Posts DbCon, Id and UserTypeId to the profile endpoint. On a "Success" reply with a non-null
     * Profile it saves the name and picture to preferences, fills the contact and class-incharge
     * lines, then calls showStudentProfile. The loading dialog is shown first and dismissed at the
     * end of both callbacks; an exception while building the request is only printed.
     */
    private void loadUserProfile() {
        try {
            this.progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", AppPreferences.getId(this));
            jsonObject.addProperty("UserTypeId", Integer.valueOf(AppPreferences.getUserTypeId(this)));
            ApiClient.getInstance(this).getBaseService().getProfile(AppUtils.getRequestHeaders(this), jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    // A non-2xx status or empty body toasts the HTTP message; a body whose Status
                    // is not "Success" toasts its Message field instead. The dialog is dismissed
                    // after whichever branch ran.
                    if (!response.isSuccessful() || response.body() == null) {
                        Toast.makeText(DashboardActivityNew2.this, response.message(), 0).show();
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Profile").isJsonNull()) {
                            JsonObject userProfileJsonObject = response.body().getAsJsonObject("Profile");
                            // A null or empty Name is saved as "--" so the header always gets
                            // text. Pic is saved only when present and non-empty, so a previously
                            // stored image file stays otherwise.
                            if (userProfileJsonObject.get("Name").isJsonNull() || TextUtils.isEmpty(userProfileJsonObject.get("Name").getAsString())) {
                                AppPreferences.setUserNameNew(DashboardActivityNew2.this, "--");
                            } else {
                                AppPreferences.setUserNameNew(DashboardActivityNew2.this, userProfileJsonObject.get("Name").getAsString());
                            }
                            if (!userProfileJsonObject.get("Pic").isJsonNull() && !TextUtils.isEmpty(userProfileJsonObject.get("Pic").getAsString())) {
                                AppPreferences.setLoggedInUserImage(DashboardActivityNew2.this, userProfileJsonObject.get("Pic").getAsString());
                            }
                            // The contact number goes into the header field the family view uses
                            // for the admission number.
                            DashboardActivityNew2.this.txtAdmissionCode.setText(userProfileJsonObject.get("ContactNo").getAsString());
                            // A null ClassInchargeOf hides the class line; otherwise it reads
                            // "Class incharge of " followed by the value.
                            if (!userProfileJsonObject.get("ClassInchargeOf").isJsonNull()) {
                                DashboardActivityNew2.this.txtClassSection.setText("Class incharge of " + userProfileJsonObject.get("ClassInchargeOf").getAsString());
                                DashboardActivityNew2.this.txtClassSection.setVisibility(View.VISIBLE);
                            } else {
                                DashboardActivityNew2.this.txtClassSection.setVisibility(View.GONE);
                            }
                            DashboardActivityNew2.this.showStudentProfile();
                        }
                    } else {
                        Toast.makeText(DashboardActivityNew2.this, response.body().get("Message").getAsString(), 0).show();
                    }
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    Toast.makeText(DashboardActivityNew2.this, DashboardActivityNew2.this.getString(R.string.not_responding), 0).show();
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the badge count for one name from the local count table that loadDashboardInfo fills
     * via saveBadgeCounts. No matching row or non-integer text gives 0, e.g. "7" gives 7 and "x"
     * gives 0; only NumberFormatException is caught, others reach the caller. The finally block
     * closes the cursor whenever the query returned one.
     */
    private int getPendingCount(String name) {
        Cursor cursor = null;
        try {
            cursor = this.contentResolver.query(BadgeCountTable.contentUri, new String[]{"count"}, "name =? ", new String[]{name}, null, null);
            // On a fresh cursor moveToNext moves to the first row, so false means the table has no
            // row for this name.
            if (!cursor.moveToNext()) {
                return 0;
            }
            return Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reuses the notification menu entry as a contact button: makes it visible, swaps its icon and
     * opens ContactUsActivity on tap, returning true so the tap is consumed here.
     */
    private void setupNotificationMenuItem(Menu menu) {
        MenuItem contact = menu.findItem(R.id.action_notification);
        contact.setVisible(true);
        contact.setIcon(AppUtils.getDrawableCompat(this, R.drawable.ic_contact_phone_white));
        contact.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                DashboardActivityNew2 dashboardActivityNew2 = DashboardActivityNew2.this;
                dashboardActivityNew2.startActivity(new Intent(dashboardActivityNew2, ContactUsActivity.class));
                return true;
            }
        });
    }


    /**
     * Fills the header when the screen is opened from the kids list: hides the search box, loads
     * the photo from EXTRA_IMAGE_URL or a placeholder, and sets the name extra. A non-null record
     * adds admission number and class name; a null one hides the admission line. onCreate calls
     * this only when the intent has extras, so getExtras() is non-null here.
     */
    private void bindStudentHeader(Record student) {
        this.edtSearch.setVisibility(View.GONE);
        if (getIntent().getExtras().containsKey(AppUtils.EXTRA_IMAGE_URL)) {
            Glide.with(this.mImgStudent.getContext()).load(getIntent().getExtras().getString(AppUtils.EXTRA_IMAGE_URL)).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.mImgStudent);
        } else {
            this.mImgStudent.setImageResource(R.drawable.person_image_empty);
        }
        this.txtStudentName.setText(getIntent().getExtras().getString("mountcarmel.intent.extra.name"));
        if (student != null) {
            this.txtAdmissionCode.setText("Admission no. : " + student.getAdmissionNo());
            this.txtClassSection.setText("Class Name : " + student.getClassName());
            this.txtAdmissionCode.setVisibility(View.VISIBLE);
            return;
        }
        this.txtAdmissionCode.setVisibility(View.GONE);
    }

    // Opens the screen for a dashboard tile, depending on the tile title and the user type
    private void handleMenuItem(Subject menuItem) {
        // intent3 collects the target screen and bundle collects extras merged in just before
        // start; putExtra calls on intent3 add keys directly. Branches that start a screen
        // themselves, or show a toast, return early. Titles are trimmed and compared ignoring
        // case, so the tile strings in the setup methods must match these literals.
        Intent intent;
        Intent intent2;
        Intent intent3 = null;
        Bundle bundle = new Bundle();
        // Read once per click; leave tiles in the teacher and admin chains, and Leave Form for
        // families, check it and toast "not available" and return when it is false.
        boolean isLeave = AppPreferences.isLeave(this);
        // First pass for Accounts, Administrative and admin users: the four fee titles may set
        // intent3, then Calendar, contacts and Student Attendance. Later branches can replace it;
        // the admin/Academic chain keeps it only through its final intent3 == null check, which
        // skips the toast.
        if (this.userType.equalsIgnoreCase("Accounts") || this.userType.equalsIgnoreCase("Administrative") || this.userType.equalsIgnoreCase("admin")) {
            if (menuItem.getTrimmedTitle().equalsIgnoreCase("Defaulters")) {
                intent3 = new Intent(this, DefaulterActivity.class);
            } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Fee Collection")) {
                intent3 = new Intent(this, CollectionActivity.class);
            } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Daily Fee Summary")) {
                intent3 = new Intent(this, DailyFeeSummaryActivity.class);
            } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Fee Details")) {
                // Fee Details opens the easy-fee screen when the IsEasyFee school flag is set,
                // read through SchoolDbWriter, and the standard fee details screen otherwise.
                if (new SchoolDbWriter().isEasyFeeEnabled(this, "IsEasyFee")) {
                    intent3 = new Intent(this, AdminEasyFeeDetailsActivity.class);
                } else {
                    intent3 = new Intent(this, FeeDetailsActivity.class);
                }
            }
            // This second check runs after the fee check, not as its else, but a title can only
            // match one of the two chains.
            if (menuItem.getTrimmedTitle().equalsIgnoreCase("Calendar")) {
                intent3 = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");
            } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contact numbers")) {
                intent3 = new Intent(this, ContactNumberTabActivity.class);
            } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contacts")) {
                intent3 = new Intent(this, ContactNumberTabActivity.class);
            } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Student Attendance")) {
                intent3 = new Intent(this, AdminAttendanceActivity.class);
            }
        }
        // Profile, Messaging, Admin Note, Gallery and Events are decided here for every role
        // before any role chain. Profile splits on parent versus others; Admin Note adds nothing,
        // so only an intent3 left by the first pass could start; Events goes to the gallery screen
        // at the bottom of this method.
        if (menuItem.getTrimmedTitle().equalsIgnoreCase("Profile")) {
            if (this.userType.equalsIgnoreCase("parent")) {
                intent3 = new Intent(this, StudentProfileActivity.class);
            } else {
                intent3 = new Intent(this, ProfileActivity.class);
            }
        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Messaging")) {
            intent3 = new Intent(this, MessagingActivty.class);
        } else if (!menuItem.getTrimmedTitle().equalsIgnoreCase("Admin Note")) {
            if (menuItem.getTrimmedTitle().equalsIgnoreCase("Gallery")) {
                intent3 = new Intent(this, GalleryActivity.class);
                bundle.putString("extra_activity_from", "Gallery");
            } else if (!menuItem.getTrimmedTitle().equalsIgnoreCase("Events")) {
                // Achievements and Gallery open the same gallery screen, differing only in the
                // extra_activity_from value ("Achievements" or "Gallery").
                if (menuItem.getTrimmedTitle().equalsIgnoreCase("Achievements")) {
                    intent3 = new Intent(this, GalleryActivity.class);
                    bundle.putString("extra_activity_from", "Achievements");
                } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Settings")) {
                    intent3 = new Intent(this, SettingsActivity.class);
                    bundle.putString("extra_activity_from", "Settings");
                } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teacher Attendance")) {
                    intent3 = new Intent(this, TeacherAttendanceActivity.class);
                } else {
                    // Role chains start here. Teacher and family chains end with a "Coming soon"
                    // toast and return for any title they do not list; the admin/Academic chain
                    // toasts only when intent3 is still null.
                    if (this.userType.equalsIgnoreCase("teacher")) {
                        if (menuItem.getTrimmedTitle().equalsIgnoreCase("timetable")) {
                            intent3 = new Intent(this, TimeTableActivity.class);
                            // The teacher id is stored as text and parsed here, so it must be a
                            // decimal integer string or parseInt throws.
                            bundle.putInt("mountcarmel.intent.extra.TEACHER_ID", Integer.parseInt(AppPreferences.getId(this)));
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Calendar")) {
                            intent = new Intent(this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                            intent3 = intent;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teachers Work")) {
                            intent3 = new Intent(this, ApproveWorkTabActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notice")) {
                            intent3 = new Intent(this, NoticeDashboardTabActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Performance")) {
                            // Performance, Tests and Class Performance all open the class list
                            // with the same "teacherPerformance" extra.
                            intent2 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherPerformance");
                            intent3 = intent2;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Tests")) {
                            intent2 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherPerformance");
                            intent3 = intent2;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Class Performance")) {
                            intent2 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherPerformance");
                            intent3 = intent2;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Videos")) {
                            bundle.putString("extra_activity_from", "Videos");
                            intent3 = new Intent(this, ClassListActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contact numbers")) {
                            intent3 = new Intent(this, ContactNumberTabActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contacts")) {
                            intent3 = new Intent(this, ContactNumberTabActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Syllabus")) {
                            intent3 = new Intent(this, SyllabusCoveredActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Downloads")) {
                            intent2 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherDownload");
                            intent3 = intent2;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Settings")) {
                            intent3 = new Intent(this, SettingsActivity.class);
                            bundle.putString("extra_activity_from", "Settings");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("notify")) {
                            intent2 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacher");
                            intent3 = intent2;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contact Us")) {
                            intent3 = new Intent(this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_ADDRESS_ARRAY, this.activityFrom);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Diary")) {
                            intent2 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherDiary");
                            intent3 = intent2;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Class Incharge")) {
                            intent2 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                            intent3 = intent2;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Homework Summary")) {
                            intent3 = new Intent(this, AdminHomeworkActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Homework")) {
                            intent3 = new Intent(this, AdminHomeworkActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notice Summary")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notices")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Attendance Summary")) {
                            intent3 = new Intent(this, AdminAttendanceActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Attendance")) {
                            intent3 = new Intent(this, AdminAttendanceActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Student Attendance")) {
                            intent3 = new Intent(this, AdminAttendanceActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Warning Cards")) {
                            // Teacher card tiles open the fragment host, which gets the card
                            // fragment tag, card type "W" or "A", the teacher id as a string and
                            // CALL_FROM "Teacher".
                            intent3 = new Intent(this, FragmentHolderActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                            intent3.putExtra("mountcarmel.intent.extra.card_type", "W");
                            intent3.putExtra("mountcarmel.intent.extra.TEACHER_ID", AppPreferences.getId(this));
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Appreciation Cards")) {
                            intent3 = new Intent(this, FragmentHolderActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                            intent3.putExtra("mountcarmel.intent.extra.card_type", "A");
                            intent3.putExtra("mountcarmel.intent.extra.TEACHER_ID", AppPreferences.getId(this));
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Leave Form")) {
                            // Leave tiles open the application form or the summary only when the
                            // leave flag is set; Student Applied Leaves adds CALL_FROM "Student"
                            // and Teacher Applied Leaves adds "Teacher".
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveApplicationsActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Leave Summary")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Leaves")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Applied Leaves")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Student Applied Leaves")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                                intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (!menuItem.getTrimmedTitle().equalsIgnoreCase("Teacher Applied Leaves")) {
                            // Reached for any teacher title not matched above except Teacher
                            // Applied Leaves, which follows the leave-flag rule in the branches
                            // below.
                            Toast.makeText(this, "Coming soon", 0).show();
                            return;
                        } else if (isLeave) {
                            intent3 = new Intent(this, LeaveSummaryActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
                        } else {
                            Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                            return;
                        }
                    } else if (this.userType.equalsIgnoreCase("admin") || this.userType.equalsIgnoreCase("Academic")) {
                        // admin and Academic share this chain. Notice starts the notice tabs
                        // itself with IS_TEACHER_DASHBORAD set and returns; Notify returns with
                        // nothing opened.
                        if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notice")) {
                            intent2 = new Intent(this, NoticeTabActivity.class);
                            bundle.putBoolean("mountcarmel.intent.extra.IS_TEACHER_DASHBORAD", true);
                            startActivity(intent2.putExtras(bundle));
                            return;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Drivers")) {
                            intent3 = new Intent(this, DriverListActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Buses")) {
                            intent3 = new Intent(this, BusesActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Calendar")) {
                            intent3 = new Intent(this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Classes")) {
                            intent3 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Timetable")) {
                            intent3 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teachers")) {
                            intent3 = new Intent(this, TeacherListActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contact numbers") || menuItem.getTrimmedTitle().equalsIgnoreCase("Contacts")) {
                            intent3 = new Intent(this, ContactNumberTabActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Syllabus Update")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Syllabus Summary");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Syllabus")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Syllabus Summary");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Performance")) {
                            intent3 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "TestAdmin");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Downloads")) {
                            // Downloads puts extra_activity_from on the intent itself; the bundle
                            // merged later has no such key on this path, so the value survives
                            // putExtras.
                            intent3 = new Intent(this, ClassListActivity.class);
                            intent3.putExtra("extra_activity_from", "fromAdminForDownload");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notify")) {
                            return;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contact Us")) {
                            intent3 = new Intent(this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_ADDRESS_ARRAY, this.activityFrom);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Homework")) {
                            intent3 = new Intent(this, AdminHomeworkActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Attendance")) {
                            intent3 = new Intent(this, AdminAttendanceActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Student Attendance")) {
                            intent3 = new Intent(this, AdminAttendanceActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teacher Notice")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notices")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teacher Notices")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Diary Summary")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Diary Summary");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teacher Attendance")) {
                            intent3 = new Intent(this, TeacherAttendanceActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Warning Cards")) {
                            // The generic Warning Cards title opens the admin card screen with no
                            // card type; the two student tiles below add card_type "W" or "A".
                            intent3 = new Intent(this, AdminWaningCardActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Students Warning Cards")) {
                            intent3 = new Intent(this, AdminWaningCardActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.card_type", "W");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Students Appreciation Cards")) {
                            intent3 = new Intent(this, AdminWaningCardActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.card_type", "A");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Leave Summary")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Diary")) {
                            intent3 = new Intent(this, AdminNoticeActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Diary Summary");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Leaves")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Applied Leaves")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Student Applied Leaves")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                                intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teacher Applied Leaves")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveSummaryActivity.class);
                                intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Teacher");
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Tests")) {
                            intent3 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "TestAdmin");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Class Performance")) {
                            intent3 = new Intent(this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "TestAdmin");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teachers Appreciation Cards")) {
                            // Teacher card tiles put card_type in the bundle rather than on the
                            // intent; both ways end up as intent extras after putExtras at the
                            // end.
                            intent3 = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                            bundle.putString("mountcarmel.intent.extra.card_type", "A");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Teachers Warning Cards")) {
                            intent3 = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                            bundle.putString("mountcarmel.intent.extra.card_type", "W");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Videos")) {
                            bundle.putString("extra_activity_from", "AdminVideos");
                            intent3 = new Intent(this, ClassListActivity.class);
                        } else if (intent3 == null) {
                            // Tiles already resolved by the fee block above keep their screen
                            Toast.makeText(this, "Coming soon", 0).show();
                        }
                    } else if (this.userType.equalsIgnoreCase("parent") || this.userType.equalsIgnoreCase("student")) {
                        // Family chain for parent and student users. Student and class ids come
                        // from preferences and are parsed with parseInt where an int extra is
                        // needed, so they must be integer strings. Assessment, Notices and
                        // Communication return with nothing opened.
                        if (menuItem.getTrimmedTitle().equalsIgnoreCase("Calendar")) {
                            intent3 = new Intent(this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Assessment")) {
                            return;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Homework")) {
                            intent3 = new Intent(this, ParentHomeworkNoticeActivity.class);
                            bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                            bundle.putString("mountcarmel.intent.extra.REPORT_TYPE", "DUE");
                            bundle.putString("extra_activity_from", "Homework");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notice")) {
                            intent3 = new Intent(this, ParentHomeworkNoticeActivity.class);
                            bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                            bundle.putString("mountcarmel.intent.extra.REPORT_TYPE", "PENDING");
                            bundle.putString("extra_activity_from", "Notice");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Videos")) {
                            intent3 = new Intent(this, VideoSubjectActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("trackingonline")) {
                            // Tracking tiles map to modes: "trackingonline" is 3, "Pick & Drop
                            // Setting" is 1, "Tracking" is 2. With the permissions already held
                            // the mode goes straight to openTrackingActivity; otherwise it is
                            // saved in pendingTrackingMode and the permission flow opens it after
                            // a grant.
                            if (PermissionUtils.hasPermissions((Context) this, PermissionUtils.TRACKING_PERMISSIONS)) {
                                openTrackingActivity(3);
                                return;
                            } else {
                                this.pendingTrackingMode = 3;
                                requestTrackingPermission();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Timetable")) {
                            // Timetable for families opens the fragment host with the all-teacher
                            // timetable fragment and the class id as stored, a string here, unlike
                            // Syllabus which parses it.
                            intent3 = new Intent(this, FragmentHolderActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
                            intent3.putExtra("mountcarmel.intent.extra.CLASS_ID", AppPreferences.getClassId(this));
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Pick & Drop Setting")) {
                            if (PermissionUtils.hasPermissions((Context) this, PermissionUtils.TRACKING_PERMISSIONS)) {
                                openTrackingActivity(1);
                                return;
                            } else {
                                this.pendingTrackingMode = 1;
                                requestTrackingPermission();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Tracking")) {
                            if (PermissionUtils.hasPermissions((Context) this, PermissionUtils.TRACKING_PERMISSIONS)) {
                                openTrackingActivity(2);
                                return;
                            } else {
                                this.pendingTrackingMode = 2;
                                requestTrackingPermission();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Syllabus")) {
                            intent3 = new Intent(this, SyllabusCoveredActivity.class);
                            bundle.putInt("mountcarmel.intent.extra.CLASS_ID", Integer.parseInt(AppPreferences.getClassId(this)));
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Performance")) {
                            intent3 = new Intent(this, PerformanceActivity.class);
                            bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Tests")) {
                            intent3 = new Intent(this, PerformanceActivity.class);
                            bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Notices")) {
                            return;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Results")) {
                            intent3 = new Intent(this, PerformanceActivity.class);
                            bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Settings")) {
                            intent3 = new Intent(this, SettingsActivity.class);
                            bundle.putString("extra_activity_from", "Settings");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Fee")) {
                            // Fee and Fee Payment choose between the easy-fee and standard payment
                            // screens using the same IsEasyFee flag as the admin Fee Details tile.
                            if (new SchoolDbWriter().isEasyFeeEnabled(this, "IsEasyFee")) {
                                intent3 = new Intent(this, ParentEasyFeeDetailsActivity.class);
                            } else {
                                intent3 = new Intent(this, FeePaymentActivity.class);
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Fee Payment")) {
                            if (new SchoolDbWriter().isEasyFeeEnabled(this, "IsEasyFee")) {
                                intent3 = new Intent(this, ParentEasyFeeDetailsActivity.class);
                            } else {
                                intent3 = new Intent(this, FeePaymentActivity.class);
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Contact Us")) {
                            intent3 = new Intent(this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_ADDRESS_ARRAY, this.activityFrom);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Communication")) {
                            return;
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Downloads")) {
                            intent3 = new Intent(this, DownloadsActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Attendance")) {
                            intent3 = new Intent(this, AttandanceDetailActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Leave Form")) {
                            if (isLeave) {
                                intent3 = new Intent(this, LeaveApplicationsActivity.class);
                            } else {
                                Toast.makeText(this, getString(R.string.this_feature_not_available), 0).show();
                                return;
                            }
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Warning Cards")) {
                            // Family card tiles pass the student id as a string together with
                            // CALL_FROM "Student" and the card type.
                            intent3 = new Intent(this, FragmentHolderActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                            intent3.putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                            intent3.putExtra("mountcarmel.intent.extra.card_type", "W");
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Appreciation Cards")) {
                            intent3 = new Intent(this, FragmentHolderActivity.class);
                            intent3.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                            intent3.putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                            intent3.putExtra("mountcarmel.intent.extra.card_type", "A");
                            intent3.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Outpass")) {
                            intent3 = new Intent(this, OutpassActivity.class);
                        } else {
                            Toast.makeText(this, "Coming soon", 0).show();
                            return;
                        }
                    }
                    // Runs after the role chains for transportIncharge and Administrative users,
                    // so for them Drivers and Buses set intent3 here, replacing anything set
                    // earlier.
                    if (this.userType.equalsIgnoreCase("transportIncharge") || this.userType.equalsIgnoreCase("Administrative")) {
                        if (menuItem.getTrimmedTitle().equalsIgnoreCase("Drivers")) {
                            intent3 = new Intent(this, DriverListActivity.class);
                        } else if (menuItem.getTrimmedTitle().equalsIgnoreCase("Buses")) {
                            intent3 = new Intent(this, BusesActivity.class);
                        }
                    }
                }
            } else {
                // Reached only for the "Events" title, which opens the gallery screen in gallery
                // mode.
                intent = new Intent(this, GalleryActivity.class);
                bundle.putString("extra_activity_from", "Gallery");
                intent3 = intent;
            }
        }
        // Starts the collected screen with the bundle merged into its extras; a null intent3 means
        // this click opens nothing.
        if (intent3 != null) {
            startActivity(intent3.putExtras(bundle));
        }
    }

    /**
     * Sends a new push token to the server and stores it locally after a 2xx reply. onCreate calls
     * this only while no token is stored, so one stored token stops further calls from there. An
     * empty or null token sends nothing, and a failed call leaves the stored token empty, so the
     * next onCreate tries again.
     */
    private void registerFcmToken(final String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                // DbCons lists one connection per stored kid, read from each kid's "dbcon" field;
                // with no stored kids it holds only the current connection. Example: kids with
                // dbcon A and B give [{"DbCon":"A"},{"DbCon":"B"}].
                com.google.gson.JsonArray kids = new com.google.gson.JsonArray();
                if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext()))) {
                    kids = AppUtils.parseJsonArray(AppPreferences.getKid(getApplicationContext()));
                }
                com.google.gson.JsonArray kidsIds = new com.google.gson.JsonArray();
                if (kids.size() > 0) {
                    for (int i = 0; i < kids.size(); i++) {
                        JsonObject kidsDbCon = new JsonObject();
                        kidsDbCon.addProperty("DbCon", kids.get(i).getAsJsonObject().get("dbcon").getAsString());
                        kidsIds.add(kidsDbCon);
                    }
                } else {
                    JsonObject kidsDbCon2 = new JsonObject();
                    kidsDbCon2.addProperty("DbCon", AppPreferences.getDbConnection(this));
                    kidsIds.add(kidsDbCon2);
                }
                JsonObject params = new JsonObject();
                params.add("DbCons", kidsIds);
                params.addProperty("DeviceTypeId", "1");
                // Users of type 2 are identified by getUserId and all others by getId; the
                // previously stored token is sent as OldFCMToken next to the new one.
                params.addProperty("Id", AppPreferences.getUserTypeId(getApplicationContext()) != 2 ? AppPreferences.getId(getApplicationContext()) : AppPreferences.getUserId(getApplicationContext()));
                params.addProperty("NewFCMToken", token);
                params.addProperty("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
                params.addProperty("UserTypeId", Integer.valueOf(AppPreferences.getUserTypeId(getApplicationContext())));
                ApiClient.getInstance(this).getBaseService().updateFcmToken(AppUtils.getRequestHeaders(this), params).enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    @SuppressLint({"SetTextI18n"})
                    public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            AppPreferences.setFcm(getApplicationContext(), token);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a five-row pyramid of asterisks to standard output: row i gets 5 - i leading spaces
     * and 2i - 1 stars, so row 1 is 4 spaces and 1 star, row 3 is 2 spaces and 5 stars, row 5 is 9
     * stars. onCreate calls it; it touches no view or state.
     */
    public static void printStarPattern() {
        for (int i = 1; i <= 5; i++) {
            for (int p = 4; p >= i; p--) {
                System.out.print(" ");
            }
            for (int k = 1; k <= ((2 * i) - 1); k++) {
                System.out.print("*");
            }
            System.out.println("");
        }
    }

    /**
     * Builds the parent/student dashboard. The warning-card button is relabeled "Leaves" before
     * the badge refresh, so its badge stays hidden, and the attendance request starts here.
     * Sections get new headings: "School Updates", "Academics", "My Updates", the cards, and
     * "Transportation" only when a route is assigned.
     */
    private void setupParentDashboard() {
        this.btnWarningCards.setText("Leaves");
        updateCountBadges();
        loadStudentAttendance();
        this.txtDailySummary.setText(Html.fromHtml("School Updates"));
        this.menuItems = new ArrayList<>();
        this.menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getPendingCount("Events")));
        this.menuItems.add(new Subject(R.drawable.ic_calendar_color, "Calendar"));
        this.menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getPendingCount("Achievements")));
        this.menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getPendingCount("Downloads")));
        this.dailySummaryAdapter.setSectionItems(this.menuItems);
        this.dailySummaryAdapter.notifyDataSetChanged();
        this.mRecyclerViewDailySummary.setAdapter(this.dailySummaryAdapter);

        this.menuItems = new ArrayList();
        this.txtTransportation.setText(Html.fromHtml("Academics"));
        this.menuItems = new ArrayList<>();
        // Homework and Results carry the "Works" and "Tests" badge counts from the local count
        // table.
        this.menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework", getPendingCount("Works")));
        this.menuItems.add(new Subject(R.drawable.ic_syllabus_color, "Syllabus"));
        this.menuItems.add(new Subject(R.drawable.ic_test_color, "Results", getPendingCount("Tests")));
        this.menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));
        this.menuItems.add(new Subject(R.drawable.ic_video_color, "Videos"));
        this.transportationAdapter.setSectionItems(this.menuItems);
        this.transportationAdapter.notifyDataSetChanged();
        this.recyclerTransportation.setAdapter(this.transportationAdapter);

        this.txtFee.setText(Html.fromHtml("My Updates"));
        this.menuItems = new ArrayList<>();
        this.menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Attendance"));
        // The Fee tile is added only when the school row for the current connection has isFee 1; a
        // null cursor, no row or an exception leaves just Attendance and Outpass.
        Cursor cusor = null;
        this.menuItems.add(new Subject(R.drawable.ic_outpass_color, "Outpass"));
        try {
            cusor = this.contentResolver.query(SchoolTable.contentUri, new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance"}, "dbCon =? ", new String[]{AppPreferences.getDbConnection(this)}, null, null);
            if (cusor != null) {
                if (cusor.moveToNext() && cusor.getInt(cusor.getColumnIndex("isFee")) == 1) {
                    this.menuItems.add(new Subject(R.drawable.ic_fees_collection_color, "Fee"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cusor != null) cusor.close();
        }
        this.feeAdapter.setSectionItems(this.menuItems);
        this.feeAdapter.notifyDataSetChanged();
        this.recyclerFee.setAdapter(this.feeAdapter);
        this.txtFee.setVisibility(View.VISIBLE);
        this.menuItems = new ArrayList<>();
        this.mTxtCards.setText(Html.fromHtml("CARDS"));
        this.menuItems.add(new Subject(R.drawable.ic_appreciation_color,
                "Appreciation Cards", getPendingCount("ACards")));
        this.menuItems.add(new Subject(R.drawable.ic_warning, "Warning Cards",
                getPendingCount("WCards")));

        this.cardsAdapter.setSectionItems(this.menuItems);
        this.cardsAdapter.notifyDataSetChanged();
        this.recyclerCards.setAdapter(this.cardsAdapter);

        this.menuItems = new ArrayList<>();
        // The transport section is shown only when a pick or drop route is assigned
        if ((!TextUtils.isEmpty(AppPreferences.getPickBusId(this)) && Float.valueOf(AppPreferences.getPickBusId(this)) > 0.0f) || (!TextUtils.isEmpty(AppPreferences.getDropBusId(this)) && Float.valueOf(AppPreferences.getDropBusId(this)) > 0.0f)) {
            // Example: pick id "0" and drop id "15" pass because 15 > 0; both "0", or both empty,
            // hide the section. A non-empty id must parse as a number, since Float.valueOf throws
            // otherwise.
            this.txtGenerals.setText(Html.fromHtml("Transportation"));
            this.menuItems = new ArrayList<>();
            this.menuItems.add(new Subject(R.drawable.ic_bus_color, "Tracking"));
            this.generalsAdapter.setSectionItems(this.menuItems);
            this.generalsAdapter.notifyDataSetChanged();
            this.recyclerGenerals.setAdapter(this.generalsAdapter);
            // Returning here skips the hiding below, so the general section stays visible with the
            // single Tracking tile.
            return;
        }
        // With no route assigned the general section's heading, list and divider are all hidden.
        this.txtGenerals.setVisibility(View.GONE);
        this.recyclerGenerals.setVisibility(View.GONE);
        this.viewGenerals.setVisibility(View.GONE);
    }

    /**
     * Asks the server for the current trips of the stored pick and drop routes and saves one trip
     * id, which openTrackingActivity later sends to the bus tracking screen. onResume calls it
     * whenever either route id is non-empty; it does not show the loading dialog itself but
     * dismisses it in its callbacks.
     */
    private void loadTransportRoutes() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("DropRouteId", AppPreferences.getDropBusId(this));
        jsonObject.addProperty("PickRouteId", AppPreferences.getPickBusId(this));
        ApiClient.getInstance(this).getBaseService().getTripIds(AppUtils.getRequestHeaders(this), jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (DashboardActivityNew2.this.progressDialog != null) {
                            DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                        }
                        // Status "OK" returns here without touching the stored trip; only
                        // "Success" picks a new trip id.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            return;
                        }
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            String tripId;
                            // The pick trip wins over the drop trip: PickTripId 12 and DropTripId
                            // 30 give "12", 0 and 30 give "30", and both 0 or less give "", which
                            // overwrites the stored trip with an empty value.
                            if (response.body().get("PickTripId").getAsInt() <= 0 && response.body().get("DropTripId").getAsInt() <= 0) {
                                tripId = "";
                            } else if (response.body().get("PickTripId").getAsInt() > 0) {
                                tripId = response.body().get("PickTripId").getAsString();
                            } else {
                                tripId = response.body().get("DropTripId").getAsString();
                            }
                            AppPreferences.setPicktripBusId(DashboardActivityNew2.this, tripId);
                            // The main grid adapter is told its data changed after the stored trip
                            // id is updated.
                            DashboardActivityNew2.this.dashboardAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                } else if (DashboardActivityNew2.this.progressDialog != null) {
                    DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                }
                // Reached only on a non-2xx reply, or on a 2xx reply with an empty body; both
                // toast the HTTP message.
                Toast.makeText(DashboardActivityNew2.this, response.message(), 0).show();
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                if (DashboardActivityNew2.this.progressDialog != null) {
                    DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                }
                Toast.makeText(DashboardActivityNew2.this, DashboardActivityNew2.this.getString(R.string.not_responding), 0).show();
            }
        });
    }

    /**
     * Fetches dashboard state for the logged-in entity, stores the entity name and id, and acts on
     * the server's action code. On "Success" it saves school rows and badge counts to local tables
     * and then rebuilds the role menus, so getPendingCount sees the new counts. A null or "OK"
     * Status only dismisses the dialog.
     */
    private void loadDashboardInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
        jsonObject.addProperty("DeviceTypeId", "1");
        int dashBoardUserType = AppPreferences.getDashboardUserTypeId(this);
        String loggedEntity = null;

        // Maps the stored dashboard user type to the entity name sent and stored: 1 ADMIN, 2 and 5
        // PARENT, 3 TEACHER, 4 DRIVER, 6 TRANSPORTINCHARGE, 7 Events, 8 ACCOUNTS, 9 ACADEMIC, 10
        // ADMINISTRATIVE. Any other value leaves the entity null.
        switch (dashBoardUserType) {
            case 1 -> loggedEntity = "ADMIN";
            case 2, 5 -> loggedEntity = "PARENT";
            case 3 -> loggedEntity = "TEACHER";
            case 4 -> loggedEntity = "DRIVER";
            case 6 -> loggedEntity = "TRANSPORTINCHARGE";
            case 7 -> loggedEntity = "Events";
            case 8 -> loggedEntity = "ACCOUNTS";
            case 9 -> loggedEntity = "ACADEMIC";
            case 10 -> loggedEntity = "ADMINISTRATIVE";
        }

        jsonObject.addProperty("Entity", loggedEntity);
        AppPreferences.setLoggedEntity(this, loggedEntity);

        // PARENT entities are identified by the user id and all others by getId; the same id is
        // saved as the logged entity id.
        if ("PARENT".equalsIgnoreCase(loggedEntity)) {
            jsonObject.addProperty("EntityId", AppPreferences.getUserId(this));
            AppPreferences.setLoggedEntityId(this, AppPreferences.getUserId(this));
        } else {
            jsonObject.addProperty("EntityId", AppPreferences.getId(this));
            AppPreferences.setLoggedEntityId(this, AppPreferences.getId(this));
        }

        // Stored user name has the form "user:password"
        String[] userNameParts = AppPreferences.getLoginCredentials(this).split(":", 2);
        // The split limit of 2 keeps later colons in the password: "u:p:q" gives "p:q", and text
        // with no colon gives an empty password.
        jsonObject.addProperty("Pwd", userNameParts.length > 1 ? userNameParts[1] : "");
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        jsonObject.addProperty("UserId", AppPreferences.getActualUserId(this));
        // The username is the text before the first colon, e.g. "u" for "u:p:q", or the whole text
        // when it has no colon.
        jsonObject.addProperty("Username", AppPreferences.getLoginCredentials(this).split(":")[0]);
        PackageManager manager = getPackageManager();

        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The installed package's version code is sent as Ver next to the other fields.
        jsonObject.addProperty("Ver", Integer.valueOf(info.versionCode));
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        // Headers for this call are built here: token, user id, user type, device id and
        // connection.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("API-TOK", AppPreferences.getToken(this));
        headers.put("UID", AppPreferences.getId(this));
        headers.put("UTID", String.valueOf(AppPreferences.getUserTypeId(this)));
        headers.put("DID", DeviceId.getInstance(this).getDeviceId());
        headers.put("DBC", AppPreferences.getDbConnection(this));

        ApiClient.getInstance(this).getBaseService().getDashboardInfo(headers, jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {

            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // A JSON-null Status or "OK" dismisses the dialog and ends the callback, so
                    // the menu rebuild at the end is skipped on this pass.
                    if (response.body().get("Status").isJsonNull() || response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (DashboardActivityNew2.this.progressDialog != null) {
                            DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                        }
                        return;
                    }

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // ID is an action code: 0 shows a non-cancelable message that exits the
                        // process on OK; -1 offers the store listing and exits on either button; 1
                        // toasts a non-empty message; -2 shows a non-cancelable message that logs
                        // out on OK and returns before saving data, dismissing the dialog or
                        // rebuilding menus. Other codes go straight on.
                        int statusCode = response.body().get("ID").getAsInt();
                        // A notification count of 0 hides the notifications label, while e.g. 3
                        // shows "3 New". invalidateOptionsMenu then has the toolbar menu rebuilt.
                        String notificationCount = String.valueOf(response.body().get("NotificationCount").getAsInt());

                        if (!TextUtils.isEmpty(notificationCount) && !notificationCount.equalsIgnoreCase("0")) {
                            DashboardActivityNew2.this.txtNotificationsCount.setText(notificationCount + " New");
                            DashboardActivityNew2.this.txtNotificationsCount.setVisibility(View.VISIBLE);
                        } else {
                            DashboardActivityNew2.this.txtNotificationsCount.setVisibility(View.GONE);
                        }
                        DashboardActivityNew2.this.invalidateOptionsMenu();

                        String message = response.body().get("Message").getAsString();

                        switch (statusCode) {
                            case 0:
                                new AlertDialog.Builder(DashboardActivityNew2.this)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                System.exit(0);
                                            }
                                        })
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .create()
                                        .show();
                                break;

                            case -1:
                                try {
                                    PackageInfo pi = DashboardActivityNew2.this.getPackageManager()
                                            .getPackageInfo(DashboardActivityNew2.this.getPackageName(), 0);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivityNew2.this);

                                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Opens the store app first and falls back to the
                                                // store's web page when no activity handles the
                                                // market scheme; the process exits right after
                                                // either start call.
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("market://details?id=" + pi.packageName)));
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=" + pi.packageName)));
                                            }
                                            System.exit(0);
                                        }
                                    });

                                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            System.exit(0);
                                        }
                                    }).setMessage(message).setCancelable(false).create().show();

                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 1:
                                if (!TextUtils.isEmpty(message)) {
                                    Toast.makeText(DashboardActivityNew2.this, message, 0).show();
                                }
                                break;

                            case -2:
                                new AlertDialog.Builder(DashboardActivityNew2.this)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DashboardActivityNew2.this.logout();
                                            }
                                        })
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .create()
                                        .show();
                                return;
                        }

                        // CanStudentEditPic is taken from the first school entry only, and only
                        // when the array is non-empty.
                        if (!response.body().get("SchoolInfoObj").isJsonNull()) {
                            com.google.gson.JsonArray schoolArray = response.body().get("SchoolInfoObj").getAsJsonArray();
                            if (schoolArray.size() > 0) {
                                JsonObject schoolInfoObj = schoolArray.get(0).getAsJsonObject();
                                AppPreferences.setCanStudentEditPic(DashboardActivityNew2.this,
                                        schoolInfoObj.get("CanStudentEditPic").getAsBoolean());
                            }
                        }

                        // A JSON-null school list is saved as an empty array.
                        new SchoolDbWriter().saveSchools(
                                response.body().get("SchoolInfoObj").isJsonNull()
                                        ? new com.google.gson.JsonArray()
                                        : response.body().get("SchoolInfoObj").getAsJsonArray(),
                                DashboardActivityNew2.this
                        );

                        // Badge counts from StartupInfo go to the local count table read by
                        // getPendingCount, which is why this runs before the menu rebuild below.
                        new SchoolDbWriter().saveBadgeCounts(response.body().getAsJsonObject("StartupInfo"), DashboardActivityNew2.this);
                    }

                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }

                } else {
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                    Toast.makeText(DashboardActivityNew2.this, response.message(), 0).show();
                }

                // Rebuilds the role menus for a logged-in user on every reply that gets here,
                // including non-2xx replies, using whatever counts the local tables hold. Accounts
                // has no branch here; its menu comes from onCreate and onResume.
                if (AppPreferences.isLogin(DashboardActivityNew2.this)) {
                    if (DashboardActivityNew2.this.userType.equalsIgnoreCase("parent") ||
                            DashboardActivityNew2.this.userType.equalsIgnoreCase("student")) {

                        if (DashboardActivityNew2.this.showHomeUp) {
                            DashboardActivityNew2.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        }
                        DashboardActivityNew2.this.setupParentDashboard();

                    } else if (DashboardActivityNew2.this.userType.equalsIgnoreCase("teacher")) {
                        DashboardActivityNew2.this.setupTeacherDashboard();
                        DashboardActivityNew2.this.setupTeacherMenus();

                    } else if (DashboardActivityNew2.this.userType.equalsIgnoreCase("admin")) {
                        DashboardActivityNew2.this.showAdminChatLayout();
                        DashboardActivityNew2.this.setupAdminDashboard();

                    } else if (DashboardActivityNew2.this.userType.equalsIgnoreCase("transportIncharge")) {
                        DashboardActivityNew2.this.setupTransportMenu();

                    } else if (DashboardActivityNew2.this.userType.equalsIgnoreCase("Academic")) {
                        DashboardActivityNew2.this.showChatAdminLayout();
                        DashboardActivityNew2.this.setupAcademicDashboard();

                    } else if (DashboardActivityNew2.this.userType.equalsIgnoreCase("Administrative")) {
                        DashboardActivityNew2.this.setupAdministrativeMenu();

                    } else if (DashboardActivityNew2.this.userType.equalsIgnoreCase("Events")) {
                        DashboardActivityNew2.this.setupEventMenu();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                if (DashboardActivityNew2.this.progressDialog != null)
                    DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);

                Toast.makeText(DashboardActivityNew2.this,
                        DashboardActivityNew2.this.getString(R.string.not_responding), 0).show();
            }
        });
    }

    /**
     * Routes clicks on the fixed dashboard views by view id; ids not listed, and announcements for
     * unlisted user types, return without starting anything.
     */
    @OnClick
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The bottom link bar opens the web view screen with a fixed subject and site address.
            case R.id.bottomLinkBar:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("mountcarmel.intent.extra.SUBJECT", "Maple Academy");
                intent.putExtra(AppUtils.EXTRA_URL, "http://maple-academy.example/index.html");
                break;
            case R.id.btnMessages:
                // User type 2 gets the admin-note comment screen with student and parent ids;
                // every other type gets messaging.
                if (AppPreferences.getUserTypeId(this) == 2) {
                    intent = new Intent(this, AdminNoteCommentActivity.class)
                            .putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this))
                            .putExtra("mountcarmel.intent.extra.PARENT_ID", AppPreferences.getUserId(this));
                    break;
                }
                intent = new Intent(this, MessagingActivty.class);
                break;
            case R.id.btnWarningCards:
                // The button's label picks the target, the same test updateCountBadges uses:
                // "Leaves" opens leave applications, anything else the admin card screen.
                if (this.btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")) {
                    intent = new Intent(this, LeaveApplicationsActivity.class);
                } else {
                    intent = new Intent(this, AdminWaningCardActivity.class);
                }
                break;
            case R.id.cardDasboard:
                intent = new Intent(this, TodaySummaryActivity.class);
                break;
            case R.id.layoutAnnouncements:
                Bundle extras = new Bundle();
                // Announcements depend on user type: 1 opens the notice tabs in teacher-dashboard
                // mode, 2 the family notice list with the student id parsed as an integer, 3 the
                // teacher notice dashboard; other types open nothing.
                if (AppPreferences.getUserTypeId(this) == 1) {
                    Intent noticeIntent = new Intent(this, NoticeTabActivity.class);
                    extras.putBoolean("mountcarmel.intent.extra.IS_TEACHER_DASHBORAD", true);
                    intent = noticeIntent.putExtras(extras);
                } else if (AppPreferences.getUserTypeId(this) == 2) {
                    intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                    intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)));
                    intent.putExtra("mountcarmel.intent.extra.REPORT_TYPE", "PENDING");
                    intent.putExtra("extra_activity_from", "Announcements");
                } else if (AppPreferences.getUserTypeId(this) == 3) {
                    intent = new Intent(this, NoticeDashboardTabActivity.class);
                } else {
                    return;
                }
                break;
            case R.id.layoutChatAdmin:
                intent = new Intent(this, MessagingActivty.class);
                break;
            case R.id.layoutNotifications:
                intent = new Intent(this, NotificationActivity.class);
                break;
            case R.id.layoutStudentProfile:
                // Parents see the newer profile screen for the stored student, with the id parsed
                // as an integer; every other role sees the teacher profile.
                if (this.userType.equalsIgnoreCase("parent")) {
                    intent = new Intent(this, ProfileActivityNew.class)
                            .putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(this)))
                            .putExtra("mountcarmel.intent.extra.CALL_FROM", "StudentProfile");
                } else {
                    intent = new Intent(this, TeacherProfileActivity.class);
                }
                break;
            case R.id.layoutWarningCard:
                intent = new Intent(this, FragmentHolderActivity.class);
                intent.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(this));
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("mountcarmel.intent.extra.card_type", "W");
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Sends a logout request with every stored kid's connection, the push token, user and device
     * ids. On "Success" it leaves push topics and opens login or school selection; any other reply
     * dismisses the dialog and toasts, and the stored session stays in place.
     */
    private void logout() {
        int i = 0;
        com.google.gson.JsonArray kids = new com.google.gson.JsonArray();
        if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
            kids = AppUtils.parseJsonArray(AppPreferences.getKid(this));
        }
        // School info is parsed once here and captured for the callback, where each stored kid is
        // matched to its school.
        final com.google.gson.JsonArray allKids = AppUtils.parseJsonArray(AppPreferences.getSchoolInfo(this));
        com.google.gson.JsonArray kidsIds = new com.google.gson.JsonArray();
        if (kids.size() > 0) {
            // Null kid entries are skipped; an empty kids array falls back to the current
            // connection alone, as in registerFcmToken.
            while (i < kids.size()) {
                if (!kids.get(i).isJsonNull()) {
                    JsonObject kidsDbCon = new JsonObject();
                    kidsDbCon.addProperty("DbCon", kids.get(i).getAsJsonObject().get("dbcon").getAsString());
                    kidsIds.add(kidsDbCon);
                }
                i++;
            }
        } else {
            JsonObject kidsDbCon2 = new JsonObject();
            kidsDbCon2.addProperty("DbCon", AppPreferences.getDbConnection(this));
            kidsIds.add(kidsDbCon2);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("DbCons", kidsIds);
        jsonObject.addProperty("FCMToken", FirebaseInstanceId.getInstance().getToken());
        jsonObject.addProperty("UserId", AppPreferences.getUserId(this));
        jsonObject.addProperty("UserTypeId", Integer.valueOf(AppPreferences.getUserTypeId(this)));
        jsonObject.addProperty("DeviceId", DeviceId.getInstance(this).getDeviceId());
        final com.google.gson.JsonArray savedKids = kids;
        ApiClient.getInstance(this).getBaseService().logout(AppUtils.getRequestHeaders(this), jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                    Toast.makeText(DashboardActivityNew2.this, response.message(), 0).show();
                } else if (response.body() != null) {
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(DashboardActivityNew2.this, "Logout Successfully", 0).show();
                        // Unsubscribe from the push topics of every stored kid
                        if (savedKids.size() > 0) {
                            for (int k = 0; k < savedKids.size(); k++) {
                                if (!savedKids.get(k).isJsonNull()) {
                                    JsonObject oKid = savedKids.get(k).getAsJsonObject();
                                    if (allKids.size() > 0) {
                                        for (int j = 0; j < allKids.size(); j++) {
                                            JsonObject jObj = allKids.get(j).getAsJsonObject();
                                            // A kid matches a school when StudentId is equal and
                                            // SchoolCode equals the school's Code ignoring case.
                                            // Example: Code "AB", ClassId 4, PickBusId 9,
                                            // DropBusId 0 leaves "AB_CLASS_4", "AB_SCHOOL_AB" and
                                            // "AB_BUS_9"; a bus id of 0 or less is skipped.
                                            if (oKid.get("StudentId").getAsInt() == jObj.get("StudentId").getAsInt() && oKid.get("SchoolCode").getAsString().equalsIgnoreCase(jObj.get("Code").getAsString())) {
                                                String code = jObj.get("Code").getAsString();
                                                com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_CLASS_" + oKid.get("ClassId").getAsInt());
                                                com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_SCHOOL_" + code);
                                                if (oKid.get("PickBusId").getAsInt() > 0) {
                                                    com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + oKid.get("PickBusId").getAsInt());
                                                }
                                                if (oKid.get("DropBusId").getAsInt() > 0) {
                                                    com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + oKid.get("DropBusId").getAsInt());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Leaves the "<SchoolId>_SCHOOL" topic joined with the menus.
                        com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(AppPreferences.getSchoolId(DashboardActivityNew2.this) + "_SCHOOL");
                        Intent intent;
                        // A regular user's preferences are cleared and the login screen opens; a
                        // super admin keeps preferences and goes to school selection. Both reset
                        // the API client before the next screen starts, and this dashboard then
                        // finishes.
                        if (!AppPreferences.isSuperAdmin(DashboardActivityNew2.this)) {
                            AppPreferences.logout(DashboardActivityNew2.this);
                            ApiClient.getInstance(DashboardActivityNew2.this).reset();
                            intent = new Intent(DashboardActivityNew2.this, LoginActivity.class);
                        } else {
                            ApiClient.getInstance(DashboardActivityNew2.this).reset();
                            intent = new Intent(DashboardActivityNew2.this, SchoolActivity.class);
                        }
                        intent.setFlags(335577088);
                        DashboardActivityNew2.this.startActivity(intent);
                        DashboardActivityNew2.this.finish();
                        return;
                    }
                    Toast.makeText(DashboardActivityNew2.this, "Failed", 0).show();
                } else {
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                    Toast.makeText(DashboardActivityNew2.this, response.message(), 0).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                if (DashboardActivityNew2.this.progressDialog != null) {
                    DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                }
                Toast.makeText(DashboardActivityNew2.this, DashboardActivityNew2.this.getString(R.string.not_responding), 0).show();
            }
        });
    }

    /**
     * Loads the teacher's profile header when online, or toasts when offline. Hides the
     * warning-card box and the present badge, and shows the action buttons only for isCod
     * teachers, whose second button becomes "Leaves". Badges are refreshed last, so the new label
     * already hides the warning-card badge.
     */
    private void setupTeacherDashboard() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadUserProfile();
        } else {
            Toast.makeText(this, getString(R.string.no_network), 0).show();
        }
        this.layoutWarningCards.setVisibility(View.GONE);
        this.txtPresent.setVisibility(View.GONE);
        if (AppPreferences.isCod(this)) {
            this.btnWarningCards.setText("Leaves");
            this.layoutButtons.setVisibility(View.VISIBLE);
        } else {
            this.layoutButtons.setVisibility(View.GONE);
        }
        updateCountBadges();
    }

    /**
     * Fills the teacher sections: "My Updates" with timetable, gallery, contacts and six more
     * tiles for isCod teachers; hides the fee and transportation sections; two card tiles; and a
     * general list. Also joins the school push topic.
     */
    private void setupTeacherMenus() {
        this.txtDailySummary.setText("My Updates");
        this.menuItems = new ArrayList<>();
        this.menuItems.add(new Subject(R.drawable.ic_time_table_color, "Timetable"));
        this.menuItems.add(new Subject(R.drawable.ic_gallery_color, "Gallery", getPendingCount("Events")));
        this.menuItems.add(new Subject(R.drawable.ic_contact_color, "Contacts"));
        if (AppPreferences.isCod(this)) {
            this.layoutButtons.setVisibility(View.VISIBLE);
            this.menuItems.add(new Subject(R.drawable.ic_class_teacher_color, "Class Incharge"));
            this.menuItems.add(new Subject(R.drawable.ic_student_attendance_color, "Student Attendance"));
            this.menuItems.add(new Subject(R.drawable.ic_homework_color, "Homework", getPendingCount("Works")));
            this.menuItems.add(new Subject(R.drawable.ic_notice_color, "Notices", getPendingCount("Notices")));
            this.menuItems.add(new Subject(R.drawable.ic_leave_color, "Student Applied Leaves"));
            this.menuItems.add(new Subject(R.drawable.ic_leave_color, "Teacher Applied Leaves"));

        }
        this.txtFee.setVisibility(View.GONE);
        this.recyclerFee.setVisibility(View.GONE);
        this.viewFee.setVisibility(View.GONE);
        this.dailySummaryAdapter.setSectionItems(this.menuItems);
        this.dailySummaryAdapter.notifyDataSetChanged();
        this.mRecyclerViewDailySummary.setAdapter(this.dailySummaryAdapter);
        // Teachers Work is appended to the same list after its first hand-off, and the list is
        // handed to the adapter again. Example: an isCod teacher who can approve work gets 3 + 6 +
        // 1 = 10 tiles in the first section.
        if (this.canApproveWork) {
            this.txtDailySummary.setVisibility(View.VISIBLE);
            this.menuItems.add(new Subject(R.drawable.ic_homework_color, "Teachers Work"));
        }
        this.dailySummaryAdapter.setSectionItems(this.menuItems);
        this.dailySummaryAdapter.notifyDataSetChanged();
        this.mRecyclerViewDailySummary.setAdapter(this.dailySummaryAdapter);

        this.txtTransportation.setVisibility(View.GONE);
        this.recyclerTransportation.setVisibility(View.GONE);
        this.viewTransportation.setVisibility(View.GONE);

        this.menuItems = new ArrayList();
        this.mTxtCards.setText("CARDS");
        this.menuItems.add(new Subject(R.drawable.ic_appreciation_color,
                "Appreciation Cards", getPendingCount("ACards")));
        this.menuItems.add(new Subject(R.drawable.ic_warning, "Warning Cards",
                getPendingCount("WCards")));
        this.cardsAdapter.setSectionItems(this.menuItems);
        this.cardsAdapter.notifyDataSetChanged();
        this.recyclerCards.setAdapter(this.cardsAdapter);

        this.menuItems = new ArrayList();
        this.menuItems.add(new Subject(R.drawable.ic_test_color, "Class Performance"));
        this.menuItems.add(new Subject(R.drawable.ic_achievements_color, "Achievements", getPendingCount("Achievements")));
        this.menuItems.add(new Subject(R.drawable.ic_notice_color, "Notify"));
        // Leave Form appears only for teachers without the isCod flag; isCod teachers get the
        // applied-leaves tiles in the first section instead.
        if (!AppPreferences.isCod(this)) {
            this.menuItems.add(new Subject(R.drawable.ic_leave_color, "Leave Form"));
        }
        this.menuItems.add(new Subject(R.drawable.ic_video_color, "Videos"));
        this.menuItems.add(new Subject(R.drawable.ic_download_color_new, "Downloads", getPendingCount("Downloads")));
        this.menuItems.add(new Subject(R.drawable.ic_settings_color, "Settings"));
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
        this.generalsAdapter.setSectionItems(this.menuItems);
        this.generalsAdapter.notifyDataSetChanged();
        this.recyclerGenerals.setAdapter(this.generalsAdapter);
    }

    /**
     * Opens tracking for a mode: 3 starts the bus tracking screen as on-trip with the trip id
     * loadTransportRoutes saved; 2 only toasts that the bus is not moving; any other mode matches
     * no case and opens nothing. The empty extras bundle is merged in before start.
     */
    public void openTrackingActivity(int i) {
        Intent intent = null;
        Bundle extras = new Bundle();
        switch (i) {
            case 2:
                Toast.makeText(this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                intent = new Intent(this, BusTrackingActivity.class);
                intent.putExtra("mountcarmel.intent.extra.IS_ON_TRIP", true);
                intent.putExtra("mountcarmel.intent.extra.TRIP_ID", AppPreferences.getPicktripBusId(this));
                break;
        }
        if (intent != null) {
            startActivity(intent.putExtras(extras));
        }
    }

    /**
     * Sets up the screen in a fixed order: views are bound before any use, every adapter exists
     * before intent extras are read and before any setup method fills it, and the data path is
     * chosen last. onResume runs right after and repeats the menu build and refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Record student;
        super.onCreate(savedInstanceState);
        // Stored first because getPendingCount and every setup method query local tables through
        // this resolver.
        this.contentResolver = getContentResolver();
        ButterKnife.bind(this);
        AppUtils.setTextViewIcon(this.edtSearch, R.drawable.ic_search_black_24dp, (Context) this);
        printStarPattern();
        if (this.mActionBarToolbar != null) {
            setSupportActionBar(this.mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Scroller images
        for (int i = 1; i < 6; i++) {
            // Example: host "h/" and school 7 give "h/ScrollerImages/7/1.jpg" up to
            // "h/ScrollerImages/7/5.jpg".
            scrollerImages.add(AppPreferences.getHostUrl(this) +
                    "ScrollerImages/" + AppPreferences.getSchoolId(this)
                    + "/" + i + ".jpg");
        }

        this.progressDialog = new LoadingDialog(this, "Please wait...");

        this.bottomLinkbar.setVisibility(View.GONE);
        this.mTxtCount.setVisibility(View.GONE);
        // The header card shows a fixed "Today's Summary" entry with a tinted icon; tapping it
        // opens TodaySummaryActivity through onClick.
        this.mImmgCategory.setImageDrawable(AppUtils.getTintedDrawable(this, R.drawable.ic_today_summary, -2, true));
        this.mTxtName.setText("Today's Summary");
        this.cardDasboard.setBackgroundColor(AppUtils.getColorCompat(this, R.color.red_light));
        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action id other than 3 returns false and is left to the default
                // handling; id 3 opens student search with the typed text as the name extra and
                // consumes the action.
                if (actionId != 3) {
                    return false;
                }

                DashboardActivityNew2 dashboardActivityNew2 = DashboardActivityNew2.this;
                dashboardActivityNew2.startActivity(new Intent((Context) dashboardActivityNew2,
                        SearchStudentActivity.class).putExtra("mountcarmel.intent.extra.name",
                        DashboardActivityNew2.this.edtSearch.getText().toString()));
                return true;
            }
        });

        vpPager.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                vpPager.getAdapter();
            }
        });

        // The pager adapter gets the image URLs and a page-click listener whose body is empty, so
        // taps on a page do nothing here.
        pagerAdapter = new ImagePagerAdapter(this, scrollerImages, new ImagePagerAdapter.OnPageClickListener()
        {
            @Override
            public void onPageClick(int position)
            {
            }
        });
        vpPager.setAdapter(pagerAdapter);
        scrollerCount = scrollerImages.size();
        // Auto-scroll the image pager every 4 seconds, wrapping around at the end
        final Handler handler = new Handler();
        final Runnable scrollRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Reaching scrollerCount wraps the auto-scroll back to the first page; with five
                // images the pages this runnable sets are 0 to 4.
                if (scrollPosition == scrollerCount)
                {
                    scrollPosition = 0;
                }

                vpPager.setCurrentItem(scrollPosition++, true);
            }
        };
        // Timer ticks run on a background thread, so each tick posts the runnable to the handler
        // made in onCreate on the main thread, where views can be changed; the first tick comes
        // after 4 seconds, then every 4 seconds.
        this.scrollTimer = new Timer();
        this.scrollTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                handler.post(scrollRunnable);
            }
        }, 4000, 4000);

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Selecting a page p from 1 up to the image count copies p into scrollPosition;
                // page 0 leaves it unchanged.
                if (position > 0 && position <= scrollerImages.size())
                {
                    scrollPosition = position;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int position0ffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        int height = AppUtils.getScreenHeight(this);
        // The pager area takes a third of the screen height, e.g. 1920 px gives 640 px; integer
        // division drops any remainder.
        layoutPager.getLayoutParams().height = height / 3;

        // Tapping the toolbar shows a dialog with the installed version name and a rights line,
        // closed by its OK button.
        this.mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivityNew2.this);
                builder.setTitle("");
                String version;
                try {
                    version = DashboardActivityNew2.this.getPackageManager().getPackageInfo(DashboardActivityNew2.this.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    version = null;
                }
                TextView adeveloper = new TextView(DashboardActivityNew2.this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-2, -2);
                param.setMargins(30, 10, 0, 0);
                adeveloper.setLayoutParams(param);
                adeveloper.setText("Version :" + version + "\n Northwind Labs. All Rights Reserved");
                adeveloper.setGravity(1);
                builder.setView(adeveloper);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // Fixed size tells the main grid its own size does not depend on its items; nested
        // scrolling is switched off for all seven grids.
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setNestedScrollingEnabled(false);
        this.mRecyclerViewSub.setNestedScrollingEnabled(false);
        this.mRecyclerViewDailySummary.setNestedScrollingEnabled(false);
        this.recyclerTransportation.setNestedScrollingEnabled(false);
        this.recyclerFee.setNestedScrollingEnabled(false);
        this.recyclerGenerals.setNestedScrollingEnabled(false);
        this.recyclerCards.setNestedScrollingEnabled(false);

        // Section adapters
        this.dailySummaryAdapter = new DashboardSectionAdapter(
                new DashboardSectionAdapter.DashboardSectionClickListener() {
                    @Override
                    public void onItemClick(View v, Subject subject) {
                        // Section adapters forward only clicks whose view id is layoutMain; taps
                        // on any other view inside a section tile are dropped here.
                        if (v.getId() == R.id.layoutMain) {
                            DashboardActivityNew2.this.handleMenuItem(subject);
                        }
                    }
                });

        this.feeAdapter = new DashboardSectionAdapter(
                new DashboardSectionAdapter.DashboardSectionClickListener() {
                    @Override
                    public void onItemClick(View v, Subject subject) {
                        if (v.getId() == R.id.layoutMain) {
                            DashboardActivityNew2.this.handleMenuItem(subject);
                        }
                    }
                });

        this.generalsAdapter = new DashboardSectionAdapter(
                new DashboardSectionAdapter.DashboardSectionClickListener() {
                    @Override
                    public void onItemClick(View v, Subject subject) {
                        if (v.getId() == R.id.layoutMain) {
                            DashboardActivityNew2.this.handleMenuItem(subject);
                        }
                    }
                });

        this.transportationAdapter = new DashboardSectionAdapter(
                new DashboardSectionAdapter.DashboardSectionClickListener() {
                    @Override
                    public void onItemClick(View v, Subject subject) {
                        if (v.getId() == R.id.layoutMain) {
                            DashboardActivityNew2.this.handleMenuItem(subject);
                        }
                    }
                });

        this.cardsAdapter = new DashboardSectionAdapter(
                new DashboardSectionAdapter.DashboardSectionClickListener() {
                    @Override
                    public void onItemClick(View v, Subject subject) {
                        if (v.getId() == R.id.layoutMain) {
                            DashboardActivityNew2.this.handleMenuItem(subject);
                        }
                    }
                });

        // Sub adapter (3-column grid)
        this.dashboardSubAdapter = new DashboardSubAdapter(
                new DashboardSubAdapter.DashboardSubClickListener() {
                    @Override
                    public void onItemClick(View v, Subject subject) {
                        // Sub-grid clicks reach handleMenuItem whatever view in the tile was
                        // tapped.
                        DashboardActivityNew2.this.handleMenuItem(subject);
                    }
                });

        // Main adapter
        this.dashboardAdapter = new DashboardAdapter(
                new DashboardAdapter.DashboardItemClickListener() {
                    @Override
                    public void onItemClick(View v, Subject subject) {
                        // Main-grid clicks, used by the accounts, transport, events and guest
                        // menus, also reach handleMenuItem with no view check.
                        DashboardActivityNew2.this.handleMenuItem(subject);
                    }
                });

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {

            // Each extra is read only when present, so a missing key leaves its field at the
            // default: userType null, studentId 0, activityFrom null, canApproveWork false.
            if (intentExtras.containsKey("mountcarmel.intent.extra.USER_TYPE")) {
                this.userType = intentExtras.getString("mountcarmel.intent.extra.USER_TYPE");
            }
            if (intentExtras.containsKey("mountcarmel.intent.extra.STUDENT_ID")) {
                this.studentId = intentExtras.getInt("mountcarmel.intent.extra.STUDENT_ID");
            }
            if (intentExtras.containsKey(AppUtils.EXTRA_ADDRESS_ARRAY)) {
                this.activityFrom = intentExtras.getString(AppUtils.EXTRA_ADDRESS_ARRAY);
            }
            if (intentExtras.containsKey("mountcarmel.intent.extra.CAN_APPROVE_WORK")) {
                this.canApproveWork = intentExtras.getBoolean("mountcarmel.intent.extra.CAN_APPROVE_WORK");
            }

            this.showHomeUp = !intentExtras.containsKey("mountcarmel.intent.extra.back");
            student = null;
            // The student record arrives under the diary_item key and is used only by
            // bindStudentHeader.
            if (intentExtras.containsKey("mountcarmel.intent.extra.diary_item")) {
                student = intentExtras.getParcelable("mountcarmel.intent.extra.diary_item");
            }
            // Only a launch whose CALL_FROM equals "KidsActivity" ignoring case shows the student
            // header; any other launch with extras hides the profile header, which the teacher
            // path may show again after loading the profile.
            if (getIntent().getExtras().containsKey("mountcarmel.intent.extra.CALL_FROM") && getIntent().getExtras().getString("mountcarmel.intent.extra.CALL_FROM").equalsIgnoreCase("KidsActivity")) {
                bindStudentHeader(student);
            } else {
                this.layoutStudentProfile.setVisibility(View.GONE);
            }
        }

        // Grid layouts for each dashboard section
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        GridLayoutManager gridLayoutMan = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        GridLayoutManager feeGridLayoutMan = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        GridLayoutManager generalsGridLayoutMan = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        GridLayoutManager cardsGridLayoutMan = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);

        // The main grid has two columns, the sub grid three, and each section grid four; every
        // RecyclerView gets a layout manager of its own.
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        this.mRecyclerViewSub.setLayoutManager(gridLayoutManager2);
        this.mRecyclerViewDailySummary.setLayoutManager(gridLayoutManager3);
        this.recyclerTransportation.setLayoutManager(gridLayoutMan);

        this.recyclerCards.setLayoutManager(cardsGridLayoutMan);
        // The cards adapter is attached here; the other section adapters are attached by the setup
        // methods right after they are filled.
        this.recyclerCards.setAdapter(this.cardsAdapter);

        this.recyclerFee.setLayoutManager(feeGridLayoutMan);
        this.recyclerGenerals.setLayoutManager(generalsGridLayoutMan);

        this.mRecyclerViewSub.setAdapter(this.dashboardSubAdapter);
        this.mRecyclerView.setAdapter(this.dashboardAdapter);

        // Three start paths: online and logged in shows the dialog and leaves the menus to the
        // loadDashboardInfo callback; offline and logged in builds menus from cached tables; not
        // logged in gets the guest menu.
        if (NetworkUtils.isNetworkAvailable(this) && AppPreferences.isLogin(this)) {
            this.progressDialog.show();
            loadDashboardInfo();
        } else if (AppPreferences.isLogin(this)) {
            if (this.userType.equalsIgnoreCase("parent") ||
                    this.userType.equalsIgnoreCase("student")) {

                if (this.showHomeUp) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                setupParentDashboard();

            } else if (this.userType.equalsIgnoreCase("teacher")) {

                setupTeacherDashboard();
                setupTeacherMenus();

            } else if (this.userType.equalsIgnoreCase("admin")) {

                showAdminChatLayout();
                setupAdminDashboard();

            } else if (this.userType.equalsIgnoreCase("transportIncharge")) {

                setupTransportMenu();

            } else if (this.userType.equalsIgnoreCase("Accounts")) {

                loadAccountsMenu();

            } else if (this.userType.equalsIgnoreCase("Academic")) {

                showChatAdminLayout();
                setupAcademicDashboard();

            } else if (this.userType.equalsIgnoreCase("Administrative")) {

                setupAdministrativeMenu();

            } else if (this.userType.equalsIgnoreCase("Events")) {

                setupEventMenu();

            }
        } else {
            setupGuestMenu();
        }

        // Registers a push token only while none is stored; registerFcmToken saves the token after
        // a 2xx reply, which stops later calls from here.
        if (TextUtils.isEmpty(AppPreferences.getFcm(this))) {
            registerFcmToken(FirebaseInstanceId.getInstance().getToken());
        }

        getWindow().setSoftInputMode(3);

    }

    /**
     * Logged-in users get the dashboard menu with the contact entry set up; guests get one "Login"
     * item with id 2. Returning true has the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (AppPreferences.isLogin(this)) {
            getMenuInflater().inflate(R.menu.dashboard_menu, menu);
            setupNotificationMenuItem(menu);
        } else {
            menu.add(0, 2, 2, "").setTitle("Login").setShowAsAction(2);
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_dashboard;
    }

    /**
     * Dismisses the loading dialog and cancels the auto-scroll timer before the superclass
     * destroys the screen.
     */
    @Override
    protected void onDestroy() {
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss(this);
        }
        if (this.scrollTimer != null) {
            this.scrollTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Home finishes the screen. Logout asks for confirmation and, with a network, shows the dialog
     * and calls logout, otherwise toasts no network. Every item other than home, logout included,
     * is then passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_logout) {
                new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Are you sure you want to logout ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (NetworkUtils.isNetworkAvailable(DashboardActivityNew2.this)) {
                            DashboardActivityNew2.this.progressDialog.show();
                            DashboardActivityNew2.this.logout();
                            return;
                        }
                        Toast.makeText(DashboardActivityNew2.this, DashboardActivityNew2.this.getString(R.string.no_network), 0).show();
                    }
                }).create().show();
            }
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Hides the soft keyboard for the view that has focus; with no focused view it does nothing.
     */
    @Override
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Posts DbCon and the stored student id to the attendance endpoint and shows today's status on
     * the present badge. Offline it toasts and returns before showing the dialog; every callback
     * path dismisses the dialog when it exists, and an exception while building the request is
     * only printed.
     */
    protected void loadStudentAttendance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), 0).show();
            return;
        }
        try {
            this.progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
            jsonObject.addProperty("Id", AppPreferences.getStudentId(this));
            ApiClient.getInstance(this).getBaseService().getStudentAttendance(AppUtils.getRequestHeaders(this), jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                    if (!response.isSuccessful()) {
                        if (DashboardActivityNew2.this.progressDialog != null) {
                            DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                        }
                        Toast.makeText(DashboardActivityNew2.this, response.message(), 0).show();
                    } else if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("Student").isJsonNull()) {
                                JsonObject student = response.body().get("Student").getAsJsonObject();
                                // Badge background and text colors are set per status: one pair
                                // for "Absent", one for "Present", and a third for any other
                                // non-empty text; an empty status hides the badge. The badge
                                // background must be a GradientDrawable for the cast.
                                if (!TextUtils.isEmpty(student.get("AttendanceStatus").getAsString())) {
                                    GradientDrawable drawable = (GradientDrawable) DashboardActivityNew2.this.txtPresent.getBackground();
                                    if (student.get("AttendanceStatus").getAsString().equalsIgnoreCase("Absent")) {
                                        drawable.setColor(-65536);
                                        DashboardActivityNew2.this.txtPresent.setTextColor(-1);
                                    } else if (student.get("AttendanceStatus").getAsString().equalsIgnoreCase("Present")) {
                                        drawable.setColor(-16711936);
                                        DashboardActivityNew2.this.txtPresent.setTextColor(-65536);
                                    } else {
                                        DashboardActivityNew2.this.txtPresent.setTextColor(-65536);
                                        drawable.setColor(-256);
                                    }
                                    DashboardActivityNew2.this.txtPresent.setText(student.get("AttendanceStatus").getAsString());
                                    DashboardActivityNew2.this.txtPresent.setVisibility(View.VISIBLE);
                                } else {
                                    DashboardActivityNew2.this.txtPresent.setVisibility(View.GONE);
                                }
                                // Clears the warning-card row whenever a non-null student comes
                                // back, whatever the status text was.
                                DashboardActivityNew2.this.layoutWarningCards.removeAllViews();
                            }
                            if (DashboardActivityNew2.this.progressDialog != null) {
                                DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                                return;
                            }
                            return;
                        }
                        if (DashboardActivityNew2.this.progressDialog != null) {
                            DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                        }
                        Toast.makeText(DashboardActivityNew2.this, response.body().get("Message").getAsString(), 0).show();
                    } else {
                        if (DashboardActivityNew2.this.progressDialog != null) {
                            DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                        }
                        Toast.makeText(DashboardActivityNew2.this, response.message(), 0).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    if (DashboardActivityNew2.this.progressDialog != null) {
                        DashboardActivityNew2.this.progressDialog.dismiss(DashboardActivityNew2.this);
                    }
                    Toast.makeText(DashboardActivityNew2.this, DashboardActivityNew2.this.getString(R.string.not_responding), 0).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreate and on every return to the screen. Refreshes the trip id when any route
     * id is stored, rebuilds the role menus from cached tables for a logged-in user, and when
     * online asks for fresh dashboard info, whose callback rebuilds them again from the new
     * counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(AppPreferences.getDropBusId(this)) || !TextUtils.isEmpty(AppPreferences.getPickBusId(this))) {
            loadTransportRoutes();
        }
        if (AppPreferences.isLogin(this)) {
            if (this.userType.equalsIgnoreCase("parent") || this.userType.equalsIgnoreCase("student")) {
                if (this.showHomeUp) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                setupParentDashboard();
            } else if (this.userType.equalsIgnoreCase("teacher")) {
                setupTeacherDashboard();
                setupTeacherMenus();
            } else if (this.userType.equalsIgnoreCase("admin")) {
                showAdminChatLayout();
                setupAdminDashboard();
            } else if (this.userType.equalsIgnoreCase("transportIncharge")) {
                setupTransportMenu();
            } else if (this.userType.equalsIgnoreCase("Accounts")) {
                loadAccountsMenu();
            } else if (this.userType.equalsIgnoreCase("Academic")) {
                showChatAdminLayout();
                setupAcademicDashboard();
            } else if (this.userType.equalsIgnoreCase("Administrative")) {
                setupAdministrativeMenu();
            } else if (this.userType.equalsIgnoreCase("Events")) {
                setupEventMenu();
            }
            // The refresh needs a network; offline, the screen keeps the menus just built from the
            // local tables.
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadDashboardInfo();
            }
        }
    }
}
