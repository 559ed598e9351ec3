/*
 * Drives the driver's home screen. On each resume it posts a session-sync request built from
 * stored preferences, then acts on the server's result ID and saves the school info and badge
 * counts it returns. Buttons open screens, but most are gated by location permission: the wanted
 * screen number waits in pendingAction until the permission result arrives. When a trip id is
 * stored, onCreate starts LocationUpdatesService with a Messenger to LocationHandler, which stores
 * each fix in the location table and uploads all stored rows as a trip log. Logout sends
 * connection strings and the FCM token, then leaves topics, clears trip state, stops the service
 * and returns to login.
 */
package com.cymetec.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.db.UserLocationTable;
import com.cymetec.location.LocationUpdatesService;
import com.cymetec.model.KeyValue;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DeviceId;
import com.cymetec.utils.LoadingDialog;
import com.cymetec.utils.LocationHelper;
import com.cymetec.utils.PermissionUtils;

import base.network.NetworkUtils;
import base.ui.activity.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ButterKnife.bind in onCreate fills the button fields; mBtnRecord also anchors every permission
 * Snackbar.
 */
public class DriverDashboardActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Shared by the sync, logout and upload callbacks, each of which dismisses it when its request
     * ends.
     */
    private LoadingDialog progressDialog;
    @BindView(R.id.btnLogs)
    Button mBtnLogs;
    @BindView(R.id.btnNotices)
    Button mBtnNotices;
    @BindView(R.id.btnRecord)
    Button mBtnRecord;
    @BindView(R.id.btnReportIssue)
    Button mBtnReportIssues;
    /**
     * Screen number (1 to 5) for openScreen, saved when a click has to wait for a permission
     * result; onRequestPermissionsResult reads it after a grant.
     */
    private int pendingAction;
    /**
     * Starts true, so clicks open screens directly until requestPermissionsIfNeeded or a denied
     * result sets it false.
     */
    private boolean permissionGranted = true;
    /**
     * Created in onCreate and handed to the location service inside a Messenger; set to null in
     * onDestroy.
     */
    private LocationHandler locationHandler;

    /**
     * Returns true if the given Service class is currently running, false otherwise.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        // getRunningServices is deprecated since API 26 and from then on lists only the caller's
        // own services.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name of each running service.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * getTimeInMillis is epoch milliseconds whatever the zone, so setting UTC changes only the
     * calendar fields, not this result.
     */
    public static long utcTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        return calendar.getTimeInMillis();
    }

    private void syncUserSession() {
        // When offline, the method toasts and returns before showing the dialog or touching any
        // preference.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", AppPreferences.getDbCon(this));
        jsonObject.addProperty("DeviceTypeId", "1");
        String userType = null;
        // Maps the dashboard user type id to the entity name the server expects; ids 2 and 5 both
        // map to PARENT, and 4 maps to DRIVER.
        switch (AppPreferences.getDashboardUserTypeId(this)) {
            case 1:
                userType = "ADMIN";
                break;
            case 3:
                userType = "TEACHER";
                break;
            case 2:
            case 5:
                userType = "PARENT";
                break;
            case 4:
                userType = "DRIVER";
                break;
            case 6:
                userType = "TRANSPORTINCHARGE";
                break;
            case 8:
                userType = "ACCOUNTS";
                break;
            case 9:
                userType = "ACADEMIC";
                break;
            case 10:
                userType = "ADMINISTRATIVE";
                break;
        }
        jsonObject.addProperty("Entity", userType);
        // The mapped name overwrites the "Driver" value that onCreate stored.
        AppPreferences.setLoggedEntity(this, userType);
        String entityId;
        // Parents are identified by getUserId and all other types by getId, and the chosen value
        // is also saved as the logged entity id.
        if (userType.equalsIgnoreCase("PARENT")) {
            jsonObject.addProperty("EntityId", AppPreferences.getUserId(this));
            entityId = AppPreferences.getUserId(this);
        } else {
            jsonObject.addProperty("EntityId", AppPreferences.getId(this));
            entityId = AppPreferences.getId(this);
        }
        AppPreferences.setLoggedEntityId(this, entityId);
        // Credentials are stored as user and password joined by a colon. With limit 2, "bob:a:b"
        // gives the password "a:b", while the unlimited split below gives the username "bob".
        jsonObject.addProperty("Pwd", AppPreferences.getLoginCredentials(this).split(":", 2)[1]);
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        jsonObject.addProperty("UserId", AppPreferences.getActualUserId(this));
        jsonObject.addProperty("Username", AppPreferences.getLoginCredentials(this).split(":")[0]);
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("Ver", packageInfo.versionCode);
        jsonObject.addProperty("StudentId", AppPreferences.getStudentId(this));
        // These headers are built by hand here, unlike logout and the trip upload, which use
        // AppUtils.getRequestHeaders.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("API-TOK", AppPreferences.getToken(this));
        headers.put("UID", AppPreferences.getId(this));
        headers.put("UTID", String.valueOf(AppPreferences.getUserTypeId(this)));
        headers.put("DID", DeviceId.getInstance(this).getDeviceId());
        headers.put("DBC", AppPreferences.getDbCon(this));
        ApiClient.getInstance(this).getBaseService()
                .getStartupData3(
                headers,
                jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply and an empty body are treated alike: the dialog is dismissed and
                // the HTTP message is shown.
                if (!response.isSuccessful()) {
                    if (null != progressDialog) {
                        progressDialog.dismissSafely(DriverDashboardActivity.this);
                    }
                    Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body() == null) {
                    if (null != progressDialog) {
                        progressDialog.dismissSafely(DriverDashboardActivity.this);
                    }
                    Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null != progressDialog) {
                    progressDialog.dismissSafely(DriverDashboardActivity.this);
                }
                // A null or "OK" Status ends the handling here, and so does any status other than
                // "Success". Only "Success" reads ID, Message, SchoolInfoObj and StartupInfo.
                if (response.body().get("Status").isJsonNull()) {
                    // do nothing
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                    // do nothing
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    int responseId = response.body().get("ID").getAsInt();
                    String responseMessage = response.body().get("Message").getAsString();

                    // With ID -2, a dialog that can't be cancelled calls logout on OK, and the
                    // return skips saving school data. With ID 0, OK ends the process, but the
                    // break still lets the school data below be saved first. With ID 1, a
                    // non-empty message is toasted. Any other ID is ignored.
                    switch (responseId) {
                        case -2:
                            new AlertDialog.Builder(DriverDashboardActivity.this)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            logout();
                                        }
                                    }).setMessage(responseMessage).setCancelable(false).create().show();
                            return;
                        case 0:
                            new AlertDialog.Builder(DriverDashboardActivity.this)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            System.exit(0);
                                        }
                                    }).setMessage(responseMessage).setCancelable(false).create().show();
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(responseMessage))
                                Toast.makeText(DriverDashboardActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            // do nothing
                            break;
                    } //end of switch

                    // A JSON-null SchoolInfoObj is replaced by an empty array, so saveSchools
                    // still runs.
                    JsonArray schoolInfoArray = !response.body().get("SchoolInfoObj").isJsonNull()
                            ? response.body().get("SchoolInfoObj").getAsJsonArray() : new JsonArray();

                    new SchoolDbWriter().saveSchools(schoolInfoArray, DriverDashboardActivity.this);

                    new SchoolDbWriter().saveBadgeCounts(response.body().getAsJsonObject("StartupInfo"), DriverDashboardActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (null != progressDialog) {
                    progressDialog.dismissSafely(DriverDashboardActivity.this);
                }
                // Covers transport failures such as timeouts or no connection, which are distinct
                // from HTTP error codes.
                Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void logout() {
        // When offline, logout returns without sending anything and leaves the session untouched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The stored kid list is a JSON array string; an empty preference keeps the empty array,
        // which selects the single-DbCon branch below.
        JsonArray kidsArray = new JsonArray();
        if (!TextUtils.isEmpty(AppPreferences.getKid(this)))
            kidsArray = new JsonParser().parse(AppPreferences.getKid(this)).getAsJsonArray();

        JsonArray schoolInfoArray = new JsonParser().parse(AppPreferences.getSchoolInfo(this)).getAsJsonArray();

        JsonArray dbConArray = new JsonArray();

        // Each kid gets one object, added once for each school entry with the same StudentId. For
        // example, kids [{StudentId:7}] and schools [{StudentId:7, DBCon:"x"}] give DbCons
        // [{DbCon:"x"}]. A kid with no matching school adds nothing.
        if (kidsArray.size() > 0) {
            for (int i = 0; i < kidsArray.size(); i++) {
                JsonObject dbConObj = new JsonObject();
                if (schoolInfoArray.size() > 0) {
                    for (int j = 0; j < schoolInfoArray.size(); j++) {
                        JsonObject schoolObj = schoolInfoArray.get(j).getAsJsonObject();

                        JsonObject kidObj = kidsArray.get(i).getAsJsonObject();
                        if (kidObj.get("StudentId").getAsInt() == schoolObj.get("StudentId").getAsInt()) {
                            dbConObj.addProperty("DbCon", schoolObj.get("DBCon").getAsString());
                            dbConArray.add(dbConObj);
                        }
                    }
                }
            }
        } else {
            // With no kids, the one connection string saved for this login is sent.
            JsonObject dbConObj = new JsonObject();
            dbConObj.addProperty("DbCon", AppPreferences.getDbCon(this));
            dbConArray.add(dbConObj);
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("DbCons", dbConArray);
        jsonObject.addProperty("FCMToken", AppPreferences.getFcm(this));
        jsonObject.addProperty("UserId", AppPreferences.getUserId(this));
        jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(this));

        // kidsArray is reassigned above, so the anonymous callback needs this effectively final
        // copy to capture it.
        JsonArray finalKidsArray = kidsArray;
        ApiClient.getInstance(this)
                .getBaseService()
                .logOut1(
                        AppUtils.getRequestHeaders(DriverDashboardActivity.this),
                        jsonObject
                ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() == null) {
                        if (null != progressDialog) {
                            progressDialog.dismissSafely(DriverDashboardActivity.this);
                        }
                        Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Here the dialog is dismissed directly when showing, rather than through
                    // dismissSafely as in the other branches.
                    if (null != progressDialog
                            && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The session is torn down only on a "Success" status; any other status only
                    // toasts "Failed" and leaves the user logged in.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(DriverDashboardActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();

                        if (finalKidsArray.size() > 0) {
                            for (int i = 0; i < finalKidsArray.size(); i++) {
                                JsonObject kidObj = finalKidsArray.get(i).getAsJsonObject();

                                if (schoolInfoArray.size() > 0) {
                                    for (int j = 0; j < schoolInfoArray.size(); j++) {
                                        JsonObject schoolObj = schoolInfoArray.get(j).getAsJsonObject();

                                        // Topics are built from the school Code and the kid's ids.
                                        // For Code "ABC", ClassId 4, SchoolId 12, PickBusId 0 and
                                        // DropBusId 3, it leaves ABC_CLASS_4, ABC_SCHOOL_12 and
                                        // ABC_DROPBUS_3; bus ids that aren't positive are skipped.
                                        if (kidObj.get("StudentId").getAsInt() == schoolObj.get("StudentId").getAsInt()) {
                                            String schoolId = String.valueOf(schoolObj.get("SchoolId").getAsInt());
                                            String schoolCode = schoolObj.get("Code").getAsString();

                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_CLASS_" + kidObj.get("ClassId").getAsInt());
                                            FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_SCHOOL_" + schoolId);

                                            if (kidObj.get("PickBusId").getAsInt() > 0) {
                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_PICKBUS_" + kidObj.get("PickBusId").getAsInt());
                                            }
                                            if (kidObj.get("DropBusId").getAsInt() > 0) {
                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schoolCode + "_DROPBUS_" + kidObj.get("DropBusId").getAsInt());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Local trip state (counts, trip flag, helper data, trip id) is cleared
                        // before the location service is stopped.
                        AppPreferences.clearCount(DriverDashboardActivity.this);

                        AppPreferences.setTripOn(DriverDashboardActivity.this, false);

                        new LocationHelper(DriverDashboardActivity.this).clear();

                        AppPreferences.clearTripId(DriverDashboardActivity.this);
                        // Stop Location's service
                        Intent lIntent = new Intent(DriverDashboardActivity.this, LocationUpdatesService.class);
                        stopService(lIntent);

                        // Leaves the "<SchoolId>_SCHOOL" topic joined in onCreate.
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(AppPreferences.getSchoolId(DriverDashboardActivity.this) + "_SCHOOL");

                        AppPreferences.logout(DriverDashboardActivity.this);
                        Intent intent = new Intent(DriverDashboardActivity.this, LoginActivity.class);
                        // CLEAR_TOP removes any activities above an existing LoginActivity in the
                        // task, and finish closes this dashboard even when none existed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(DriverDashboardActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (null != progressDialog) {
                        progressDialog.dismissSafely(DriverDashboardActivity.this);
                    }
                    Toast.makeText(DriverDashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable exception) {
                if (null != progressDialog) {
                    progressDialog.dismissSafely(DriverDashboardActivity.this);
                }
                Toast.makeText(DriverDashboardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestLocationPermission() {
        // Request code 2 is the only code onRequestPermissionsResult handles itself; other codes
        // go to the superclass.
        ActivityCompat.requestPermissions(
                this,
                PermissionUtils.LOCATION_PERMISSIONS,
                2);
    }

    /**
     * Screen numbers: 1 route (marked as called from the dashboard), 2 logs, 3 raise alarm, 4
     * profile, 5 the driver's student list. Any other number, including the default 0 of
     * pendingAction, starts nothing.
     */
    public void openScreen(int pendingAction) {
        Intent intent = null;
        Bundle bundle = null;
        switch (pendingAction) {
            case 1:
                intent = new Intent(this, RouteActivity.class);
                intent.putExtra("mountcarmel.intent.extra.CALL_FROM", "dashboard");
                break;
            case 2:
                intent = new Intent(this, LogActivity.class);
                break;
            case 3:
                intent = new Intent(this, RaiseAlarmActivity.class);

                break;
            case 4:
                intent = new Intent(this, ProfileActivity.class);
                break;
            case 5:
                bundle = new Bundle();
                // The stored id is parsed with Integer.parseInt, which throws
                // NumberFormatException if the id isn't a decimal integer.
                bundle.putInt("mountcarmel.intent.extra.CLASS_ID", Integer.parseInt(AppPreferences.getId(this)));
                intent = new Intent(this, DriverStudentListTabActivity.class);
                break;
        }
        // A bundle is created only in case 5, where intent is also set, so the null check is
        // needed only on the branch without a bundle.
        if (bundle != null) {
            intent.putExtras(bundle);
        } else {
            if (intent == null) {
                return;
            }
        }
        startActivity(intent);
    }

    @OnClick({R.id.btnRecord, R.id.btnReportIssue, R.id.btnProfile, R.id.btnLogs,
            R.id.btnNotices, R.id.btnList})
    public void onClick(View view) {
        // Only the Notices case fills this bundle.
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.btnReportIssue:
                // Report Issue, Profile and List ask for the permission straight away, while Logs
                // and Record go through requestPermissionsIfNeeded, which may show a rationale
                // first.
                if (permissionGranted) {
                    openScreen(3);
                } else {
                    pendingAction = 3;
                    requestLocationPermission();
                }
                break;
            case R.id.btnProfile:
                if (permissionGranted) {
                    openScreen(4);
                } else {
                    pendingAction = 4;
                    requestLocationPermission();
                }
                break;
            case R.id.btnLogs:
                if (permissionGranted) {
                    openScreen(2);
                } else {
                    pendingAction = 2;
                    requestPermissionsIfNeeded();
                }
                break;
            case R.id.btnRecord:
                if (permissionGranted) {
                    openScreen(1);
                } else {
                    pendingAction = 1;
                    requestPermissionsIfNeeded();
                }
                break;
            case R.id.btnNotices:
                // Notices never checks the location permission. It passes the driver's own id
                // under the student-id key, with report type PENDING.
                Intent intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                args.putInt("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getId(this)));
                args.putString("mountcarmel.intent.extra.REPORT_TYPE", "PENDING");
                args.putString("extra_activity_from", "Notice");
                intent.putExtras(args);
                startActivity(intent);
                break;
            case R.id.btnList:
                if (permissionGranted) {
                    openScreen(5);
                } else {
                    pendingAction = 5;
                    requestLocationPermission();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The toolbar is optional; without it no support action bar is set.
        toolbar = findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // syncUserSession, which runs on every resume, replaces this value with the mapped entity
        // name.
        AppPreferences.setLoggedEntity(this, "Driver");
        progressDialog = new LoadingDialog(this, "Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // This topic is "<SchoolId>_SCHOOL", the one left on logout.
        FirebaseMessaging.getInstance().subscribeToTopic(AppPreferences.getSchoolId(this) + "_SCHOOL");
        // A missing permission sets permissionGranted to false, so later clicks also wait for the
        // result.
        if (!PermissionUtils.hasPermissions(this,
                PermissionUtils.LOCATION_PERMISSIONS)) {
            requestPermissionsIfNeeded();
        }

        // The no-argument Handler constructor binds to the current thread's Looper, here the main
        // thread, so service messages are handled on the UI thread.
        locationHandler = new LocationHandler();
        // The service is started only when a trip id is stored (greater than 0) and it isn't
        // already running. This keeps a second start from replacing the Messenger of a running
        // service.
        if (AppPreferences.getTripId(this) > 0
                && !isServiceRunning(LocationUpdatesService.class)) {
            // Starting Service
            Intent intent = new Intent(this, LocationUpdatesService.class);
            intent.putExtra("msg-intent-key", new Messenger(locationHandler));
            startService(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 2 is the logout action handled in onOptionsItemSelected; its title is empty
        // because only the icon is shown.
        menu.add(Menu.NONE, 2, 2, "")
                .setIcon(getResources().getDrawable(R.drawable.logout))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public void onDestroy() {
        // Only the field is cleared; the Messenger already given to the service keeps its own
        // reference.
        locationHandler = null;
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 2:
                // Logout goes through a confirmation; only "Yes" calls logout, and "No" just
                // closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        logout();
                                    }
                                }
                        )
                        .create()
                        .show();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only request code 2, the one used by requestLocationPermission, is handled here.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Received permission result for location permission.
        // Check if the only required permission has been granted
        if (PermissionUtils.verifyPermissions(grantResults)) {
            // Location permission has been granted
            permissionGranted = true;
            // The pending screen opens once the Snackbar is shown. If the request came from
            // onCreate, pendingAction is still 0, and openScreen(0) starts nothing.
            Snackbar.make(mBtnRecord, "Permission granted.",
                    Snackbar.LENGTH_SHORT)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar snackbar) {
                            super.onShown(snackbar);
                            openScreen(pendingAction);
                        }
                    })
                    .show();
        } else {
            // After a denial every gated button asks again, since the flag stays false.
            permissionGranted = false;
            Snackbar.make(mBtnRecord, "Permission not granted. ",
                    Snackbar.LENGTH_LONG)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);

                        }
                    })
                    .show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from child screens, so the sync request is sent
        // each time.
        syncUserSession();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_driver;
    }

    public void requestPermissionsIfNeeded() {
        // Clearing the flag first means that even a pending or dismissed request leaves gated
        // clicks asking again.
        permissionGranted = false;
        if (PermissionUtils.shouldShowRationale(this,
                PermissionUtils.LOCATION_PERMISSIONS)) {
            permissionGranted = false;
            // When a rationale is due, the request waits for the user to tap OK on an indefinite
            // Snackbar; otherwise the system dialog is requested at once.
            Snackbar.make(mBtnRecord, R.string.permission_email_rationale,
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

    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        /**
         * Formats the current time in UTC, for example epoch 0 gives "01/01/1970 00:00:00";
         * java.sql.Date extends java.util.Date, so format accepts it.
         */
        private String currentTimestamp() {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
                    Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return simpleDateFormat.format(new Date(DriverDashboardActivity.utcTimeMillis()));
        }

        private String formatTimestamp(long timeMillis) {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
                    Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed long
            // is formatted the same way as a Date.
            return simpleDateFormat.format(timeMillis);
        }

        private String formatLocation(Location location) {
            String loc = "";
            // A null location gives an empty string; otherwise "lat,lng", for example
            // "12.5,77.25".
            if (location != null) {
                loc = location.getLatitude() + "," + location.getLongitude();
            }
            return loc;
        }

        /**
         * Every stored row is appended to the passed array: column 0 as the location text and
         * column 1 as epoch millis. So the order of UserLocationColumns.columns must put those
         * first.
         */
        private void uploadLocations(JsonArray locationsArray) {
            Cursor cursor = getContentResolver().query(UserLocationTable.contentUri,
                    UserLocationTable.UserLocationColumns.columns,
                    null, null, null);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("Location",
                                cursor.getString(0));
                        jsonObject.addProperty("LocTime",
                                formatTimestamp(cursor.getLong(1)));
                        locationsArray.add(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            JsonObject jsonObject = new JsonObject();
            jsonObject.add("Locations", locationsArray);
            // Trip id and connection string are read at upload time, not at the time each point
            // was recorded.
            jsonObject.addProperty("TripId", AppPreferences.getTripId(DriverDashboardActivity.this));
            jsonObject.addProperty("DbCon", AppPreferences.getDbCon(DriverDashboardActivity.this));

            ApiClient.getInstance(DriverDashboardActivity.this)
                    .getBaseService()
                    .createTripLog(
                            AppUtils.getRequestHeaders(DriverDashboardActivity.this),
                            jsonObject
                    ).enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString()
                                .equalsIgnoreCase("Success")) {
                            // On a "Success" status every row in the table is deleted, since the
                            // empty selection matches all. On any other result the rows stay and
                            // are sent again with the next upload.
                            getContentResolver().delete(UserLocationTable.contentUri,
                                    "", new String[0]);
                        } else {
                            Toast.makeText(
                                    DriverDashboardActivity.this,
                                    response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(
                                DriverDashboardActivity.this,
                                response.message(),
                                Toast.LENGTH_SHORT).show();
                    }
                    // The dismissal runs on every response, whether or not the upload succeeded.
                    if (null != progressDialog) {
                        progressDialog.dismissSafely(DriverDashboardActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable exception) {
                    Toast.makeText(DriverDashboardActivity.this,
                            getString(R.string.not_responding), Toast.LENGTH_SHORT)
                            .show();
                    if (null != progressDialog) {
                        progressDialog.dismissSafely(DriverDashboardActivity.this);
                    }
                }
            });
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 9999 is handled, and msg.obj must then be a Location; other codes
            // are ignored.
            switch (msg.what) {
                case 9999:
                    Location loc = (Location) msg.obj;
                    ArrayList<KeyValue> locationList = new ArrayList<>();
                    locationList.add(new KeyValue(formatLocation(loc), currentTimestamp()));
                    JsonArray locationsArray = new JsonArray();
                    // The list always has one item, and the break ends the loop after it.
                    for (KeyValue item : locationList) {
                        if (AppPreferences.getTripId(DriverDashboardActivity.this) > 0) {
                            // The stored Date is fresh epoch millis from utcTimeMillis; the
                            // formatted timestamp kept in the KeyValue is not stored.
                            ContentValues values = new ContentValues();
                            // Location
                            values.put("Location",
                                    item.getKey());
                            // Date
                            values.put("Date",
                                    utcTimeMillis());
                            // Is Uploaded
                            values.put("is_update", true);
                            // The row is saved before any upload, so a point recorded offline
                            // stays in the table until a later successful upload.
                            getContentResolver().insert(UserLocationTable.contentUri,
                                    values);
                            // Uploads the whole table, not just this point, each time a fix
                            // arrives while the network is up.
                            if (NetworkUtils.isNetworkAvailable(DriverDashboardActivity.this)) {
                                uploadLocations(locationsArray);
                            }
                        } else {
                            // With no stored trip id, the service is stopped and the location is
                            // dropped.
                            Intent intent = new Intent(DriverDashboardActivity.this, LocationUpdatesService.class);
                            stopService(intent);
                        }
                        break;
                    }
            }
        }
    }
}
