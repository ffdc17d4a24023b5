package com.dormevo.customerpos.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 
 * database operation for Tax.
 * 
 */
public final class TaxTable {

	private final SQLiteDatabase database;

	/**
	 * Constructor.
	 * 
	 * @param database
	 *            database
	 */
	public TaxTable(SQLiteDatabase database) {
		this.database = database;
	}

}
