/*
 * Reads and writes rest_item rows for menu items; each row is tied to a category by categoryid and
 * found by its SQLite rowid. Items come back in two shapes: Item objects with full details for one
 * category, or OrderItem objects built by a join with rest_supplement that also record whether the
 * item has any supplements. Printer ids are kept as a string column, which can be set per item or
 * for a whole category at once.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.bean.OrderItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemTable {


	/**
	 * getItemsByCategory reads positions 0 and 2 to 6; position 1 (categoryid) is skipped because
	 * the caller's catId is used instead.
	 */
	private static final String[] columns = new String[] { "rowid as _id", "categoryid", "name", "price", "picture",
			"description", "printerId" };
	private SQLiteDatabase database;

	public ItemTable(SQLiteDatabase database) {
		this.database = database;

	}

	public final void insertAll(List<Item> itemList) {
		// Every row is inserted inside one transaction, so they all commit together.
		database.beginTransaction();
		for(Item item : itemList) {
			ContentValues newRow = new ContentValues();
			newRow.put("categoryid", item.getCategoryId());
			newRow.put("name", item.getName());
			newRow.put("price", item.getPrice());
			newRow.put("picture", item.getPicture());
			newRow.put("description", item.getDescription());
			database.insert("rest_item", null, newRow);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	public final void insert(Item item) {
		ContentValues newRow = new ContentValues();
		newRow.put("categoryid", item.getCategoryId());
		newRow.put("name", item.getName());
		newRow.put("price", item.getPrice());
		newRow.put("picture", item.getPicture());
		newRow.put("description", item.getDescription());
		newRow.put("printerId", item.getPrinterIds());
		database.insert("rest_item", null, newRow);
	}

	/**
	 * Update category item.
	 * 
	 * @param item
	 *            CatItem
	 */
	public final void update(Item item) {
		// Create a new row of values to update.
		ContentValues newRow = new ContentValues();
		// Assign values for each row.
		newRow.put("categoryid", item.getCategoryId());
		newRow.put("name", item.getName());
		newRow.put("price", item.getPrice());
		newRow.put("picture", item.getPicture());
		newRow.put("description", item.getDescription());
		newRow.put("printerId", item.getPrinterIds());
		// Overwrites every column, printerId included, on the row whose rowid equals item.getId().
		database.update("rest_item", newRow, "rowid=" + item.getId(), null);
	}

	/**
	 * delete one item by id.
	 * 
	 * @param id
	 *            id
	 */
	public final void deleteById(long id) {
		database.delete("rest_item", "rowid=" + id, null);
	}

	/**
	 * delete all items of a category.
	 * 
	 * @param categoryId
	 *            category id
	 */
	public final void deleteByCategoryId(long categoryId) {
		// Removes all items of the category in one statement.
		database.delete("rest_item", "categoryId=" + categoryId, null);
	}

	/**
	 * get all items by category Id.
	 * 
	 * @param catId
	 *            category Id
	 * @return item list
	 */
	public final List<OrderItem> getOrderItemsByCategory(long catId) {
		// The left join keeps items that have no supplements, count(supp.itemId) counts only
		// non-null matches so those items get 0, and grouping by item.rowid gives one row per
		// item; for example, an item with three supplement rows yields 3.
		String sql = " select item.rowid as _id, item.name as itemName, item.price,"
				+ " count(supp.itemId), item.printerId"
				+ " from rest_item item left join rest_supplement supp on item.rowid=supp.itemId"
				+ " where categoryid=?" + " group by item.rowid ";
		List<OrderItem> itemList = new ArrayList<OrderItem>();
		// catId is passed as a bound argument, converted to its decimal string.
		Cursor cursor = database.rawQuery(sql, new String[] { catId + "" });
		if (cursor.moveToFirst()) {
			do {
				long itemId = cursor.getLong(0);
				String itemName = cursor.getString(1);
				double price = cursor.getDouble(2);
				// Only whether supplements exist matters: any count above 0 sets the flag, and the
				// count itself is dropped.
				boolean hasSupplement = cursor.getInt(3) > 0;
				String printerIds = cursor.getString(4);
				OrderItem item = new OrderItem();
				item.setItemId(itemId);
				item.setName(itemName);
				item.setHasSupplement(hasSupplement);
				item.setPrice(price);
				item.setPrinterIds(printerIds);
				itemList.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return itemList;
	}

	public final List<Item> getItemsByCategory(long catId) {

		List<Item> itemList = new ArrayList<Item>();
		Cursor cursor = database.query(false, "rest_item", columns, " categoryid=" + catId, null, null, null, null,
				null);
		if (cursor.moveToFirst()) {
			do {
				long itemId = cursor.getLong(0);
				String itemName = cursor.getString(2);
				double price = cursor.getDouble(3);
				String picture = cursor.getString(4);
				String description = cursor.getString(5);
				String printerIds = cursor.getString(6);
				Item item = new Item();
				item.setId(itemId);
				// The category comes from the argument, which equals the stored categoryid because
				// the query filters on it.
				item.setCategoryId(catId);
				item.setName(itemName);
				item.setPrice(price);
				item.setPicture(picture);
				item.setDescription(description);
				item.setPrinterIds(printerIds);
				itemList.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return itemList;
	}

	public final void updatePrinterIdByCategory(long catId, String printerId) {
		ContentValues newRow = new ContentValues();
		newRow.put("printerId", printerId);
		// Overwrites printerId on every item in the category at once, replacing any value set on a
		// single item earlier.
		database.update("rest_item", newRow, "categoryid=" + catId, null);
	}

}
