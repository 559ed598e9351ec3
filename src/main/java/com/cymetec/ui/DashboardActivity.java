/*
 * Builds and drives the signed-in home screen of a school app: a two-column grid of cards whose
 * contents depend on the role string in userType, with optional badge counts read from a local
 * content provider. On create, and on each resume while logged in, the activity rebuilds the card
 * list for that role; when online it also re-validates the session with the server, saves the
 * returned school and badge data, and rebuilds the list in the reply callback so fresh counts
 * appear. One large click listener maps each card title, again per role, to the screen to open.
 * Side paths handle bus trip status, location permission for tracking, FCM token upload, push
 * topic subscriptions, logout and a guest menu shown when no one is logged in.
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
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cymetec.Fragment.AllTeacherTimeTableFragment;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.adapter.DashboardAdapter;
import com.cymetec.api.ApiClient;
import com.cymetec.db.BadgeCountTable;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.db.SchoolTable;
import com.cymetec.model.Subject;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DeviceId;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.PermissionUtils;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * The menu builders and the click router share userType, menuItems and the adapter, so each card
 * title a builder adds must match, ignoring case, the exact string the router compares through
 * getTrimmedTitle.
 */
public class DashboardActivity
  extends BaseActivity
{
  // Prints a small star pyramid to standard output.
  public static void printPyramid()
  {
    // Row i runs from 1 to 5; for i = 3 the inner loops print 2 spaces and 5 stars, and the last
    // row prints 0 spaces and 9 stars, so the rows line up into a centred pyramid.
    for (int i = 1; i <= 5; i++)
    {
      // Counts j down from 4 to i, which gives 5 - i leading spaces: 4 on the first row and none
      // on the fifth.
      for (int j = 4; j >= i; j--) {
        System.out.print(" ");
      }
      // Prints 2i - 1 stars, the odd numbers 1, 3, 5, 7 and 9, so each row is two stars wider than
      // the one above.
      for (int k = 1; k <= i * 2 - 1; k++) {
        System.out.print("*");
      }
      System.out.println("");
    }
  }
  /**
   * Hidden in onCreate and shown only by loadGuestMenu; it also serves as the anchor view for the
   * permission snackbars, so it must exist in the layout even while hidden.
   */
  @BindView(R.id.bottomLinkBar)
  RelativeLayout bottomLinkbar;
  /**
   * True unless the launching intent carried the back extra; when set, parent and student
   * dashboards show the up arrow, which onOptionsItemSelected handles by finishing. Stays false
   * when the intent has no extras at all.
   */
  private boolean backEnabled;
  /**
   * Read from the launching intent; when true the teacher grid gains a Teachers Work card.
   */
  private boolean canApproveWork;
  private ContentResolver contentResolver;
  private DashboardAdapter dashboardAdapter;
  /**
   * Address text from the launching intent, passed on to ContactUsActivity whenever a Contact Us
   * card is tapped.
   */
  private String extraValue;
  /**
   * Role string from the launching intent, compared ignoring case both when choosing which menu to
   * build and inside the click router; loadGuestMenu overwrites it with Default. Values handled
   * include parent, student, teacher, admin, transportIncharge, Accounts, Academic, Administrative
   * and Events.
   */
  String userType;
  /**
   * The Tracking card created by loadParentMenu; refreshTripStatus renames it to trackingonline
   * while a trip is running, which switches the router to live tracking. It stays null until a
   * parent menu with a bus id has been built.
   */
  Subject trackingCard;
  @BindView(R.id.toolbar_actionbar)
  Toolbar mActionBarToolbar;

  /**
   * Shown only when the stored user type id is 7; its search action opens student search with the
   * typed text.
   */
  @BindView(R.id.edtSearch)
  EditText mEdtSearch;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  private LoadingDialog loadingDialog;
  /**
   * Card list handed to the adapter; each builder assigns a brand-new list rather than changing
   * the previous one.
   */
  private ArrayList<Subject> menuItems;
  /**
   * Tracking type remembered while the location permission is being requested, so
   * onRequestPermissionsResult can open the same screen once access is granted.
   */
  private int pendingTripType;
  /**
   * Student id from the launching intent, forwarded to the parent homework, notice and performance
   * screens; it stays 0 when the extra is missing.
   */
  private int studentId;
  /**
   * Builds the three-card grid for the transportIncharge role. The router opens Buses and Drivers
   * for this role through its transport override near the end, and Settings through its shared
   * Settings branch.
   */
  private void loadTransportInchargeMenu()
  {
    this.menuItems = new ArrayList();
    this.menuItems.add(new Subject(R.drawable.busses, "Buses"));
    this.menuItems.add(new Subject(R.drawable.driver, "Drivers"));
    this.menuItems.add(new Subject(R.drawable.settings_main, "Settings"));
    this.dashboardAdapter.setDashboardItems(this.menuItems);
    this.dashboardAdapter.refreshItems();
  }
  
  /**
   * Builds the grid for the Events role: Teacher Attendance plus an Events card carrying the badge
   * count stored under Events.
   */
  private void loadEventsMenu()
  {
    this.menuItems = new ArrayList();
    this.menuItems.add(new Subject(R.drawable.event, "Teacher Attendance"));
    ArrayList<Subject> items = this.menuItems;
    int icon = R.drawable.event;
    String title = "Events";
    int count = getCountByName("Events");

    items.add(new Subject(icon, title, count));
    this.dashboardAdapter.setDashboardItems(this.menuItems);
    this.dashboardAdapter.refreshItems();
  }
  
  /**
   * Builds the Administrative grid. The four fee cards come first and appear only when the local
   * school row for the current database connection has isFee set to 1; the remaining cards are
   * always added. Any exception is printed and leaves the adapter unchanged, since the adapter is
   * only updated at the end of the try.
   */
  private void loadAdministrativeMenu()
  {
    Cursor cursor = null;
    try
    {
      String[] projection = { "dbCon", "isFee", "is_principal_note", "is_Ext_attandance" };
      String[] selectionArgs = { AppPreferences.getDbCon(this) };
      // Looks up the school row whose dbCon equals the stored connection value; of the projected
      // columns only isFee is read.
      cursor = this.contentResolver.query(SchoolTable.contentUri, projection, "dbCon =? ", selectionArgs, null, null);
      this.menuItems = new ArrayList();
      // Short-circuits on a null cursor or an empty result, so with no matching school row the fee
      // cards are simply left out.
      if ((cursor != null) && (cursor.moveToFirst()) && (cursor.getInt(cursor.getColumnIndex("isFee")) == 1))
      {
        this.menuItems.add(new Subject(R.drawable.fee_collection, "Fee Collection"));
        this.menuItems.add(new Subject(R.drawable.defaulter, "Defaulters"));
        this.menuItems.add(new Subject(R.drawable.fee_summary, "Daily Fee Summary"));
        this.menuItems.add(new Subject(R.drawable.ic_fee_detail, "Fee Details"));
      }
      this.menuItems.add(new Subject(R.drawable.event, "Teacher Attendance"));
      this.menuItems.add(new Subject(R.drawable.busses, "Buses"));
      this.menuItems.add(new Subject(R.drawable.driver, "Drivers"));
      this.menuItems.add(new Subject(R.drawable.holiday, "Calendar"));
      this.menuItems.add(new Subject(R.drawable.contact, "Contact numbers"));
      ArrayList<Subject> items = this.menuItems;
      int icon = R.drawable.event;
      String title = "Events";
      int count = getCountByName("Events");
      items.add(new Subject(icon, title, count));
      this.menuItems.add(new Subject(R.drawable.achievements, "Achievements", getCountByName("Achievements")));
      this.menuItems.add(new Subject(R.drawable.settings_main, "Settings"));
      this.dashboardAdapter.setDashboardItems(this.menuItems);
      this.dashboardAdapter.refreshItems();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Builds the admin grid, sets the toolbar title to the school name from the local school row,
   * adds the fee cards after Drivers only when isFee is 1, and subscribes to the school-wide push
   * topic. Badge counts come from getCountByName, with Warning Cards using the WCards key and
   * Download using Download.
   */
  @SuppressLint({"NewApi"})
  private void loadAdminMenu()
  {
    Cursor cursor = null;
    try
    {
      String[] projection = { "dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name" };
      String[] selectionArgs = { AppPreferences.getDbCon(this) };
      cursor = this.contentResolver.query(SchoolTable.contentUri, projection, "dbCon =? ", selectionArgs, null, null);
      this.menuItems = new ArrayList();
      this.menuItems.add(new Subject(R.drawable.classes, "Classes"));
      this.menuItems.add(new Subject(R.drawable.teacher, "Teachers"));
      this.menuItems.add(new Subject(R.drawable.notice, "Notice"));
      this.menuItems.add(new Subject(R.drawable.event, "Teacher Attendance"));
      this.menuItems.add(new Subject(R.drawable.work, "Homework"));
      this.menuItems.add(new Subject(R.drawable.attendance, "Attendance"));
      this.menuItems.add(new Subject(R.drawable.notice, "Teacher Notice"));
      this.menuItems.add(new Subject(R.drawable.syllabus_main, "Syllabus Update"));
      this.menuItems.add(new Subject(R.drawable.performance, "Performance"));
      this.menuItems.add(new Subject(R.drawable.notice, "Diary Summary"));
      this.menuItems.add(new Subject(R.drawable.ic_leave_dashboard, "Leave Summary"));
      ArrayList<Subject> items = this.menuItems;
      int icon = R.drawable.comments;

      String title = "Messaging";
      int count = getCountByName("Messaging");

      items.add(new Subject(icon, title, count));
      this.menuItems.add(new Subject(R.drawable.holiday, "Calendar"));
      this.menuItems.add(new Subject(R.drawable.busses, "Buses"));
      this.menuItems.add(new Subject(R.drawable.driver, "Drivers"));
      // With no matching school row the title stays as it was and no fee cards are added; the rest
      // of the list is unaffected.
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        getSupportActionBar().setTitle(cursor.getString(cursor.getColumnIndex("name")));
        if (cursor.getInt(cursor.getColumnIndex("isFee")) == 1)
        {
          this.menuItems.add(new Subject(R.drawable.fee_collection, "Fee Collection"));
          this.menuItems.add(new Subject(R.drawable.defaulter, "Defaulters"));
          this.menuItems.add(new Subject(R.drawable.fee_summary, "Daily Fee Summary"));
          this.menuItems.add(new Subject(R.drawable.ic_fee_detail, "Fee Details"));
        }
      }
      this.menuItems.add(new Subject(R.drawable.ic_red_card, "Warning Cards", getCountByName("WCards")));
      this.menuItems.add(new Subject(R.drawable.contact, "Contact numbers"));
      ArrayList<Subject> eventItems = this.menuItems;
      int eventIcon = R.drawable.event;
      String eventTitle = "Events";
      int eventCount = getCountByName("Events");
      eventItems.add(new Subject(eventIcon, eventTitle, eventCount));
      this.menuItems.add(new Subject(R.drawable.download_main, "Download", getCountByName("Download")));
      this.menuItems.add(new Subject(R.drawable.achievements, "Achievements", getCountByName("Achievements")));
      this.menuItems.add(new Subject(R.drawable.settings_main, "Settings"));
      // The topic name is the stored school id followed by _SCHOOL, for example 42_SCHOOL; it runs
      // on every rebuild of this menu, so the subscription is renewed on each resume.
      FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
      this.dashboardAdapter.setDashboardItems(this.menuItems);
      this.dashboardAdapter.refreshItems();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Builds the four-card grid shown when no one is logged in, shows the bottom link bar, and sets
   * userType to Default, which matches none of the router's role names, so only its title-only
   * branches such as Achievements apply.
   */
  private void loadGuestMenu()
  {
    this.bottomLinkbar.setVisibility(View.VISIBLE);
    this.menuItems = new ArrayList();
    this.userType = "Default";
    this.menuItems.add(new Subject(R.drawable.gallery, "Submit Query"));
    this.menuItems.add(new Subject(R.drawable.gallery, "Our Location"));
    this.menuItems.add(new Subject(R.drawable.news, "Contact Numbers"));
    this.menuItems.add(new Subject(R.drawable.achievment, "Achievements"));
    this.dashboardAdapter.setDashboardItems(this.menuItems);
    this.dashboardAdapter.refreshItems();
  }
  
  /**
   * Asks for the location permissions with request code 2, the code onRequestPermissionsResult
   * checks before acting.
   */
  private void requestLocationPermission()
  {
    ActivityCompat.requestPermissions(this, PermissionUtils.LOCATION_PERMISSIONS, 2);
  }
  
  /**
   * Returns the badge count stored under name in the badge table, or 0 when there is no row or the
   * stored text is not an integer. Only the first matching row is read. Menu builders call it once
   * per badged card, so each call is a separate provider query.
   */
  private int getCountByName(String name)
  {
    Cursor cursor = null;
    try
    {
      String[] projection = { "count" };
      String[] selectionArgs = { name };
      cursor = this.contentResolver.query(BadgeCountTable.contentUri, projection, "name =? ", selectionArgs, null, null);
      // On a fresh cursor moveToNext moves to the first row, if there is one.
      if (cursor.moveToNext())
      {
        // The count is stored as text and parsed: "3" gives 3, while "3.0" or an empty value
        // throws and ends in the catch below.
        return Integer.parseInt(cursor.getString(cursor.getColumnIndex("count")));
      }
      return 0;
    }
    catch (NumberFormatException numberFormatException)
    {
      // Only parse failures are caught here; they are logged and reported as a zero badge.
      numberFormatException.printStackTrace();
      return 0;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Uploads a new FCM token to the server for every database connection the account covers,
   * sending it alongside the previously stored token. Empty or null tokens are ignored. One DbCons
   * entry is built per linked kid, or a single entry for the stored connection when there are
   * none.
   */
  private void registerFcmToken(final String token)
  {
    if (!TextUtils.isEmpty(token))
    {
      com.google.gson.JsonArray kids = new com.google.gson.JsonArray();
      if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext()))) {
        // The kid list is kept as a JSON array string; each element must be an object with a dbcon
        // string field.
        kids = AppUtils.parseJsonArray(AppPreferences.getKid(getApplicationContext()));
      }
      com.google.gson.JsonArray dbCons = new com.google.gson.JsonArray();

      // Example: two kids with dbcon values a and b produce DbCons [{DbCon:a},{DbCon:b}]; with no
      // kids the list holds only the stored connection.
      if (kids.size() > 0)
      {
        int i = 0;
        while (i < kids.size())
        {
          JsonObject dbCon = new JsonObject();
          dbCon.addProperty("DbCon", kids.get(i).getAsJsonObject().get("dbcon").getAsString());
          dbCons.add(dbCon);
          i++;
        }
      }
      else
      {
        JsonObject dbCon = new JsonObject();
        dbCon.addProperty("DbCon", AppPreferences.getDbCon(this));
        dbCons.add(dbCon);
      }
      JsonObject request = new JsonObject();
      request.add("DbCons", dbCons);
      request.addProperty("DeviceTypeId", "1");
      String id;
      // User type id 2 sends the user id; all other types send the stored id.
      if (AppPreferences.getUserTypeId(getApplicationContext()) != 2) {
        id = AppPreferences.getId(getApplicationContext());
      } else {
        id = AppPreferences.getUserId(getApplicationContext());
      }
      request.addProperty("Id", id);
      request.addProperty("NewFCMToken", token);
      // When called from onCreate this stored value is empty, since onCreate uploads only when no
      // token is stored.
      request.addProperty("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
      request.addProperty("UserTypeId", Integer.valueOf(AppPreferences.getUserTypeId(getApplicationContext())));
      
      // Asynchronous; the callback runs later, and a failed call is dropped without retry during
      // this run.
      ApiClient.getInstance(this).getBaseService().updateFcmToken(AppUtils.getRequestHeaders(this), request).enqueue(new Callback<JsonObject>()
      {
        @Override
        @SuppressLint({"SetTextI18n"})
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
        {
          if (response.isSuccessful()) {
            AppPreferences.setFcm(DashboardActivity.this.getApplicationContext(), token);
          }
        }
        
        @Override
        public void onFailure(Call<JsonObject> call, Throwable throwable) {}
      });
    }
    // The token is stored only once the server accepts the update, so a failed update is sent
    // again on a later launch.
  }
  

  /**
   * Asks the server whether a pick or drop trip is running for the stored bus routes. On Success
   * with a positive trip id it stores that id, preferring the pick trip, and renames the tracking
   * card so the router opens live tracking; otherwise it stores an empty trip id. A body whose
   * Status is OK ends without a refresh or a message.
   */
  private void refreshTripStatus()
  {
    JsonObject request = new JsonObject();
    request.addProperty("DbCon", AppPreferences.getDbCon(this));
    request.addProperty("DropRouteId", AppPreferences.getDropBusId(this));
    request.addProperty("PickRouteId", AppPreferences.getPickBusId(this));
    
    ApiClient.getInstance(this).getBaseService().getTripStatus(AppUtils.getRequestHeaders(this), request).enqueue(new Callback<JsonObject>()
    {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
      {
        if (response.isSuccessful())
        {
          if (response.body() != null)
          {
            // Dismisses the shared loading dialog, which onCreate also shows for the
            // authentication request.
            if (DashboardActivity.this.loadingDialog != null) {
              DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
            }
            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
              return;
            }
            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
            {
              // Example: PickTripId 0 and DropTripId 15 stores 15; PickTripId 9 stores 9 whatever
              // DropTripId is.
              if ((response.body().get("PickTripId").getAsInt() > 0) || (response.body().get("DropTripId").getAsInt() > 0))
              {
                if (response.body().get("PickTripId").getAsInt() > 0) {
                  AppPreferences.setPicktripBusId(DashboardActivity.this, response.body().get("PickTripId").getAsString());
                } else {
                  AppPreferences.setPicktripBusId(DashboardActivity.this, response.body().get("DropTripId").getAsString());
                }
                // The renamed card now matches trackingonline in the router, which opens
                // BusTrackingActivity with the stored trip id.
                DashboardActivity.this.trackingCard.setTitle("trackingonline");
              }
              else
              {
                // No trip running: an empty trip id is stored, and the card title is left as it
                // is.
                AppPreferences.setPicktripBusId(DashboardActivity.this, "");
              }
              // Redraws the grid so a changed card title becomes visible.
              DashboardActivity.this.dashboardAdapter.refreshItems();
            }
            return;
          }
          if (DashboardActivity.this.loadingDialog != null) {
            DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
          }
        }
        else if (DashboardActivity.this.loadingDialog != null)
        {
          DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
        }
        // Reached for an HTTP error or an empty body; shows the HTTP status message.
        Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onFailure(Call<JsonObject> call, Throwable throwable)
      {
        if (DashboardActivity.this.loadingDialog != null) {
          DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
        }
        Toast.makeText(DashboardActivity.this, DashboardActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  /**
   * Re-validates the stored login with the server. It maps the stored dashboard user type to an
   * entity name, records that name and the matching id in preferences, and sends them with the
   * stored credentials, student and user ids and the app version code. The reply can force a
   * logout, force an update, stop the app or show a message; apart from the forced-logout reply,
   * the menu for the current role is then rebuilt while the user is still logged in, so badge
   * counts saved from the reply show up.
   */
  private void authenticateUser() {
    JsonObject request = new JsonObject();
    request.addProperty("DbCon", AppPreferences.getDbCon(this));
    request.addProperty("DeviceTypeId", "1");
    PackageInfo packageInfo = null;
    String entity;
    // Type ids 2 and 5 both map to PARENT; an id outside 1 to 10 gives a null entity, which is
    // sent as a JSON null and stored as null.
    switch (AppPreferences.getDashboardUserTypeId(this)) {
      case 1:
        entity = "ADMIN";
        break;
      case 2:
      case 5:
        entity = "PARENT";
        break;
      case 3:
        entity = "TEACHER";
        break;
      case 4:
        entity = "DRIVER";
        break;
      case 6:
        entity = "TRANSPORTINCHARGE";
        break;
      case 7:
        entity = "Events";
        break;
      case 8:
        entity = "ACCOUNTS";
        break;
      case 9:
        entity = "ACADEMIC";
        break;
      case 10:
        entity = "ADMINISTRATIVE";
        break;
      default:
        entity = null;
        break;
    }
    request.addProperty("Entity", entity);
    AppPreferences.setLoggedEntity(this, entity);
    String entityId;
    // Parents are identified by the user id, every other entity by the stored id; the same value
    // is saved as the logged entity id.
    if ("PARENT".equalsIgnoreCase(entity))
    {
      request.addProperty("EntityId", AppPreferences.getUserId(this));
      entityId = AppPreferences.getUserId(this);
    }
    else
    {
      request.addProperty("EntityId", AppPreferences.getId(this));
      entityId = AppPreferences.getId(this);
    }
    AppPreferences.setLoggedEntityId(this, entityId);
    // Credentials are stored as username:password. The limit of 2 keeps any later colons in the
    // password, so user:pa:ss gives pa:ss. The stored value must contain a colon, since index 1 is
    // read.
    request.addProperty("Pwd", AppPreferences.getLoginCredentials(this).split(":", 2)[1]);
    request.addProperty("StudentId", AppPreferences.getStudentId(this));
    request.addProperty("UserId", AppPreferences.getActualUserId(this));
    // The username is the text before the first colon, user in the example above.
    request.addProperty("Username", AppPreferences.getLoginCredentials(this).split(":")[0]);
    PackageManager packageManager = getPackageManager();
    try {
      packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
      nameNotFoundException.printStackTrace();
    }
    // packageInfo comes from looking up this app's own package name, so its versionCode is this
    // build's version.
    request.addProperty("Ver", Integer.valueOf(packageInfo.versionCode));
    // Adding StudentId a second time replaces the earlier property with the same value, since
    // JsonObject keeps one entry per key.
    request.addProperty("StudentId", AppPreferences.getStudentId(this));
    ApiClient.getInstance(this).getBaseService().validateUser(AppUtils.getRequestHeaders(this), request).enqueue(new Callback<JsonObject>()
    {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful())
        {
          if (response.body() != null)
          {
            // Only a non-null Success status leads to the ID handling and the local saves below;
            // any other status skips straight to dismissing the dialog.
            if ((!response.body().get("Status").isJsonNull()) && (response.body().get("Status").getAsString().equalsIgnoreCase("Success")))
            {
              int statusId = response.body().get("ID").getAsInt();
              final String message = response.body().get("Message").getAsString();
              // The server's ID field selects the action: -2, -1, 0 and 1 are handled, and any
              // other value goes straight to the saves.
              switch (statusId)
              {
                // -2: shows the server message in a dialog that cannot be cancelled, and OK logs
                // out. The return skips the saves, the dialog dismissal and the menu rebuild
                // below.
                case -2: 
                  new AlertDialog.Builder(DashboardActivity.this).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                  {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                      DashboardActivity.this.logout();
                    }
                  }).setMessage(message).setCancelable(false).create().show();
                  return;
                // -1: shows the message with OK and Cancel; OK opens this app's store page and
                // then exits the process, while Cancel only exits. The break still runs the saves
                // and the menu rebuild while the dialog is up.
                case -1: 
                  try
                  {
                    final PackageInfo appInfo = DashboardActivity.this.getPackageManager().getPackageInfo(DashboardActivity.this.getPackageName(), 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                      @Override
                      public void onClick(DialogInterface dialog, int which)
                      {
                        try
                        {
                          // Tries the store app's market scheme first and falls back to the web
                          // store page when no activity handles that scheme.
                          DashboardActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appInfo.packageName)));
                        }
                        catch (ActivityNotFoundException activityNotFoundException)
                        {
                          DashboardActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appInfo.packageName)));
                        }
                        // Exits right after starting the store screen, whether or not it opened.
                        System.exit(0);
                      }
                    });
                    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                    {
                      @Override
                      public void onClick(DialogInterface dialog, int which)
                      {
                        System.exit(0);
                      }
                    }).setMessage(message).setCancelable(false).create().show();
                    break;
                  }
                  catch (PackageManager.NameNotFoundException nameNotFoundException)
                  {
                    nameNotFoundException.printStackTrace();
                    break;
                  }
                // 0: shows the message and exits the process on OK.
                case 0: 
                  new AlertDialog.Builder(DashboardActivity.this).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                  {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                      System.exit(0);
                    }
                  }).setMessage(message).setCancelable(false).create().show();
                  break;
                // 1: shows a non-empty message as a toast and carries on.
                case 1: 
                  if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(DashboardActivity.this, message, Toast.LENGTH_SHORT).show();
                  }
                  break;
                default: 
                  break;
              }
              // Passes the SchoolInfoObj array to SchoolDbWriter, or an empty array when that
              // field is JSON null.
              new SchoolDbWriter().saveSchools(!response.body().get("SchoolInfoObj").isJsonNull() ? response.body().get("SchoolInfoObj").getAsJsonArray() : new com.google.gson.JsonArray(), DashboardActivity.this);
              // StartupInfo goes to the badge store, and the menu rebuild below reads counts
              // through getCountByName.
              new SchoolDbWriter().saveBadgeCounts(response.body().getAsJsonObject("StartupInfo"), DashboardActivity.this);
            }
            if (DashboardActivity.this.loadingDialog != null) {
              DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
            }
          }
          else
          {
            if (DashboardActivity.this.loadingDialog != null) {
              DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
            }
            Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
          }
        }
        else
        {
          if (DashboardActivity.this.loadingDialog != null) {
            DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
          }
          
          Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
        }
        // Runs for successful and failed HTTP replies alike, but not from onFailure. The role list
        // here has no Accounts case, so that menu stays as onCreate or onResume built it.
        if (AppPreferences.isLogin(DashboardActivity.this)) {
          if ((!DashboardActivity.this.userType.equalsIgnoreCase("parent")) && (!DashboardActivity.this.userType.equalsIgnoreCase("student")))
          {
            if (DashboardActivity.this.userType.equalsIgnoreCase("teacher")) {
              DashboardActivity.this.loadTeacherMenu();
            } else if (DashboardActivity.this.userType.equalsIgnoreCase("admin")) {
              DashboardActivity.this.loadAdminMenu();
            } else if (DashboardActivity.this.userType.equalsIgnoreCase("transportIncharge")) {
              DashboardActivity.this.loadTransportInchargeMenu();
            } else if (DashboardActivity.this.userType.equalsIgnoreCase("Academic")) {
              DashboardActivity.this.loadAcademicMenu();
            } else if (DashboardActivity.this.userType.equalsIgnoreCase("Administrative")) {
              DashboardActivity.this.loadAdministrativeMenu();
            } else if (DashboardActivity.this.userType.equalsIgnoreCase("Events")) {
              DashboardActivity.this.loadEventsMenu();
            }
          }
          else {
            if (DashboardActivity.this.backEnabled) {
              DashboardActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            DashboardActivity.this.loadParentMenu();
          }
        }
      }
  
      @Override
      public void onFailure(Call<JsonObject> call, Throwable throwable)
      {
        if (DashboardActivity.this.loadingDialog != null) {
          DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
        }
        Toast.makeText(DashboardActivity.this, DashboardActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  /**
   * Logs the device out on the server for every linked database connection. On a Success reply it
   * unsubscribes the push topics of each kid whose school is found in the stored school list, then
   * opens either the login screen or, for a super admin, the school picker. Any other outcome only
   * shows a toast and keeps the user on the dashboard.
   */
  private void logout()
  {
    com.google.gson.JsonArray kids = new com.google.gson.JsonArray();
    if (!TextUtils.isEmpty(AppPreferences.getKid(this))) {
      kids = AppUtils.parseJsonArray(AppPreferences.getKid(this));
    }
    // Final so the anonymous callback below can use it; the stored school info must parse to a
    // JSON array.
    final com.google.gson.JsonArray schools = AppUtils.parseJsonArray(AppPreferences.getSchoolInfo(this));
    com.google.gson.JsonArray dbCons = new com.google.gson.JsonArray();
    if (kids.size() > 0)
    {
      for (int i = 0; i < kids.size(); i++) {
        // Null entries in the kid list are skipped here and again when unsubscribing.
        if (!kids.get(i).isJsonNull())
        {
          JsonObject dbCon = new JsonObject();
          dbCon.addProperty("DbCon", kids.get(i).getAsJsonObject().get("dbcon").getAsString());
          dbCons.add(dbCon);
        }
      }
    }
    else
    {
      JsonObject dbCon = new JsonObject();
      dbCon.addProperty("DbCon", AppPreferences.getDbCon(this));
      dbCons.add(dbCon);
    }
    JsonObject request = new JsonObject();
    request.add("DbCons", dbCons);
    // Sends the current FCM token of this install, read from Firebase at call time rather than
    // from preferences.
    request.addProperty("FCMToken", FirebaseInstanceId.getInstance().getToken());
    request.addProperty("UserId", AppPreferences.getUserId(this));
    request.addProperty("UserTypeId", Integer.valueOf(AppPreferences.getUserTypeId(this)));
    request.addProperty("DeviceId", DeviceId.getInstance(this).getDeviceId());
    // Final copy of the kid list so the callback can read it.
    final com.google.gson.JsonArray kidList = kids;
    
    ApiClient.getInstance(this).getBaseService().logoutUser(AppUtils.getRequestHeaders(this), request).enqueue(new Callback<JsonObject>()
    {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
      {
        String message;
        if (response.isSuccessful())
        {
          if (response.body() != null)
          {
            if (DashboardActivity.this.loadingDialog != null) {
              DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
            }
            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success"))
            {
              Toast.makeText(DashboardActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
              // Each kid is compared with every stored school; a pair matches when the StudentId
              // values are equal and the kid's SchoolCode equals the school's Code ignoring case.
              if (kidList.size() > 0)
              {
                for (int i = 0; i < kidList.size(); i++)
                {
                  if (!kidList.get(i).isJsonNull())
                  {
                    JsonObject kid = kidList.get(i).getAsJsonObject();
                    if (schools.size() > 0)
                    {
                      for (int j = 0; j < schools.size(); j++)
                      {
                        JsonObject school = schools.get(j).getAsJsonObject();
                        if ((kid.get("StudentId").getAsInt() == school.get("StudentId").getAsInt()) && (kid.get("SchoolCode").getAsString().equalsIgnoreCase(school.get("Code").getAsString())))
                        {
                          String code = school.get("Code").getAsString();
                          
                          // Topic names are built from the school code: for code ABC and ClassId 7
                          // the class topic is ABC_CLASS_7 and the school topic is ABC_SCHOOL_ABC.
                          FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_CLASS_" + kid.get("ClassId").getAsInt());
                          
                          FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_SCHOOL_" + code);
                          // Bus topics are left only for positive ids, so PickBusId 12 gives
                          // ABC_BUS_12 while 0 means no bus. Pick and drop buses with the same id
                          // unsubscribe the same topic twice.
                          if (kid.get("PickBusId").getAsInt() > 0) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + kid.get("PickBusId").getAsInt());
                          }
                          if (kid.get("DropBusId").getAsInt() > 0) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + kid.get("DropBusId").getAsInt());
                          }
                        }
                      }
                    }
                  }
                }
              }
              // Leaves the "<SchoolId>_SCHOOL" topic joined with the menus.
              FirebaseMessaging.getInstance().unsubscribeFromTopic(AppPreferences.getSchoolId(DashboardActivity.this) + "_SCHOOL");
              Intent intent;
              // Other users have their stored session cleared and go to login; a super admin keeps
              // the stored data, gets a reset API client and returns to school selection.
              if (!AppPreferences.isSuperAdmin(DashboardActivity.this))
              {
                AppPreferences.logout(DashboardActivity.this);
                intent = new Intent(DashboardActivity.this, LoginActivity.class);
              }
              else
              {
                ApiClient.getInstance(DashboardActivity.this).reset();
                intent = new Intent(DashboardActivity.this, SchoolActivity.class);
              }
              intent.setFlags(335577088);
              DashboardActivity.this.startActivity(intent);
              // Finishes the dashboard after starting the next screen, and returns before the
              // toast below.
              DashboardActivity.this.finish();
              return;
            }
            // A body whose Status is not Success only shows Failed.
            message = "Failed";
          }
          else
          {
            if (DashboardActivity.this.loadingDialog != null) {
              DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
            }
            message = response.message();
          }
        }
        else
        {
          if (DashboardActivity.this.loadingDialog != null) {
            DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
          }
          message = response.message();
        }
        Toast.makeText(DashboardActivity.this, message, Toast.LENGTH_SHORT).show();
      }
      
      @Override
      public void onFailure(Call<JsonObject> call, Throwable throwable)
      {
        if (DashboardActivity.this.loadingDialog != null) {
          DashboardActivity.this.loadingDialog.dismiss(DashboardActivity.this);
        }
        Toast.makeText(DashboardActivity.this, DashboardActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
      }
    });
  }
  
  /**
   * Builds the parent or student grid, with badges read from the Works, Notices, Messaging, Tests,
   * WCards, Events, Downloads and Achievements keys. Fee Payment is added only when the school row
   * has isFee set to 1, and Tracking only when a positive pick or drop bus id is stored. Any
   * exception is printed and whatever list menuItems then holds is still given to the adapter.
   */
  private void loadParentMenu()
  {
    try
    {
      Cursor cursor = this.contentResolver.query(SchoolTable.contentUri, new String[] { "dbCon", "isFee", "is_principal_note", "is_Ext_attandance" }, "dbCon =? ", new String[] { AppPreferences.getDbCon(this) }, null, null);
      this.menuItems = new ArrayList();
      this.menuItems.add(new Subject(R.drawable.profile, "Profile", 0));
      
      this.menuItems.add(new Subject(R.drawable.attendance, "Attendance", 0));
      this.menuItems.add(new Subject(R.drawable.due_tasks, "Homework", getCountByName("Works")));
      this.menuItems.add(new Subject(R.drawable.active_task, "Notice", getCountByName("Notices")));
      this.menuItems.add(new Subject(R.drawable.syllabus_main, "Syllabus", 0));
      this.menuItems.add(new Subject(R.drawable.comments, "Messaging", getCountByName("Messaging")));
      this.menuItems.add(new Subject(R.drawable.performance, "Performance", getCountByName("Tests")));
      // Reads only the first matching school row, reached through moveToNext on the fresh cursor.
      if ((cursor != null) && (cursor.moveToNext()) && (cursor.getInt(cursor.getColumnIndex("isFee")) == 1)) {
        this.menuItems.add(new Subject(R.drawable.cash, "Fee Payment"));
      }
      if (cursor != null) {
        cursor.close();
      }
      this.menuItems.add(new Subject(R.drawable.ic_red_card, "Warning Cards", getCountByName("WCards")));
      this.menuItems.add(new Subject(R.drawable.timetable_main, "Timetable"));
      this.menuItems.add(new Subject(R.drawable.ic_leave_dashboard, "Leave Form"));
      this.menuItems.add(new Subject(R.drawable.video, "Videos"));
      this.menuItems.add(new Subject(R.drawable.holiday, "Calendar"));
      // Bus ids are stored as text and parsed as floats: "12" passes while "0" does not, so
      // Tracking appears when either id is positive. A non-numeric id throws, skipping the
      // remaining cards through the catch below.
      if ((!TextUtils.isEmpty(AppPreferences.getPickBusId(this)) && (Float.valueOf(AppPreferences.getPickBusId(this)).floatValue() > 0.0F)) || (!TextUtils.isEmpty(AppPreferences.getDropBusId(this)) && (Float.valueOf(AppPreferences.getDropBusId(this)).floatValue() > 0.0F)))
      {
        // Kept in a field so refreshTripStatus can retitle this card in place.
        this.trackingCard = new Subject(R.drawable.tracking, "Tracking");
        this.menuItems.add(this.trackingCard);
      }
      this.menuItems.add(new Subject(R.drawable.ic_id_card_white, "Outpass"));
      this.menuItems.add(new Subject(R.drawable.event, "Events", getCountByName("Events")));
      this.menuItems.add(new Subject(R.drawable.download_main, "Download", getCountByName("Downloads")));
      this.menuItems.add(new Subject(R.drawable.achievements, "Achievements", getCountByName("Achievements")));
      this.menuItems.add(new Subject(R.drawable.contact, "Contact Us"));

    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    // Outside the try, so the adapter is refreshed even after a failure.
    this.dashboardAdapter.setDashboardItems(this.menuItems);
    this.dashboardAdapter.refreshItems();
  }
  
  /**
   * Builds the teacher grid. Teachers Work is added only when the launching intent allowed work
   * approval, and six class-incharge cards only when the stored isCod flag is set; the rest are
   * always present. Like the admin and academic menus it subscribes to the school-wide topic.
   */
  @SuppressLint({"NewApi"})
  private void loadTeacherMenu()
  {
    this.menuItems = new ArrayList();
    this.menuItems.add(new Subject(R.drawable.profile, "Profile", 0));
    this.menuItems.add(new Subject(R.drawable.timetable_main, "Timetable"));
    ArrayList<Subject> items = this.menuItems;
    int icon = R.drawable.notice;
    String title = "Notice";
    int count = getCountByName("Notices");
    items.add(new Subject(icon, title, count));
    if (this.canApproveWork)
    {
      this.menuItems.add(new Subject(R.drawable.work, "Teachers Work"));
    }
    if (AppPreferences.isCod(this))
    {
      this.menuItems.add(new Subject(R.drawable.classes, "Class Incharge"));
      this.menuItems.add(new Subject(R.drawable.attendance, "Attendance Summary"));
      this.menuItems.add(new Subject(R.drawable.work, "Homework Summary"));
      this.menuItems.add(new Subject(R.drawable.ic_leave_dashboard, "Leave Summary"));
      this.menuItems.add(new Subject(R.drawable.notice, "Notice Summary"));
      ArrayList<Subject> messagingItems = this.menuItems;
      int messagingIcon = R.drawable.comments;
      String messagingTitle = "Messaging";
      int messagingCount = getCountByName("Messaging");
      messagingItems.add(new Subject(messagingIcon, messagingTitle, messagingCount));
    }
    this.menuItems.add(new Subject(R.drawable.performance, "Performance"));
    this.menuItems.add(new Subject(R.drawable.notify, "Notify"));
    // Warning Cards carries no badge here; the router opens the teacher's card list with the
    // stored id parsed as an int.
    this.menuItems.add(new Subject(R.drawable.ic_red_card, "Warning Cards"));
    this.menuItems.add(new Subject(R.drawable.ic_leave_dashboard, "Leave Form"));
    this.menuItems.add(new Subject(R.drawable.video, "Videos"));
    this.menuItems.add(new Subject(R.drawable.holiday, "Calendar"));
    this.menuItems.add(new Subject(R.drawable.contact, "Contact numbers"));
    ArrayList<Subject> eventItems = this.menuItems;
    int eventIcon = R.drawable.event;
    String eventTitle = "Events";
    int eventCount = getCountByName("Events");
    eventItems.add(new Subject(eventIcon, eventTitle, eventCount));
    // Download is created with a fixed count of 0 instead of a stored badge.
    this.menuItems.add(new Subject(R.drawable.download_main, "Download", 0));
    this.menuItems.add(new Subject(R.drawable.achievements, "Achievements", getCountByName("Achievements")));
    this.dashboardAdapter.setDashboardItems(this.menuItems);
    
    // Same school-wide topic as the admin and academic menus, renewed on each rebuild.
    FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
    this.dashboardAdapter.refreshItems();
  }
  
  /**
   * Builds the Accounts grid of the four fee cards plus Settings; the router's first block opens
   * the fee screens for this role.
   */
  private void loadAccountsMenu()
  {
    this.menuItems = new ArrayList();
    this.menuItems.add(new Subject(R.drawable.fee_collection, "Fee Collection"));
    this.menuItems.add(new Subject(R.drawable.defaulter, "Defaulters"));
    this.menuItems.add(new Subject(R.drawable.fee_summary, "Daily Fee Summary"));
    this.menuItems.add(new Subject(R.drawable.ic_fee_detail, "Fee Details"));
    this.menuItems.add(new Subject(R.drawable.settings_main, "Settings"));
    this.dashboardAdapter.setDashboardItems(this.menuItems);
    this.dashboardAdapter.refreshItems();
  }
  
  /**
   * Builds the Academic grid, which holds the admin grid's cards without the school-name title and
   * fee cards, with Leave Summary placed before Diary Summary. It subscribes to the same
   * school-wide topic.
   */
  private void loadAcademicMenu()
  {
    this.menuItems = new ArrayList();
    this.menuItems.add(new Subject(R.drawable.classes, "Classes"));
    this.menuItems.add(new Subject(R.drawable.teacher, "Teachers"));
    this.menuItems.add(new Subject(R.drawable.notice, "Notice"));
    this.menuItems.add(new Subject(R.drawable.event, "Teacher Attendance"));
    this.menuItems.add(new Subject(R.drawable.work, "Homework"));
    this.menuItems.add(new Subject(R.drawable.attendance, "Attendance"));
    this.menuItems.add(new Subject(R.drawable.notice, "Teacher Notice"));
    this.menuItems.add(new Subject(R.drawable.syllabus_main, "Syllabus Update"));
    this.menuItems.add(new Subject(R.drawable.performance, "Performance"));
    this.menuItems.add(new Subject(R.drawable.ic_leave_dashboard, "Leave Summary"));
    this.menuItems.add(new Subject(R.drawable.notice, "Diary Summary"));
    ArrayList<Subject> items = this.menuItems;
    int icon = R.drawable.comments;
    String title = "Messaging";
    int count = getCountByName("Messaging");
    items.add(new Subject(icon, title, count));
    this.menuItems.add(new Subject(R.drawable.holiday, "Calendar"));
    this.menuItems.add(new Subject(R.drawable.busses, "Buses"));
    this.menuItems.add(new Subject(R.drawable.driver, "Drivers"));
    this.menuItems.add(new Subject(R.drawable.ic_red_card, "Warning Cards", getCountByName("WCards")));
    this.menuItems.add(new Subject(R.drawable.contact, "Contact numbers"));
    ArrayList<Subject> eventItems = this.menuItems;
    int eventIcon = R.drawable.event;
    String eventTitle = "Events";
    int eventCount = getCountByName("Events");
    eventItems.add(new Subject(eventIcon, eventTitle, eventCount));
    this.menuItems.add(new Subject(R.drawable.download_main, "Download", getCountByName("Download")));
    this.menuItems.add(new Subject(R.drawable.achievements, "Achievements", getCountByName("Achievements")));
    this.menuItems.add(new Subject(R.drawable.settings_main, "Settings"));
    FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
    this.dashboardAdapter.setDashboardItems(this.menuItems);
    this.dashboardAdapter.refreshItems();
  }
  
  /**
   * Opens a bus tracking screen for a trip type: 3 opens BusTrackingActivity for the stored trip
   * id, 2 only shows a toast that the bus is not moving, and any other value, including the 1
   * stored for Pick & Drop Setting, does nothing.
   */
  public void openTrackingScreen(int type)
  {
    Bundle bundle = new Bundle();
    Intent intent;
    switch (type)
    {
    case 2: 
      Toast.makeText(this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
      // falls through: nothing to open
    default: 
      intent = null;
      break;
    case 3: 
      intent = new Intent(this, BusTrackingActivity.class);
      // Marks the screen as on a trip and passes the trip id stored by refreshTripStatus.
      intent.putExtra("mountcarmel.intent.extra.IS_ON_TRIP", true);
      intent.putExtra("mountcarmel.intent.extra.TRIP_ID", AppPreferences.getPicktripBusId(this));
      break;
    }
    if (intent != null) {
      // The bundle is empty here, so putExtras leaves the extras already set on the intent as they
      // are.
      startActivity(intent.putExtras(bundle));
    }
  }
  
  /**
   * Handles taps on the bottom link bar shown to guests by opening the in-app web view with a
   * fixed title and page address; other view ids are ignored.
   */
  @OnClick
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.bottomLinkBar: 
      Intent intent = new Intent(this, WebViewActivity.class);
      intent.putExtra("mountcarmel.intent.extra.SUBJECT", "Northwood Academy");
      intent.putExtra(AppUtils.EXTRA_URL, "http://northwood-academy.example/index.html");
      startActivity(intent);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Sets up views and listeners, reads the role and options from the launching intent, and shows
   * the first grid: online and logged in it shows the loading dialog and validates the session,
   * offline but logged in it builds the role menu directly, and logged out it shows the guest
   * menu. Finally it uploads an FCM token when none is stored.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Set before any menu is built, since the builders and getCountByName query through it.
    this.contentResolver = getContentResolver();
    // Binds the annotated views; every later line that touches them depends on this call.
    ButterKnife.bind(this);
    // Writes the star pattern to standard output on each create; it has no effect on the screen.
    printPyramid();
    // Up navigation starts disabled; parent and student menus enable it later when backEnabled is
    // set.
    if (this.mActionBarToolbar != null)
    {
      setSupportActionBar(this.mActionBarToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
    this.loadingDialog = new LoadingDialog(this, "Please wait...");
    // Hidden for every signed-in role; loadGuestMenu shows it again.
    this.bottomLinkbar.setVisibility(View.GONE);
    // User type id 7 is the only one that gets the search box.
    if (AppPreferences.getUserTypeId(this) == 7) {
      this.mEdtSearch.setVisibility(View.VISIBLE);
    }
    AppUtils.setEditTextIcon(this.mEdtSearch, R.drawable.ic_search_black_24dp, this);
    
    this.mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        // Only this editor action starts the search, passing the typed text as the name extra;
        // returning false for other actions keeps the default handling.
        if (actionId == 3)
        {
          DashboardActivity.this.startActivity(new Intent(DashboardActivity.this, SearchStudentActivity.class).putExtra("mountcarmel.intent.extra.name", DashboardActivity.this.mEdtSearch.getText().toString()));
          
          return true;
        }
        return false;
      }
    });
    // Tapping the toolbar shows a dialog with the app's version name and a rights line.
    this.mActionBarToolbar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SuppressLint({"SetTextI18n"})
      public void onClick(View v)
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle("");
        
        // If the package lookup fails, the dialog shows the text null in place of the version.
        String versionName = null;
        try
        {
          versionName = DashboardActivity.this.getPackageManager().getPackageInfo(DashboardActivity.this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException)
        {
          nameNotFoundException.printStackTrace();
        }
        TextView versionView = new TextView(DashboardActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(30, 10, 0, 0);
        versionView.setLayoutParams(layoutParams);
        versionView.setText("Version :" + versionName + "\n Brightleaf Labs. All Rights Reserved");
        versionView.setGravity(1);
        builder.setView(versionView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
          @Override
          public void onClick(DialogInterface dialog, int which)
          {
            dialog.dismiss();
          }
        });
        builder.show();
      }
    });
    // Tells RecyclerView that item changes do not change the size of the list view itself.
    this.mRecyclerView.setHasFixedSize(true);
    // Routes a tapped card to its screen. The title is checked against role-specific blocks and
    // then through a long chain where the same title can mean different screens per role; extras
    // collect in bundle, which is added to the intent only at the end. A title that matches
    // nothing either shows Coming soon or does nothing.
    this.dashboardAdapter = new DashboardAdapter(new DashboardAdapter.DashboardItemClickListener()
    {
      @Override
      public void onItemClick(View view, Subject item)
      {
        Bundle bundle = new Bundle();
        Intent intent = null;
        // Accounts, Administrative and admin share the fee cards. Intents set here survive the
        // checks below: those branches match other titles, and the admin chain's last branch shows
        // Coming soon only while intent is still null.
        if ((DashboardActivity.this.userType.equalsIgnoreCase("Accounts")) || (DashboardActivity.this.userType.equalsIgnoreCase("Administrative")) || (DashboardActivity.this.userType.equalsIgnoreCase("admin")))
        {
          if (item.getTrimmedTitle().equalsIgnoreCase("Defaulters"))
          {
            intent = new Intent(DashboardActivity.this, DefaulterActivity.class);
          }
          else if (item.getTrimmedTitle().equalsIgnoreCase("Fee Collection"))
          {
            intent = new Intent(DashboardActivity.this, CollectionActivity.class);
          }
          else if (item.getTrimmedTitle().equalsIgnoreCase("Daily Fee Summary"))
          {
            intent = new Intent(DashboardActivity.this, DailyFeeSummaryActivity.class);
          }
          else if (item.getTrimmedTitle().equalsIgnoreCase("Fee Details"))
          {
            // The IsEasyFee flag picks between the two fee detail screens; the same flag decides
            // the parent Fee Payment screen.
            if (new SchoolDbWriter().isEasyFeeEnabled(DashboardActivity.this, "IsEasyFee")) {
              intent = new Intent(DashboardActivity.this, AdminEasyFeeDetailsActivity.class);
            } else {
              intent = new Intent(DashboardActivity.this, FeeDetailsActivity.class);
            }
          }
          // For Administrative this is the only route to Calendar and Contact numbers, since the
          // later chain has no branch for that role.
          if (item.getTrimmedTitle().equalsIgnoreCase("Calendar"))
          {
            intent = new Intent(DashboardActivity.this, CalendarActivity.class);
            bundle.putString("extra_activity_from", "Calendar");
          }
          else if (item.getTrimmedTitle().equalsIgnoreCase("Contact numbers"))
          {
            intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
          }
        }
        // Parents get the student profile; every other role, teachers included, gets the general
        // profile.
        if (item.getTrimmedTitle().equalsIgnoreCase("Profile"))
        {
          if (DashboardActivity.this.userType.equalsIgnoreCase("parent")) {
            intent = new Intent(DashboardActivity.this, StudentProfileActivity.class);
          } else {
            intent = new Intent(DashboardActivity.this, ProfileActivity.class);
          }
        }
        else if (item.getTrimmedTitle().equalsIgnoreCase("Messaging"))
        {
          intent = new Intent(DashboardActivity.this, MessagingActivty.class);
        }
        else if (!item.getTrimmedTitle().equalsIgnoreCase("Admin Note"))
        {
          // Reached for every title except Admin Note, which opens nothing.
          if (item.getTrimmedTitle().equalsIgnoreCase("Events"))
          {
            intent = new Intent(DashboardActivity.this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Gallery");
          }
          else if (item.getTrimmedTitle().equalsIgnoreCase("Achievements"))
          {
            intent = new Intent(DashboardActivity.this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Achievements");
          }
          else if (!item.getTrimmedTitle().equalsIgnoreCase("Settings"))
          {
            // Teacher Attendance opens the same screen for every role, before any role chain is
            // reached; Settings never gets here and opens SettingsActivity through the else branch
            // far below.
            if (item.getTrimmedTitle().equalsIgnoreCase("Teacher Attendance"))
            {
              intent = new Intent(DashboardActivity.this, TeacherAttendanceActivity.class);
            }
            else
            {
              // From here the title is routed by role: admin and Academic, then parent and
              // student, with the teacher chain in the else branch; roles that match no chain fall
              // through to the transport override.
              if (!DashboardActivity.this.userType.equalsIgnoreCase("teacher"))
              {
                if ((!DashboardActivity.this.userType.equalsIgnoreCase("admin")) && (!DashboardActivity.this.userType.equalsIgnoreCase("Academic")))
                {
                  // Parent and student chain; branches without an intent, such as Assessment,
                  // Notices and Communication, open nothing.
                  if ((DashboardActivity.this.userType.equalsIgnoreCase("parent")) || (DashboardActivity.this.userType.equalsIgnoreCase("student")))
                  {
                    if (item.getTrimmedTitle().equalsIgnoreCase("Calendar"))
                    {
                      intent = new Intent(DashboardActivity.this, CalendarActivity.class);
                      bundle.putString("extra_activity_from", "Calendar");
                    }
                    else if (!item.getTrimmedTitle().equalsIgnoreCase("Assessment"))
                    {
                      if (item.getTrimmedTitle().equalsIgnoreCase("Homework"))
                      {
                        intent = new Intent(DashboardActivity.this, ParentHomeworkNoticeActivity.class);
                        bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", DashboardActivity.this.studentId);
                        bundle.putString("mountcarmel.intent.extra.REPORT_TYPE", "DUE");
                        bundle.putString("extra_activity_from", "Homework");
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Notice"))
                      {
                        intent = new Intent(DashboardActivity.this, ParentHomeworkNoticeActivity.class);
                        bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", DashboardActivity.this.studentId);
                        bundle.putString("mountcarmel.intent.extra.REPORT_TYPE", "PENDING");
                        bundle.putString("extra_activity_from", "Notice");
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Videos"))
                      {
                        intent = new Intent(DashboardActivity.this, VideoSubjectActivity.class);
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("trackingonline"))
                      {
                        // With location permission the live trip screen opens at once; otherwise
                        // the type is remembered and the permission flow opens it after a grant.
                        if (PermissionUtils.hasPermissions((Context) DashboardActivity.this, PermissionUtils.LOCATION_PERMISSIONS)) {
                          DashboardActivity.this.openTrackingScreen(3);
                        } else {
                          DashboardActivity.this.pendingTripType = 3;
                          DashboardActivity.this.checkTrackingPermission();
                        }
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Timetable"))
                      {
                        // The timetable is shown in a fragment holder, with the class id stored in
                        // preferences.
                        intent = new Intent(DashboardActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("mountcarmel.intent.extra.frag_tag", AllTeacherTimeTableFragment.TAG);
                        intent.putExtra("mountcarmel.intent.extra.CLASS_ID", AppPreferences.getClassId(DashboardActivity.this));
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Pick & Drop Setting"))
                      {
                        if (PermissionUtils.hasPermissions((Context) DashboardActivity.this, PermissionUtils.LOCATION_PERMISSIONS)) {
                          DashboardActivity.this.openTrackingScreen(1);
                        } else {
                          DashboardActivity.this.pendingTripType = 1;
                          DashboardActivity.this.checkTrackingPermission();
                        }
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Tracking"))
                      {
                        // Tracking leads to type 2, which only explains that the bus is not
                        // moving; once refreshTripStatus renames the card, the trackingonline
                        // branch above is used instead.
                        if (PermissionUtils.hasPermissions((Context) DashboardActivity.this, PermissionUtils.LOCATION_PERMISSIONS)) {
                          DashboardActivity.this.openTrackingScreen(2);
                        } else {
                          DashboardActivity.this.pendingTripType = 2;
                          DashboardActivity.this.checkTrackingPermission();
                        }
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Syllabus"))
                      {
                        intent = new Intent(DashboardActivity.this, SyllabusCoveredActivity.class);
                        // The stored class id must be numeric, as it is parsed to an int here.
                        bundle.putInt("mountcarmel.intent.extra.CLASS_ID", Integer.parseInt(AppPreferences.getClassId(DashboardActivity.this)));
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Performance"))
                      {
                        intent = new Intent(DashboardActivity.this, PerformanceActivity.class);
                        bundle.putInt("mountcarmel.intent.extra.STUDENT_ID", DashboardActivity.this.studentId);
                        bundle.putString("extra_activity_from", "ParentPerformance_1");
                      }
                      else if (!item.getTrimmedTitle().equalsIgnoreCase("Notices"))
                      {
                        if (item.getTrimmedTitle().equalsIgnoreCase("Settings"))
                        {
                          intent = new Intent(DashboardActivity.this, SettingsActivity.class);
                          bundle.putString("extra_activity_from", "Settings");
                        }
                        else if (item.getTrimmedTitle().equalsIgnoreCase("Fee Payment"))
                        {
                          if (new SchoolDbWriter().isEasyFeeEnabled(DashboardActivity.this, "IsEasyFee")) {
                            intent = new Intent(DashboardActivity.this, ParentEasyFeeDetailsActivity.class);
                          } else {
                            intent = new Intent(DashboardActivity.this, FeePaymentActivity.class);
                          }
                        }
                        else if (!item.getTrimmedTitle().equalsIgnoreCase("Contact Us"))
                        {
                          // A Communication title opens nothing.
                          if (!item.getTrimmedTitle().equalsIgnoreCase("Communication"))
                          {
                            if (item.getTrimmedTitle().equalsIgnoreCase("Download"))
                            {
                              intent = new Intent(DashboardActivity.this, DownloadsActivity.class);
                            }
                            else if (item.getTrimmedTitle().equalsIgnoreCase("Attendance"))
                            {
                              intent = new Intent(DashboardActivity.this, AttandanceDetailActivity.class);
                            }
                            else if (item.getTrimmedTitle().equalsIgnoreCase("Leave Form"))
                            {
                              intent = new Intent(DashboardActivity.this, LeaveApplicationsActivity.class);
                            }
                            else if (!item.getTrimmedTitle().equalsIgnoreCase("Warning Cards"))
                            {
                              if (item.getTrimmedTitle().equalsIgnoreCase("Outpass"))
                              {
                                intent = new Intent(DashboardActivity.this, OutpassActivity.class);
                              }
                              else
                              {
                                // Any other parent title shows Coming soon and opens no screen.
                                Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
                              }
                            }
                            else
                            {
                              // Warning cards open in a fragment holder for the stored student id,
                              // marked as called from the dashboard.
                              intent = new Intent(DashboardActivity.this, FragmentHolderActivity.class);
                              intent.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                              intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", AppPreferences.getStudentId(DashboardActivity.this));
                              intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Dashboard");
                            }
                          }
                        }
                        else
                        {
                          // Contact Us passes on the address received in the launching intent.
                          intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
                          bundle.putString("extra_activity_from", "Contact Us");
                          bundle.putString(AppUtils.EXTRA_ADDRESS, DashboardActivity.this.extraValue);
                        }
                      }
                    }
                  }
                }
                else
                {
                  // For admin and Academic, Notice starts its tab screen here and returns, so the
                  // bundle extra is applied to this intent instead of at the common start at the
                  // end.
                  if (item.getTrimmedTitle().equalsIgnoreCase("Notice"))
                  {
                    Intent noticeIntent = new Intent(DashboardActivity.this, NoticeTabActivity.class);
                    bundle.putBoolean("mountcarmel.intent.extra.IS_TEACHER_DASHBORAD", true);
                    DashboardActivity.this.startActivity(noticeIntent.putExtras(bundle));
                    return;
                  }
                  if (item.getTrimmedTitle().equalsIgnoreCase("Drivers"))
                  {
                    intent = new Intent(DashboardActivity.this, DriverListActivity.class);
                  }
                  else if (item.getTrimmedTitle().equalsIgnoreCase("Buses"))
                  {
                    intent = new Intent(DashboardActivity.this, BusesActivity.class);
                  }
                  else if (item.getTrimmedTitle().equalsIgnoreCase("Calendar"))
                  {
                    intent = new Intent(DashboardActivity.this, CalendarActivity.class);
                    bundle.putString("extra_activity_from", "Calendar");
                  }
                  else if (!item.getTrimmedTitle().equalsIgnoreCase("Classes"))
                  {
                    if (item.getTrimmedTitle().equalsIgnoreCase("Teachers"))
                    {
                      intent = new Intent(DashboardActivity.this, TeacherListActivity.class);
                    }
                    else if (item.getTrimmedTitle().equalsIgnoreCase("Contact numbers"))
                    {
                      intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
                    }
                    else if (item.getTrimmedTitle().equalsIgnoreCase("Syllabus Update"))
                    {
                      intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                      intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Syllabus Summary");
                    }
                    else if (item.getTrimmedTitle().equalsIgnoreCase("Performance"))
                    {
                      intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                      bundle.putString("extra_activity_from", "TestAdmin");
                    }
                    else if (item.getTrimmedTitle().equalsIgnoreCase("Download"))
                    {
                      // This branch puts its extra straight on the intent rather than in the
                      // bundle; both routes end up in the started intent's extras.
                      intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                      intent.putExtra("extra_activity_from", "fromAdminForDownload");
                    }
                    else if (!item.getTrimmedTitle().equalsIgnoreCase("Notify"))
                    {
                      if (item.getTrimmedTitle().equalsIgnoreCase("Contact Us"))
                      {
                        intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
                        bundle.putString("extra_activity_from", "Contact Us");
                        bundle.putString(AppUtils.EXTRA_ADDRESS, DashboardActivity.this.extraValue);
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Homework"))
                      {
                        intent = new Intent(DashboardActivity.this, AdminHomeworkActivity.class);
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Attendance"))
                      {
                        intent = new Intent(DashboardActivity.this, AdminAttendanceActivity.class);
                      }
                      else if (item.getTrimmedTitle().equalsIgnoreCase("Teacher Notice"))
                      {
                        intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                      }
                      else if (!item.getTrimmedTitle().equalsIgnoreCase("Diary Summary"))
                      {
                        if (item.getTrimmedTitle().equalsIgnoreCase("Teacher Attendance"))
                        {
                          intent = new Intent(DashboardActivity.this, TeacherAttendanceActivity.class);
                        }
                        else if (item.getTrimmedTitle().equalsIgnoreCase("Warning Cards"))
                        {
                          intent = new Intent(DashboardActivity.this, AdminWaningCardActivity.class);
                        }
                        else if (item.getTrimmedTitle().equalsIgnoreCase("Leave Summary"))
                        {
                          intent = new Intent(DashboardActivity.this, LeaveSummaryActivity.class);
                        }
                        else if (intent == null)
                        {
                          // Only shown while intent is still null; fee titles chosen in the first
                          // block reach this point with intent already set.
                          Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
                        }
                      }
                      else
                      {
                        // Diary Summary reuses the admin notice screen, told apart by its
                        // CALL_FROM extra, as Syllabus Update is above.
                        intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                        intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "Diary Summary");
                      }
                    }
                  }
                  else
                  {
                    intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");
                  }
                }
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("timetable"))
              {
                // Teacher chain; the comparison ignores case, so the Timetable card matches
                // timetable here.
                intent = new Intent(DashboardActivity.this, TimeTableActivity.class);
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Calendar"))
              {
                intent = new Intent(DashboardActivity.this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Teachers Work"))
              {
                intent = new Intent(DashboardActivity.this, ApproveWorkTabActivity.class);
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Notice"))
              {
                intent = new Intent(DashboardActivity.this, NoticeDashboardTabActivity.class);
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Performance"))
              {
                intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherPerformance");
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Videos"))
              {
                bundle.putString("extra_activity_from", "Videos");
                intent = new Intent(DashboardActivity.this, ClassListActivity.class);
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Contact numbers"))
              {
                intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Syllabus"))
              {
                intent = new Intent(DashboardActivity.this, SyllabusCoveredActivity.class);
              }
              else if (item.getTrimmedTitle().equalsIgnoreCase("Download"))
              {
                intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherDownload");
              }
              else if (!item.getTrimmedTitle().equalsIgnoreCase("Settings"))
              {
                if (item.getTrimmedTitle().equalsIgnoreCase("notify"))
                {
                  intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                  bundle.putString("extra_activity_from", "teacher");
                }
                else if (item.getTrimmedTitle().equalsIgnoreCase("Contact Us"))
                {
                  intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
                  bundle.putString("extra_activity_from", "Contact Us");
                  bundle.putString(AppUtils.EXTRA_ADDRESS, DashboardActivity.this.extraValue);
                }
                else if (item.getTrimmedTitle().equalsIgnoreCase("Diary"))
                {
                  intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                  bundle.putString("extra_activity_from", "teacherDiary");
                }
                else if (!item.getTrimmedTitle().equalsIgnoreCase("Class Incharge"))
                {
                  if (item.getTrimmedTitle().equalsIgnoreCase("Homework Summary"))
                  {
                    intent = new Intent(DashboardActivity.this, AdminHomeworkActivity.class);
                  }
                  else if (item.getTrimmedTitle().equalsIgnoreCase("Notice Summary"))
                  {
                    intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                  }
                  else if (item.getTrimmedTitle().equalsIgnoreCase("Attendance Summary"))
                  {
                    intent = new Intent(DashboardActivity.this, AdminAttendanceActivity.class);
                  }
                  else if (item.getTrimmedTitle().equalsIgnoreCase("Warning Cards"))
                  {
                    intent = new Intent(DashboardActivity.this, StudentWarningCardListActivity.class);
                    // The teacher id in preferences must be numeric, since it is parsed to an int.
                    intent.putExtra("mountcarmel.intent.extra.TEACHER_ID", Integer.parseInt(AppPreferences.getId(DashboardActivity.this)));
                  }
                  else if (item.getTrimmedTitle().equalsIgnoreCase("Leave Form"))
                  {
                    intent = new Intent(DashboardActivity.this, LeaveApplicationsActivity.class);
                  }
                  else if (item.getTrimmedTitle().equalsIgnoreCase("Leave Summary"))
                  {
                    intent = new Intent(DashboardActivity.this, LeaveSummaryActivity.class);
                  }
                  else
                  {
                    Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
                  }
                }
                else
                {
                  // Class Incharge opens the class list in its Classes mode, the same screen and
                  // mode the admin Classes card uses.
                  intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                  bundle.putString("extra_activity_from", "Classes");
                }
              }
              else
              {
                intent = new Intent(DashboardActivity.this, SettingsActivity.class);
                bundle.putString("extra_activity_from", "Settings");
              }
              // Runs after whichever role chain was taken and gives transportIncharge and
              // Administrative their Drivers and Buses screens.
              if ((DashboardActivity.this.userType.equalsIgnoreCase("transportIncharge")) || (DashboardActivity.this.userType.equalsIgnoreCase("Administrative")))
              {
                if (item.getTrimmedTitle().equalsIgnoreCase("Drivers"))
                {
                  intent = new Intent(DashboardActivity.this, DriverListActivity.class);
                }
                else if (item.getTrimmedTitle().equalsIgnoreCase("Buses"))
                {
                  intent = new Intent(DashboardActivity.this, BusesActivity.class);
                }
              }
            }
          }
          else
          {
            // Settings opens the same settings screen for every role.
            intent = new Intent(DashboardActivity.this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");
          }
        }
        // A null intent means the branch already showed a toast, started tracking or had nothing
        // to open.
        if (intent != null) {
          DashboardActivity.this.startActivity(intent.putExtras(bundle));
        }
      }
    });
    // Extras are optional; without them userType stays null and backEnabled stays false.
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("mountcarmel.intent.extra.USER_TYPE")) {
        this.userType = extras.getString("mountcarmel.intent.extra.USER_TYPE");
      }
      if (extras.containsKey("mountcarmel.intent.extra.STUDENT_ID")) {
        this.studentId = extras.getInt("mountcarmel.intent.extra.STUDENT_ID");
      }
      if (extras.containsKey(AppUtils.EXTRA_ADDRESS)) {
        this.extraValue = extras.getString(AppUtils.EXTRA_ADDRESS);
      }
      if (extras.containsKey("mountcarmel.intent.extra.CAN_APPROVE_WORK")) {
        this.canApproveWork = extras.getBoolean("mountcarmel.intent.extra.CAN_APPROVE_WORK");
      }
      // backEnabled is true whenever extras exist without the back key, whatever that key's value
      // would be.
      this.backEnabled = (!extras.containsKey("mountcarmel.intent.extra.back"));
    }
    
    // Two columns, not reversed.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, 1, false);
    this.mRecyclerView.setLayoutManager(gridLayoutManager);
    this.mRecyclerView.setAdapter(this.dashboardAdapter);
    // Online and logged in, the menu is built by onResume, which always follows onCreate, and
    // again in authenticateUser's callback; onResume sends its own validation request, so two go
    // out on a fresh start.
    if (NetworkUtils.isNetworkConnected(this) && AppPreferences.isLogin(this))
    {
      this.loadingDialog.show();
      authenticateUser();
    }
    else if (AppPreferences.isLogin(this))
    {
      // Offline: builds the role menu straight from stored data.
      if ((this.userType.equalsIgnoreCase("parent")) || (this.userType.equalsIgnoreCase("student")))
      {
        if (this.backEnabled) {
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadParentMenu();
      }
      else if (this.userType.equalsIgnoreCase("teacher"))
      {
        loadTeacherMenu();
      }
      else if (this.userType.equalsIgnoreCase("admin"))
      {
        loadAdminMenu();
      }
      else if (this.userType.equalsIgnoreCase("transportIncharge"))
      {
        loadTransportInchargeMenu();
      }
      else if (this.userType.equalsIgnoreCase("Accounts"))
      {
        loadAccountsMenu();
      }
      else if (this.userType.equalsIgnoreCase("Academic"))
      {
        loadAcademicMenu();
      }
      else if (this.userType.equalsIgnoreCase("Administrative"))
      {
        loadAdministrativeMenu();
      }
      else if (this.userType.equalsIgnoreCase("Events"))
      {
        loadEventsMenu();
      }
    }
    else
    {
      // Not logged in: the guest menu, whatever the network state.
      loadGuestMenu();
    }
    // Uploads a token only when none is stored; otherwise the stored token is kept.
    if (TextUtils.isEmpty(AppPreferences.getFcm(this))) {
      registerFcmToken(FirebaseInstanceId.getInstance().getToken());
    }
  }
  
  /**
   * Adds one always-visible action: logout when logged in, a Login title otherwise.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    

    if (AppPreferences.isLogin(this))
    {
     // The logout icon uses item id 2, which opens the logout confirmation in
     // onOptionsItemSelected; the "Login" title uses id 3, which opens the login screen.
     MenuItem item = menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.logout));
     item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
     
    }
    else
    {
     MenuItem item = menu.add(0, 3, 2, "").setTitle("Login");
      item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    return true;
  }
  
  /**
   * Dismisses the shared loading dialog before the activity is torn down, so it does not remain
   * attached to a finished screen.
   */
  @Override
  protected void onDestroy()
  {
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss(this);
    }
    super.onDestroy();
  }
  
  /**
   * Home finishes the dashboard, id 1 opens student search, and ids 2 and 3 handle the action
   * added in onCreateOptionsMenu; anything else goes to the base class.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case android.R.id.home: 
      finish();
      return true;
    case 1: 
      startActivity(new Intent(this, SearchStudentActivity.class));
      break;
    case 2: 
      new AlertDialog.Builder(this).setTitle("Confirm").setMessage("Are you sure you want to logout ?").setNegativeButton("No", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          dialog.dismiss();
        }
      }).setPositiveButton("Yes", new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          // Logout needs the network; offline it only shows a toast and keeps the session.
          if (NetworkUtils.isNetworkConnected(DashboardActivity.this))
          {
            DashboardActivity.this.loadingDialog.show();
            DashboardActivity.this.logout();
          }
          else
          {
            Toast.makeText(DashboardActivity.this, DashboardActivity.this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
          }
        }
      }).create().show();
      return true;
    case 3: 
      startActivity(new Intent(this, LoginActivity.class));
      return true;
    default: 
      break;
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Handles only the code 2 location request; other codes go to the base class. On a grant the
   * pending tracking type opens once the confirmation snackbar appears; on a refusal a longer
   * snackbar is shown and nothing opens.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    if (requestCode == 2) {
      Snackbar snackbar;
      Snackbar.Callback callback;
      if (PermissionUtils.allGranted(grantResults))
      {
        snackbar = Snackbar.make(this.bottomLinkbar, "Permission granted.", Snackbar.LENGTH_SHORT);
        callback = new Snackbar.Callback()
        {
          @Override
          public void onShown(Snackbar shownBar)
          {
            super.onShown(shownBar);
            // pendingTripType holds the type saved when the card was tapped; for Tracking that is
            // 2, which only shows its toast.
            DashboardActivity.this.openTrackingScreen(DashboardActivity.this.pendingTripType);
          }
        };
      }
      else
      {
        snackbar = Snackbar.make(this.bottomLinkbar, "Permission not granted. ", Snackbar.LENGTH_LONG);
        callback = new Snackbar.Callback()
        {
          @Override
          public void onDismissed(Snackbar dismissedBar, int event)
          {
            super.onDismissed(dismissedBar, event);
          }
        };
      }
      snackbar.addCallback(callback).show();
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Refreshes trip status when either bus id is stored, rebuilds the role menu from local data
   * and, when online, validates the session again, whose reply rebuilds the menu once more. This
   * also runs right after onCreate on first start.
   */
  @Override
  public void onResume() {
    super.onResume();
    if ((!TextUtils.isEmpty(AppPreferences.getDropBusId(this))) || (!TextUtils.isEmpty(AppPreferences.getPickBusId(this)))) {
      refreshTripStatus();
    }
    if (AppPreferences.isLogin(this)) {
      if ((this.userType.equalsIgnoreCase("parent")) || (this.userType.equalsIgnoreCase("student"))) {
        if (this.backEnabled) {
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadParentMenu();
      } else if (this.userType.equalsIgnoreCase("teacher")) {
        loadTeacherMenu();
      } else if (this.userType.equalsIgnoreCase("admin")) {
        loadAdminMenu();
      } else if (this.userType.equalsIgnoreCase("transportIncharge")) {
        loadTransportInchargeMenu();
      } else if (this.userType.equalsIgnoreCase("Accounts")) {
        loadAccountsMenu();
      } else if (this.userType.equalsIgnoreCase("Academic")) {
        loadAcademicMenu();
      } else if (this.userType.equalsIgnoreCase("Administrative")) {
        loadAdministrativeMenu();
      } else if (this.userType.equalsIgnoreCase("Events")) {
        loadEventsMenu();
      }
      if (NetworkUtils.isNetworkConnected(this)) {
        authenticateUser();
      }
    }
  }


  /**
   * The dashboard layout resource returned to BaseActivity.
   */
  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_dashboard;
  }
  
  /**
   * Starts the location permission request, first showing an indefinite rationale snackbar with an
   * OK action when the system says a rationale is due.
   */
  public void checkTrackingPermission()
  {
    if (PermissionUtils.shouldShowRationale(this, PermissionUtils.LOCATION_PERMISSIONS))
    {
      Snackbar.make(this.bottomLinkbar, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          DashboardActivity.this.requestLocationPermission();
        }
      }).show();
    }
    else
    {
      requestLocationPermission();
    }
  }
}
