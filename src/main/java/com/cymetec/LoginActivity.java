/*
 * Signs the user in and stores the reply's user, school and kid data in AppPreferences. It then
 * picks the first screen from the user type, super-admin flag and chosen student. login sends the
 * form to the master service; on success saveLogin writes the preferences and openStart opens the
 * screen, which an earlier stored login reaches directly from onCreate. When the launch intent
 * carries a notification type, notificationTarget's screen is opened on top of the start screen.
 */
package com.cymetec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.cymetec.api.MasterServiceClient;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.Fragment.PreviousWarningCardFragment;
import com.cymetec.ui.AdminNoteDetailActivity;
import com.cymetec.ui.DashboardActivityUna;
import com.cymetec.ui.DriverDashboardActivity;
import com.cymetec.ui.ForgotPasswordActivity;
import com.cymetec.ui.FragmentHolderActivity;
import com.cymetec.ui.KidsActivity;
import com.cymetec.ui.OutpassActivity;
import com.cymetec.ui.ParentHomeworkNoticeActivity;
import com.cymetec.ui.SchoolActivity;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DeviceId;
import com.cymetec.utils.LoadingDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import base.ui.activity.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: signs the user in through the master service, stores what the rest of the app reads,
 * and opens the screen for the user type. A signed-in user skips the form; a launch from a push
 * notification goes on to the screen the notification is about.
 */
public class LoginActivity extends BaseActivity {

    // "mountcarmel.intent.extra.USER_TYPE" for each user type id
    private static final String[] USER_TYPES = {"", "admin", "parent", "teacher", "", "student",
            "transportIncharge", "Events", "Accounts", "Academic", "Administrative"};

    private EditText edtUserName;
    private EditText edtPassword;
    private LoadingDialog loadingDialog;

    /**
     * Gives the layout through BaseActivity's getLayoutId, which onCreate passes to
     * setContentView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored login skips the form; openStart finishes this activity, and the return skips
        // binding the form views.
        if (AppPreferences.isLogin(this)) {
            openStart();
            return;
        }
        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        findViewById(R.id.btnLogin).setOnClickListener(v -> login());
        findViewById(R.id.txtForgotPassword).setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
        loadingDialog = new LoadingDialog(this, "Please wait...");
    }

    private void login() {
        final String userName = edtUserName.getText().toString().trim();
        final String password = edtPassword.getText().toString().trim();
        // Both fields are trimmed first; if either ends up empty, a toast is shown and no request
        // is sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.enter_user_name_password, Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("Username", userName);
        body.addProperty("Password", password);
        body.addProperty("DeviceId", DeviceId.getInstance(this).getDeviceId());
        body.addProperty("DeviceTypeId", "1");
        body.addProperty("FCMToken", FirebaseInstanceId.getInstance().getToken());
        loadingDialog.show();
        MasterServiceClient.getInstance().getService().login(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed before any branch, whether the reply succeeded or not.
                loadingDialog.dismissDialog(LoginActivity.this);
                JsonObject reply = response.body();
                if (!response.isSuccessful() || reply == null) {
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(LoginActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the trimmed values as "user:password".
                    saveLogin(reply, userName + ":" + password);
                    openStart();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(LoginActivity.this);
                Toast.makeText(LoginActivity.this, R.string.not_responding, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveLogin(JsonObject reply, String credentials) {
        // These four members must be in the reply; a missing one makes get return null and the
        // call on it throws.
        int userTypeId = reply.get("UserTypeId").getAsInt();
        boolean superAdmin = reply.get("IsSuperAdmin").getAsBoolean();
        JsonArray schools = reply.getAsJsonArray("SchoolInfoObj");
        JsonArray kids = reply.getAsJsonArray("Kids");
        AppPreferences.setLoginCredentials(this, credentials);
        AppPreferences.setToken(this, reply.get("Token").getAsString());
        AppPreferences.setId(this, reply.get("Id").getAsString());
        AppPreferences.setUserId(this, reply.get("UserId").getAsString());
        AppPreferences.setUserTypeId(this, userTypeId);
        // CanApproveWork is optional and is false when absent.
        AppPreferences.setCanApproveWork(this, reply.has("CanApproveWork") && reply.get("CanApproveWork").getAsBoolean());
        AppPreferences.setSuperAdmin(this, superAdmin);
        // A super admin gets 0, which openStart reads as "choose a school first".
        AppPreferences.setDashboardUserTypeId(this, superAdmin ? 0 : userTypeId);
        AppPreferences.setSchoolInfo(this, schools.toString());
        AppPreferences.setKid(this, kids.toString());
        // Only non-super-admins have all their schools written to the school database here.
        if (!superAdmin) {
            new SchoolDbWriter().saveSchools(schools, this);
        }
        // With exactly one kid, that kid is chosen now. With more, no student id is stored, so
        // openStart sends parents and students to KidsActivity.
        if (kids.size() == 1) {
            chooseKid(this, kids.get(0).getAsJsonObject());
        }
        // The login flag is set only after all the writes above have run.
        AppPreferences.setLogin(this, true);
    }

    /** Makes the kid the selected student, with the kid's school as the current one. */
    public static void chooseKid(Context context, JsonObject kid) {
        // The kid object must have these four members and SchoolCode.
        AppPreferences.setStudentId(context, kid.get("StudentId").getAsString());
        AppPreferences.setClassId(context, kid.get("ClassId").getAsString());
        AppPreferences.setPickBusId(context, kid.get("PickBusId").getAsString());
        AppPreferences.setDropBusId(context, kid.get("DropBusId").getAsString());
        // Of the stored schools, each one whose Code matches the kid's SchoolCode (case ignored)
        // and whose StudentId matches is written alone; if none match, nothing is written.
        for (JsonElement school : AppUtils.parseJsonArray(AppPreferences.getSchoolInfo(context))) {
            JsonObject object = school.getAsJsonObject();
            if (object.get("Code").getAsString().equalsIgnoreCase(kid.get("SchoolCode").getAsString())
                    && object.get("StudentId").getAsString().equals(kid.get("StudentId").getAsString())) {
                JsonArray array = new JsonArray();
                array.add(object);
                new SchoolDbWriter().saveSchools(array, context);
            }
        }
    }

