/*
 * Opens the Radicalseed.db SQLite database at schema version 1, which RadicalProvider reads and
 * writes. The first time the file is made, it creates the school, badge count, attendance, holiday
 * and user location tables in one transaction. Upgrades walk the versions one step at a time
 * inside a transaction, with no step defined yet.
 */
package com.cymetec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cymetec.R;

public class RadicalSeedDbHelper extends SQLiteOpenHelper {

    private final String alterTableFormat = "ALTER TABLE %1$s ADD COLUMN %2$s %3$s %4$s;";
    private final String updateTableFormat = "UPDATE TABLE %1$s ADD COLUMN %2$s %3$s %4$s;";
    /**
     * Read from resources at construction and used as the log tag for upgrade messages.
     */
    private String appName;

    public RadicalSeedDbHelper(Context context) {
        super(context, "Radicalseed.db", null, 1);
        appName = context.getString(R.string.app_name);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // All five tables are created in one transaction; a failure in any of them is printed, not
        // thrown, and the transaction ends without being marked successful, so the creations are
        // not committed.
        database.beginTransaction();
        try {

            SchoolTable schoolTable = new SchoolTable();
            schoolTable.createTable(database);

            BadgeCountTable badge = new BadgeCountTable();
            badge.createTable(database);

            AttendanceTable attendance = new AttendanceTable();
            attendance.createTable(database);

            HolidayTable holiday = new HolidayTable();
            holiday.createTable(database);

            UserLocationTable userLocationTable = new UserLocationTable();
            userLocationTable.createTable(database);

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An equal or older target version returns here without opening a transaction.
        if (oldVersion >= newVersion) {
            Log.i(appName, "DB is current version.");
            return;
        }

        database.beginTransaction();
        try {
            Log.i(appName, "Starting DB update.");

            // No schema changes exist between versions yet.
            for (; oldVersion < newVersion; oldVersion++) {
                // A case for a given old version would hold that step's schema change; an upgrade
                // from 1 to 2 would run case 1 once.
                switch (oldVersion) {
                    default:
                        break;
                }
            }

            database.setTransactionSuccessful();
            Log.i(appName, "DB update successful.");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }

    }

}
