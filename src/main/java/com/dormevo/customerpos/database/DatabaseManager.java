/*
 * Keeps one DatabaseManager for the whole process, which owns a DatabaseHelper and hands out its
 * writable SQLiteDatabase. getInstance creates that instance on first use through init.
 * openDatabase counts every call and fetches the database from the helper on the first call, or
 * again whenever the handle it holds has been closed.
 */
package com.dormevo.customerpos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Singlton Database Manager.
 */
public final class DatabaseManager {

	private static String TAG = "DatabaseManager";

	/**
	 * Because this field is static, the private constructor sets the helper for the whole class
	 * when the single instance is created.
	 */
	private static DatabaseHelper helper = null;
	private SQLiteDatabase database;
	/**
	 * Counts openDatabase calls since the last (re)open; a count of 1 is what makes the handle be
	 * fetched.
	 */
	private int openCount;
	private static DatabaseManager instance;

	/**
	 * The comment beside each name marks its position, so any lookup by index depends on this
	 * order staying the same.
	 */
	static final String[] tableNames = new String[] {
			/* 0 */
			"rest_company",
			/* 1 */
			"rest_table",
			/* 2 */
			"rest_category",
			/* 3 */
			"rest_item",
			/* 4 */
			"rest_supplement",
			/* 5 */
			"rest_modifier_group",
			/* 6 */
			"rest_modifier",
			/* 7 */
			"rest_promotion_discount",
			/* 8 */
			"rest_customer",
			/* 9 */
			"rest_member_type",
			/* 10 */
			"rest_user",
			/* 11 */
			"rest_user_type",
			/* 12 */
			"rest_printer",
			/* 13 */
			"rest_currency",
			/* 14 */
			"rest_role_permission",
			/* 15 */
			"rest_discount",
			/* 16 */
			"rest_note",
			/* 17 */
			"rest_payment_method",
			/* 18 */
			"rest_kitchen_note_group",
			/* 19 */
			"rest_kitchen_note",
			/* 20 */
			"rest_table_group",
			/* 21 */
			"rest_service_fee",
			/* 22 */
			"rest_kitchen_display",
			// 23
			"rest_preference"
	};

	/**
	 * initiate DatabaseManager.
	 * 
	 * @param context
	 *            context
	 */
	public static synchronized void init(Context context) {
		if (null == instance) {
			instance = new DatabaseManager(context);
		}
	}

	/**
	 * private DatabaseManager.
	 * 
	 * @param context
	 *            context
	 */
	private DatabaseManager(Context context) {
		helper = new DatabaseHelper(context);

	}

	/**
	 * empty constructor.
	 */
	protected DatabaseManager() {
	}

	/**
	 * get the DatabaseManager instance.
	 * 
	 * @param context
	 *            context
	 * @return DatabaseManager
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		// This branch is reached only before init has run; init and getInstance are both
		// synchronized on the class, so two threads cannot each create an instance.
		if (instance == null) {
			init(context);
		}
		return instance;
	}

	/**
	 * get SQLiteDatabase object.
	 * 
	 * @return SQLiteDatabase
	 */
	public final synchronized SQLiteDatabase openDatabase() {
		// increse counter
		openCount++;
		if (openCount == 1) {
			// open when counter is 1
			database = helper.getWritableDatabase();
		}
		// If the held handle was closed elsewhere, the counter restarts at 1 and a new handle is
		// fetched, so the caller does not get the closed one.
		if (!database.isOpen()) {
			openCount = 1;
			database = helper.getWritableDatabase();
		}
		return database;
	}
}
