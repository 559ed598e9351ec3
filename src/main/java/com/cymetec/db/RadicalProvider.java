/*
 * Exposes five tables of the Radicalseed database through a content provider, where the first path
 * segment of a content URI under the authority com.cymetec.db names the table. Insert, update and
 * delete are synchronized on the provider. Each opens the writable database lazily through
 * ensureWritableDatabase, runs one statement in a transaction and notifies observers through the
 * content resolver. Query reads through a readable database and attaches the request URI to the
 * returned cursor. onCreate must run before any of these, because it builds the helper that every
 * other method opens the database through.
 */
package com.cymetec.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.cymetec.R;

import java.util.List;

public class RadicalProvider extends ContentProvider {

    /**
     * Static, so it is shared by all instances; it is set in onCreate and used as the log tag when
     * a query fails.
     */
    private static String appName;
    /**
     * Each registered path has exactly one segment, so a URI with a second segment such as a row
     * id gets NO_MATCH and is rejected as unsupported.
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private RadicalSeedDbHelper dbHelper = null;
    /**
     * Cached after the first successful writable open and reused by every later write.
     */
    private SQLiteDatabase database = null;

    public RadicalProvider() {
        // The codes only decide match or no match, because all five are handled the same way in
        // every method.
        this.uriMatcher.addURI("com.cymetec.db", "TblSchool", 1);
        this.uriMatcher.addURI("com.cymetec.db", "TblBadgecount", 2);
        this.uriMatcher.addURI("com.cymetec.db", "TblHoliday", 4);
        this.uriMatcher.addURI("com.cymetec.db", "TblAttandance", 3);
        this.uriMatcher.addURI("com.cymetec.db", "TblUserLocation", 5);
    }

    /**
     * Returns true only when a writable database is open and not read-only; the first call opens
     * it through dbHelper, so onCreate must already have run.
     */
    public boolean ensureWritableDatabase() {
        Boolean result = false;

        if (this.database == null) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        if (this.database.isReadOnly()) {
            result = false;
        } else {
            result = (this.database != null);
        }
        return result;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns -1 rather than a row count, so a caller can tell an unavailable database apart
        // from zero deleted rows.
        if (ensureWritableDatabase() == false) {
            return -1;
        }

        this.database.beginTransaction();

        int result = 0;
        try {
            List<String> pathSegments = uri.getPathSegments();
            String tableName = pathSegments.get(0);

            // The switch only validates the URI: for an unknown table the exception is caught
            // below, the transaction ends without being marked successful, result stays 0 and the
            // change notification is still sent.
            switch (this.uriMatcher.match(uri)) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }

            result = this.database.delete(tableName, selection, selectionArgs);

            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues contentValues) {
        if (ensureWritableDatabase() == false) {
            return null;
        }

        // Null values are replaced with an empty set, so insert always receives a non-null object.
        if (contentValues == null) {
            contentValues = new ContentValues();
        }

        this.database.beginTransaction();
        long rowId = 0;
        Uri rowUri = null;

        try {
            List<String> pathSegments = uri.getPathSegments();
            String tableName = pathSegments.get(0);

            switch (this.uriMatcher.match(uri)) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:

                    break;
                case 4:
                    break;
                case 5:
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
            rowId = this.database.insert(tableName, null, contentValues);
            rowUri = Uri.withAppendedPath(uri, Long.toString(rowId));

            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }

        // SQLiteDatabase.insert returns -1 when no row was added, which reaches the SQLException
        // below; any other id is announced and returned.
        if (rowId > -1) {
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        appName = context.getString(R.string.app_name);
        this.dbHelper = new RadicalSeedDbHelper(context);
        // Building the helper does not open the database; the file is opened on the first query or
        // write.
        return (this.dbHelper == null) ? false : true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] tableColumns, String rowSelection, String[] rowSelectionArguments, String sortOrder) {
        Cursor cursor = null;
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        List<String> tableSegments = uri.getPathSegments();
        // The first path segment names the table, as in the write methods.
        String table = tableSegments.get(0);

        // All five tables share one read path.
        switch (uriMatcher.match(uri)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                //Set the table we're querying.
                queryBuilder.setTables(table);

                SQLiteDatabase readableDatabase = null;
                if (this.dbHelper != null) {
                    readableDatabase = this.dbHelper.getReadableDatabase();
                }

                try {
                    // No grouping or having is applied; a failed query is logged and a null cursor
                    // is returned.
                    cursor = queryBuilder.query(readableDatabase, tableColumns, rowSelection, rowSelectionArguments, null, null, sortOrder);
                } catch (SQLiteException e) {
                    Log.e(appName, "Query failed, returning null cursor.", e);
                }

                if (cursor != null) {
                    // The cursor watches the same URI that update and delete notify, so its
                    // observers hear of changes made through this provider.
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return cursor;

    }

    @Override
    public synchronized int update(Uri uri, ContentValues contentValues, String whereClause, String[] whereArgs) {
        // Returns -1 when no writable database is available, as delete does.
        if (ensureWritableDatabase() == false) {
            return -1;
        }

        this.database.beginTransaction();

        int result = 0;
        try {
            List<String> pathSegments = uri.getPathSegments();
            String tableName = pathSegments.get(0);

            // Only validates the URI; an unsupported one throws and is caught below, so result
            // stays 0 and nothing is committed.
            switch (this.uriMatcher.match(uri)) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported URI: " + uri);
            }

            result = this.database.update(tableName, contentValues, whereClause, whereArgs);

            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.database.endTransaction();
        }

        // Sent even when no rows changed or the update failed.
        getContext().getContentResolver().notifyChange(uri, null);

        return result;
    }

}
