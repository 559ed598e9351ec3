/*
 * Opens the geofences.db SQLite database at schema version 1 and creates its table through
 * GeofenceTable the first time the file is made. Upgrades step through the versions one at a time
 * inside a single transaction, but no step changes the schema yet.
 */
package com.cymetec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GeofenceDbHelper extends SQLiteOpenHelper {

    private final String alterTableFormat = "ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;";
    private final String tag = GeofenceDbHelper.class.getSimpleName();

    public GeofenceDbHelper(Context context) {
        super(context, "geofences.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        GeofenceTable table = new GeofenceTable();
        table.createTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An equal or older target version returns here, before any transaction is opened.
        if (oldVersion >= newVersion) {
            Log.i(tag, "DB is current version.");
            return;
        }

        database.beginTransaction();
        try {
            Log.i(tag, "Starting DB update.");

            // Each pass moves oldVersion up by one, so an upgrade from 1 to 3 runs two passes, and
            // both fall to the default case.
            while (oldVersion < newVersion) {
                switch (oldVersion) {
                    default:
                        break;
                }
                oldVersion++;
                Log.i(tag, "No DB updates");
            }

            database.setTransactionSuccessful();
            Log.i(tag, "DB update succesful.");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }
}
