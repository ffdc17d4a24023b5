/*
 * Holds an SQLiteDatabase from its constructor and a fixed column-name list, and defines no
 * operations of its own.
 */
package com.dormevo.customerpos.database;

import android.database.sqlite.SQLiteDatabase;

public final class PermissionDao {
	
	@SuppressWarnings("unused")
	private final SQLiteDatabase database;
	
	@SuppressWarnings("unused")
    private static final String[] columns = { "id", "role", "function","isShow", "managerPermission" };


	public PermissionDao(SQLiteDatabase database) {
		this.database = database;
	}
	

	
}