    /** The dashboard for the stored user type and student, as the first screen of the task. */
    public static Intent dashboard(Context context) {
        Intent intent = new Intent(context, DashboardActivityUna.class);
        // The user type id indexes USER_TYPES, so 2 gives "parent", 0 and 4 give "", and ids above
        // 10 throw.
        intent.putExtra("mountcarmel.intent.extra.USER_TYPE", USER_TYPES[AppPreferences.getUserTypeId(context)]);
        // The student id is stored as a string and passed as an int, only when one is set.
        if (!TextUtils.isEmpty(AppPreferences.getStudentId(context))) {
            intent.putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(AppPreferences.getStudentId(context)));
        }
        intent.putExtra("mountcarmel.intent.extra.back", true);
        intent.putExtra("mountcarmel.intent.extra.CAN_APPROVE_WORK", AppPreferences.canApproveWork(context));
        return intent;
    }

    private void openStart() {
        int userTypeId = AppPreferences.getUserTypeId(this);
        Intent start;
        // Type 4 opens the driver dashboard before any other check.
        if (userTypeId == 4) {
            start = new Intent(this, DriverDashboardActivity.class);
        } else if (AppPreferences.isSuperAdmin(this) && AppPreferences.getDashboardUserTypeId(this) == 0) {
            start = new Intent(this, SchoolActivity.class);
        } else if ((userTypeId == 2 || userTypeId == 5) && TextUtils.isEmpty(AppPreferences.getStudentId(this))) {
            start = new Intent(this, KidsActivity.class);
        } else {
            start = dashboard(this);
        }
        Intent target = notificationTarget();
        if (target == null) {
            startActivity(start);
        } else {
            // Started together, the notification screen sits on top, so Back from it lands on the
            // start screen.
            startActivities(new Intent[]{start, target});
        }
        // Finishing removes the login screen from the back stack.
        finish();
    }

    /** The screen a push notification's launch is about (MyFirebaseMessagingService's extras). */
    private Intent notificationTarget() {
        // No type extra, or an unknown one, leads to null and only the start screen opens.
        String type = getIntent().getStringExtra(AppUtils.KEY_TYPE);
        Intent target;
        if ("Notice".equalsIgnoreCase(type) || "Work".equalsIgnoreCase(type)) {
            boolean notice = "Notice".equalsIgnoreCase(type);
            // Copies every extra of the launch intent onto the target.
            target = new Intent(this, ParentHomeworkNoticeActivity.class).putExtras(getIntent());
            // The notification's student id extra must be digits for parseInt.
            target.putExtra("mountcarmel.intent.extra.STUDENT_ID", Integer.parseInt(getIntent().getStringExtra(AppUtils.KEY_STUDENT_ID)));
            // "Notice" gives PENDING with "Notice"; "Work" gives DUE with "Homework".
            target.putExtra("mountcarmel.intent.extra.REPORT_TYPE", notice ? "PENDING" : "DUE");
            target.putExtra("extra_activity_from", notice ? "Notice" : "Homework");
        } else if ("ParentNoteComment".equalsIgnoreCase(type)) {
            target = new Intent(this, AdminNoteDetailActivity.class).putExtras(getIntent());
            target.putExtra("extra_activity_from", "Notification");
        } else if ("WCardApproval".equalsIgnoreCase(type) || "WCardParent".equalsIgnoreCase(type)) {
            target = new Intent(this, FragmentHolderActivity.class).putExtras(getIntent());
            target.putExtra("mountcarmel.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
            target.putExtra("mountcarmel.intent.extra.CALL_FROM", "Student");
        } else if ("OutPass".equalsIgnoreCase(type)) {
            target = new Intent(this, OutpassActivity.class).putExtras(getIntent());
        } else {
            return null;
        }
        return target;
    }
}
