/*
 * Base type for table definitions, where each subclass issues its own CREATE TABLE statement.
 */
package com.cymetec.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class DbTable {
	protected abstract void createTable(SQLiteDatabase sql); 
}
