package com.dormevo.customerpos.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database operation for User.
 * 
 */
public final class UserTable {

	private final SQLiteDatabase database;

	/**
	 * Constructor.
	 * 
	 * @param database
	 *            database
	 */
	public UserTable(SQLiteDatabase database) {
		this.database = database;
	}

}
