/*
 * Reads and writes the rest_category table through an SQLiteDatabase passed in by the caller,
 * mapping each row to a Category that carries only a rowid and a name. Writes find rows by
 * SQLite's implicit rowid, and getAll returns that rowid under the _id alias so it can be passed
 * back to update or deleteById.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.Category;

import java.util.ArrayList;
import java.util.List;

public final class CategoryTable {


	/**
	 * Index 0 is the rowid aliased as _id and index 1 is the name; getAll reads by these
	 * positions, so the order here must match.
	 */
	private static final String[] columns = new String[] { "rowid as _id", "name" };
	private SQLiteDatabase database;
	private Context context;

	public CategoryTable(Context context, SQLiteDatabase database) {
		this.database = database;
		this.context = context;
	}

	public final void insertAll(List<Category> catList) {
		// All inserts share one transaction and commit together; an empty list opens and commits a
		// transaction with no rows.
		database.beginTransaction();
		for(Category cat : catList) {
			ContentValues newRow = new ContentValues();
			newRow.put("name", cat.getName());
			database.insert("rest_category", null, newRow);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Insert category.
	 * 
	 * @param cat
	 *            category
	 */
	public final void insert(Category cat) {
		ContentValues newRow = new ContentValues();
		newRow.put("name", cat.getName());
		database.insert("rest_category", null, newRow);
	}

	/**
	 * delete one category by id.
	 * 
	 * @param id
	 *            category id
	 */
	public final void deleteById(long id) {
		database.delete("rest_category", "rowid=" + id, null);
	}

	/**
	 * Delete all cat.
	 */
	public final void deleteAll() {
		database.delete("rest_category", null, null);
	}

	/**
	 * Update category.
	 * 
	 * @param cat
	 *            cat
	 */
	public final void update(Category cat) {
		ContentValues newRow = new ContentValues();
		newRow.put("name", cat.getName());
		// Rows are matched by rowid, so cat.getId() must hold the value getAll loaded; an id that
		// matches no row updates nothing.
		database.update("rest_category", newRow, "rowid=" + cat.getId(), null);
	}

	/**
	 * get all categories.
	 * 
	 * @return category list
	 */
	public final List<Category> getAll() {
		List<Category> categories = new ArrayList<Category>();
		Cursor cursor = database.query(false, "rest_category", columns, null, null, null, null, null, null);
		// moveToFirst returns false on an empty table, so the loop is skipped and an empty list
		// comes back.
		if (cursor.moveToFirst()) {
			do {
				long categoryId = cursor.getLong(0);
				String catName = cursor.getString(1);
				Category cat = new Category();
				cat.setId(categoryId);
				cat.setName(catName);
				categories.add(cat);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return categories;
	}

}
