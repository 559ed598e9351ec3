/*
 * Turns incoming Firebase data messages into a notification that opens LoginActivity, and reports
 * refreshed tokens to the backend. onMessageReceived pulls fixed keys from the data map and hands
 * them to showNotification, which attaches them as extras only for six message types. A counter in
 * AppPreferences supplies both the notification id and the PendingIntent request code, and is
 * advanced after each post. sendRegistrationToServer builds a JSON body from stored login values,
 * posts it without acting on the result, and then stores the token as the last one seen.
 */
package com.cymetec.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.LoginActivity;
import com.cymetec.R;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Only the fact of the refresh is logged, not the token value.
        Log.d("MyFirebaseMsgService", "Refreshed token");
        // The token may go nowhere if the user is not logged in; see the early return there.
        sendRegistrationToServer(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Keys missing from the payload come back as null.
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            String heading = data.get("heading");
            String id = data.get("id");
            String type = data.get("type");
            String classId = data.get("ClassId");
            // The SchoolId value travels as sectionId and ends up under KEY_SCHOOL_ID.
            String sectionId = data.get("SchoolId");
            String studentId = data.get("StudentId");
            // showNotification calls equalsIgnoreCase on the type, so a null type would throw; the
            // other values may stay null, because putExtra accepts null.
            if (type == null) {
                type = "";
            }

            showNotification(heading, type, id, classId, sectionId, studentId);
        } else
            showNotification("", "", "", "", "", "");

    }

    private void showNotification(String headings, String types, String ids, String classIds, String sectionIds, String studentIds) {
        // Every notification targets LoginActivity, whatever its type.
        Intent intent = new Intent(this, LoginActivity.class);
        // The match ignores case. A type of "notice" gets all six extras, while a type such as
        // "Other" gets only KEY_TYPE from the line after this block.
        if (types.equalsIgnoreCase("Notice") || types.equalsIgnoreCase("Work") || types.equalsIgnoreCase("ParentNoteComment")
                || types.equalsIgnoreCase("WCardApproval") || types.equalsIgnoreCase("OutPass") ||
                types.equalsIgnoreCase("WCardParent")) {
            intent.putExtra("mountcarmel.intent.extra.CLASS_NAME", headings);
            intent.putExtra(AppUtils.KEY_TYPE, types);
            intent.putExtra(AppUtils.KEY_CLASS_ID, classIds);
            intent.putExtra(AppUtils.KEY_SCHOOL_ID, sectionIds);
            intent.putExtra(AppUtils.KEY_STUDENT_ID, studentIds);
            intent.putExtra(AppUtils.KEY_ID, ids);
        }
        // The type is set for every message; for the listed types this writes the same value
        // again.
        intent.putExtra(AppUtils.KEY_TYPE, types);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(
                getApplicationContext());
        stackBuilder.addNextIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code equals the notification id, so each notification gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras if a code repeats.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        AppPreferences.getNotifyId(getApplicationContext()), //used as a unique ID
                        PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "radicalseeds")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(headings)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(headings))
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        try {
            // All earlier notifications from the app are removed first, so only the newest stays
            // visible even though ids differ. A failure here is printed and posting continues.
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Channels exist only from API 26. Creating the same id again keeps the existing channel,
        // so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("radicalseeds",
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(AppPreferences.getNotifyId(getApplicationContext()) //give unique id to notification
                , notificationBuilder.build());
        // Example: with a counter of 5, the request code and notification id are 5, and 6 is
        // stored. At Integer.MAX_VALUE the int addition wraps to a negative value.
        AppPreferences.setNotifyId(getApplicationContext(), AppPreferences.getNotifyId(getApplicationContext()) + 1);
    }


    private void sendRegistrationToServer(String token) {

        // Nothing is sent before login, or before a school is stored (a super admin chooses one
        // after login), because the request needs the stored ids, connection and service URL.
        if (!AppPreferences.isLogin(getApplicationContext()) || TextUtils.isEmpty(AppPreferences.getService(getApplicationContext())))
            return;
        // An empty token skips the request but is still stored at the end.
        if (!TextUtils.isEmpty(token)) {
            JsonArray dbConJsonArray = new JsonArray();
            if (!TextUtils.isEmpty(AppPreferences.getKid(getApplicationContext())))
                dbConJsonArray = AppUtils.parseJsonArray(AppPreferences.getKid(getApplicationContext()));
            JsonArray jsonObjectArray = new JsonArray();
            // Example: [{"dbcon":"a"},{"dbcon":"b"}] becomes DbCons [{"DbCon":"a"},{"DbCon":"b"}].
            // An empty or absent list falls back to a single entry from the stored connection.
            if (dbConJsonArray.size() > 0) {
                for (int i = 0; i < dbConJsonArray.size(); i++) {
                    JsonObject dbJsonObject = new JsonObject();
                    dbJsonObject.addProperty("DbCon", dbConJsonArray.get(i).getAsJsonObject().get("dbcon").getAsString());
                    jsonObjectArray.add(dbJsonObject);
                }
            } else {
                JsonObject dbJsonObject = new JsonObject();
                dbJsonObject.addProperty("DbCon", AppPreferences.getDbConnection(this));
                jsonObjectArray.add(dbJsonObject);
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("DbCons", jsonObjectArray);
            // This is sent as a string, while UserTypeId is sent as a number.
            jsonObject.addProperty("DeviceTypeId", "1");
            // user type 2 is sent with its user id, every other type with its own id
            jsonObject.addProperty("Id", AppPreferences.getUserTypeId(getApplicationContext()) != 2 ? AppPreferences.getId(getApplicationContext()) : AppPreferences.getUserId(getApplicationContext()));
            jsonObject.addProperty("NewFCMToken", token);
            // The previous token is read here, before setFcm below overwrites it.
            jsonObject.addProperty("OldFCMToken", AppPreferences.getFcm(getApplicationContext()));
            jsonObject.addProperty("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));

            // The call runs asynchronously with empty callbacks, so server errors and network
            // failures are ignored, and the token is saved whatever the outcome.
            ApiClient.getInstance(this).getBaseService().updateFCMToken(AppUtils.getRequestHeaders(getApplicationContext()), jsonObject).enqueue(new Callback<JsonObject>() {


                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable th) {

                }
            });
        }
        // Past the early return, the token is saved even when it is empty, so OldFCMToken on the
        // next refresh reports the last token seen.
        AppPreferences.setFcm(getApplicationContext(), token);
    }
}
