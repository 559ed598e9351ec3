/*
 * Static helpers shared across the app: intent-extra keys, leave status and filter codes, the
 * header map each API call sends, resource and tint lookups, small text and date helpers, and
 * reads of the current school's row. The headers come from AppPreferences plus the
 * per-installation UUID that DeviceId keeps. The school helpers all go through schoolColumn, which
 * looks up the TblSchool row whose DbCon matches the stored one. getSessionRange parses that row's
 * session text, and both isWithinSession and loadSessionRange build on it. The class holds no
 * mutable state.
 */
package com.cymetec.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cymetec.db.SchoolTable;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {

    /**
     * Every extra key shares the "mountcarmel.intent.extra." prefix; the screen that writes an
     * extra and the one that reads it must use the same constant.
     */
    public static final String EXTRA_ADDRESS = "mountcarmel.intent.extra.ADDRESS";
    public static final String EXTRA_ADDRESS_ARRAY = "mountcarmel.intent.extra.ADDRESS_ARRAY";
    public static final String EXTRA_ARRAY = "mountcarmel.intent.extra.ARRAY";
    public static final String EXTRA_CONTACT = "mountcarmel.intent.extra.CONTACT";
    public static final String EXTRA_EMAIL = "mountcarmel.intent.extra.EMAIL";
    public static final String EXTRA_FILE_PATH = "mountcarmel.intent.extra.FILE_PATH";
    public static final String EXTRA_IMAGE_URL = "mountcarmel.intent.extra.IMAGE_URL";
    public static final String EXTRA_IS_OK = "mountcarmel.intent.extra.IS_OK";
    public static final String EXTRA_OPTIONAL = "mountcarmel.intent.extra.OPTIONAL";
    public static final String EXTRA_POSITION = "mountcarmel.intent.extra.POSITION";
    public static final String EXTRA_REMARKS = "mountcarmel.intent.extra.REMARKS";
    public static final String EXTRA_RESULT_DATA = "mountcarmel.intent.extra.RESULT_DATA";
    public static final String EXTRA_TITLE = "mountcarmel.intent.extra.TITLE";
    public static final String EXTRA_URL = "mountcarmel.intent.extra.URL";

    // Push-notification launch extras; the id keys are the extras the opened screens read.
    public static final String KEY_TYPE = "mountcarmel.intent.extra.NOTIFICATION_TYPE";
    public static final String KEY_ID = "mountcarmel.intent.extra.ID";
    public static final String KEY_CLASS_ID = "mountcarmel.intent.extra.CLASS_ID";
    public static final String KEY_STUDENT_ID = "mountcarmel.intent.extra.STUDENT_ID";
    public static final String KEY_SCHOOL_ID = "mountcarmel.intent.extra.SCHOOL_ID";
    /** CALL_FROM value of a screen opened from the notification list. */
    public static final String KEY_CALL_NOTIFICATION_LIST = "NotificationList";

    /** Leave status labels and ids (0 pending, 1 approved, 2 rejected, 3 on hold). */
    public static final String STATUS_PENDING = "Pending";
    public static final String STATUS_APPROVED = "Approved";
    public static final String STATUS_REJECTED = "Rejected";
    public static final String STATUS_ON_HOLD = "On Hold";
    public static final int STATUS_ID_APPROVED = 1;
    public static final int STATUS_ID_REJECTED = 2;

    /** Filter codes: all, pending, processed. */
    public static final int FILTER_ALL = -1;
    public static final int FILTER_PENDING = 0;
    public static final int FILTER_PROCESSED = 1;

    /** Drops "&" from typed or pasted text. */
    public static final InputFilter AMPERSAND_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range start..end is checked, so text already in the field (dest)
            // is never rescanned.
            String text = source.subSequence(start, end).toString();
            // Under the InputFilter contract, null keeps the input as typed, and a returned string
            // replaces it; pasting "A&B" inserts "AB". The replacement is a plain String, so any
            // spans in the pasted text are dropped.
            return text.contains("&") ? text.replace("&", "") : null;
        }
    };

    /** The headers every SchoolApi call sends. */
    public static Map<String, String> getRequestHeaders(Context context) {
        // Each call builds a new map from the current preferences, so a caller may add entries,
        // and a token changed after sign-in shows up on the next call.
        Map<String, String> headers = new HashMap<>();
        headers.put("API-TOK", AppPreferences.getToken(context));
        headers.put("UID", AppPreferences.getId(context));
        headers.put("UTID", String.valueOf(AppPreferences.getUserTypeId(context)));
        // DID is the random UUID that DeviceId creates on first use and keeps in its own
        // preferences, so it stays the same across runs.
        headers.put("DID", DeviceId.getInstance(context).getDeviceId());
        headers.put("DBC", AppPreferences.getDbCon(context));
        return headers;
    }

    /**
     * These three aliases return exactly what getRequestHeaders returns, so a header added there
     * reaches every caller.
     */
    public static Map<String, String> getAuthToken(Context context) { return getRequestHeaders(context); }
    public static Map<String, String> getAuthHeader(Context context) { return getRequestHeaders(context); }
    public static Map<String, String> getToken(Context context) { return getRequestHeaders(context); }

    /**
     * Gson throws JsonSyntaxException on malformed text, and getAsJsonArray throws
     * IllegalStateException when the top-level value is not an array.
     */
    public static JsonArray parseJsonArray(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }

    public static int getColorCompat(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Alias of getColorCompat; colorRes is a colour resource id, not a colour value.
     */
    public static int getColor(Context context, int colorRes) { return getColorCompat(context, colorRes); }

    public static Drawable getDrawableCompat(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Both aliases delegate to getDrawableCompat.
     */
    public static Drawable getDrawable(Context context, int drawableRes) { return getDrawableCompat(context, drawableRes); }
    public static Drawable getIcon(Context context, int drawableRes) { return getDrawableCompat(context, drawableRes); }

    /** colorRes -2 keeps the drawable's own colours; mutate keeps the tint off other users of the drawable. */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes, boolean mutate) {
        Drawable drawable = getDrawableCompat(context, drawableRes);
        if (mutate) {
            drawable = drawable.mutate();
        }
        if (colorRes != -2) {
            // The colour goes through getColorCompat, so colorRes must be a resource id; passing
            // an already-resolved colour int here would be read as an id.
            DrawableCompat.setTint(drawable, getColorCompat(context, colorRes));
        }
        return drawable;
    }

    /** Puts the drawable at the left of the text. */
    public static void setTextViewIcon(TextView view, int drawableRes, Context context) {
        // The drawable is sized to its intrinsic bounds, and passing null for the other three
        // sides clears any drawables already set there.
        view.setCompoundDrawablesWithIntrinsicBounds(getDrawableCompat(context, drawableRes), null, null, null);
    }

    /**
     * EditText extends TextView, so the TextView version applies unchanged.
     */
    public static void setEditTextIcon(EditText view, int drawableRes, Context context) { setTextViewIcon(view, drawableRes, context); }

    public static int getScreenWidth(Context context) {
        // Both sizes are in pixels, taken from the resources' current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The caller holds the CALL_PHONE permission. */
    @SuppressLint("MissingPermission")
    public static void callNumber(Context context, String number) {
        // ACTION_CALL places the call directly, with no dialer step in between, and the number is
        // appended to "tel:" as given.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public static void showAlert(Context context, String message) {
        // A null listener on OK simply dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Upper-cases the first letter of each word. */
    public static String capitalize(String text) {
        // Only a character at the start or right after a space is changed, and the rest are left
        // alone: "hello world" becomes "Hello World", "mR x" becomes "MR X", and a word after a
        // tab or newline stays lower-case. An empty string comes back empty.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i == 0 || chars[i - 1] == ' ') {
                chars[i] = Character.toUpperCase(chars[i]);
            }
        }
        return new String(chars);
    }

    /**
     * Alias of capitalize.
     */
    public static String formatTitle(String text) { return capitalize(text); }

    /** The video id of a YouTube link (watch?v=, youtu.be/, embed/); a bare id comes back as is. */
    public static String extractYoutubeId(String url) {
        // find() takes the first match anywhere, and the captured id stops at the first "&", "?",
        // "#" or "/": "v=abc&t=5" gives "abc", and "embed/xyz?rel=0" gives "xyz". With no match,
        // the input is returned as it is.
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/)([^&?#/]+)").matcher(url);
        return matcher.find() ? matcher.group(1) : url;
    }

    /** Null when the text does not match the pattern. */
    public static Date parseDate(String text, String pattern) {
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe,
            // and Locale.ENGLISH keeps month names parsing the same on any device language. The
            // formatter is lenient, so an out-of-range day rolls into the next month rather than
            // failing, and text after a matched prefix is ignored.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Alias of parseDate.
     */
    public static Date toDate(String text, String pattern) { return parseDate(text, pattern); }

    /** The school logo's path under the host URL. */
    public static String getSchoolLogo(Context context) {
        // When no school row matches, schoolColumn returns null, and the concatenation then writes
        // "null" as the file name.
        return "Pics/" + AppPreferences.getSchoolId(context) + "/" + schoolColumn(context, "logo");
    }

    /** Whether the date falls inside the school session; true when no session is stored. */
    public static boolean isWithinSession(Date date, Context context) {
        Date[] session = getSessionRange(context);
        // Both bounds are inclusive. The end date parses to midnight at the start of its day, so a
        // Date later on that last day counts as after the session and gives false.
        return session == null || (!date.before(session[0]) && !date.after(session[1]));
    }

    /** Limits a shown date picker to the school session. */
    public static void loadSessionRange(Context context, DatePickerDialog dialog) {
        // With no session stored, or one that fails to parse, the picker is left without limits.
        Date[] session = getSessionRange(context);
        if (session != null) {
            Calendar min = Calendar.getInstance();
            min.setTime(session[0]);
            Calendar max = Calendar.getInstance();
            max.setTime(session[1]);
            dialog.setMinDate(min);
            dialog.setMaxDate(max);
        }
    }

    /** Start and end of the session "dd/MM/yyyy-dd/MM/yyyy" (TblSchool.CurrentSession), or null. */
    private static Date[] getSessionRange(Context context) {
        String session = schoolColumn(context, "CurrentSession");
        if (TextUtils.isEmpty(session)) {
            return null;
        }
        // Parsing is English-locale and lenient, the same as parseDate.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        // Splitting "dd/MM/yyyy-dd/MM/yyyy" on "-" gives the two dates, and trim allows spaces
        // around the dash.
        String[] dates = session.split("-");
        try {
            return new Date[]{format.parse(dates[0].trim()), format.parse(dates[1].trim())};
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A column of the current school's row (matched on DbCon) in TblSchool. */
    private static String schoolColumn(Context context, String column) {
        // The projection holds only the requested column, so it is read at index 0, and DbCon is
        // bound as a selection argument rather than pasted into the query.
        Cursor cursor = context.getContentResolver().query(SchoolTable.contentUri, new String[]{column},
                SchoolTable.ColmnSchoolTable.DB_CON + " =? ", new String[]{AppPreferences.getDbCon(context)}, null);
        // If several rows share the DbCon, the last one wins; if none match, the value is null.
        String value = cursor.moveToLast() ? cursor.getString(0) : null;
        // The cursor is closed before returning, whether or not a row was found.
        cursor.close();
        return value;
    }
}
