package com.cymetec.db;

import android.content.Context;

/**
 * The app database under the name AttendanceReportFragment uses; RadicalSeedDbHelper opens
 * "Radicalseed.db" and creates TblAttandance.
 */
public class DatabaseHelper extends RadicalSeedDbHelper {

    /**
     * Adds nothing; every table and version rule comes from RadicalSeedDbHelper.
     */
    public DatabaseHelper(Context context) {
        super(context);
    }
}
