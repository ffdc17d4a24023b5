/*
 * Reads and writes supplement rows in rest_supplement and reads the per-order copies in
 * rest_orderSupplement, all through the one SQLiteDatabase given to the constructor. Write methods
 * build ContentValues from Supplement beans. Read methods run a query, walk the Cursor row by row
 * into new Supplement beans, close the cursor and return the list. The finder methods use their
 * string argument as the WHERE clause as given, and the two check methods report whether a query
 * built from an id returns any row. Only insertAll opens a transaction of its own; the other
 * writes go straight to the database.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;

import java.util.ArrayList;
import java.util.List;

/**
 * supplement database.
 */
public final class SupplementDao {

	private SQLiteDatabase db;

	public SupplementDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * insert supplements.
	 */
	public final void insertAll(List<Supplement> list) {
		// The whole batch runs in one transaction, so the inserts commit together once
		// setTransactionSuccessful is reached and endTransaction runs.
		db.beginTransaction();
		for (Supplement s : list) {
			ContentValues values = new ContentValues();
			values.put("itemid", s.getItemid());
			values.put("name", s.getName());
			values.put("price", s.getPrice());
			values.put("type", s.getType());
			db.insert("rest_supplement", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * insert supplement.
	 */
	public final void insert(Supplement supplement) {
		ContentValues values = new ContentValues();
		values.put("itemid", supplement.getItemid());
		values.put("name", supplement.getName());
		values.put("price", supplement.getPrice());
		values.put("type", supplement.getType());
		db.insert("rest_supplement", null, values);
	}

	/**
	 * delete supplement by rowId.
	 */
	public final void deleteByRowId(long rowId) {
		db.delete("rest_supplement", "rowid=" + rowId, null);
	}

	/**
	 * delete supplement by item id.
	 */
	public final void deleteByItemId(long itemId) {
		db.delete("rest_supplement", "itemid=" + itemId, null);
	}

	/**
	 * update supplement.
	 */
	public final void update(Supplement supp) {
		ContentValues values = new ContentValues();
		values.put("name", supp.getName());
		values.put("price", supp.getPrice());
		values.put("type", supp.getType());
		// Only name, price and type change; itemid keeps its stored value. The row is chosen by
		// the bean's id, which findSupplements fills from rowid.
		db.update("rest_supplement", values, "rowid=" + supp.getId(), null);
	}

	/**
	 * find supplement list.
	 */
	public final List<Supplement> findSupplements(String filter) {
		List<Supplement> supplements = new ArrayList<Supplement>();
		// rowid is aliased to _id, and the cursor is read by position, so this order must match
		// the indexes below: 0 id, 1 name, 2 price, 3 type.
		String[] columns = new String[] { "rowid as _id", "name", "price", "type" };

		// A null filter returns every row; results are sorted by type, then by name.
		Cursor c = db.query(false, "rest_supplement", columns, filter, null, null, null,
				" type asc ,name asc ", null);

		// moveToFirst returns false on an empty result, so an empty list is returned without
		// entering the loop.
		if (c.moveToFirst()) {
			do {
				long id = c.getLong(0);
				String name = c.getString(1);
				double price = c.getDouble(2);
				int type = c.getInt(3);

				Supplement s = new Supplement();
				s.setId(id);
				s.setName(name);
				s.setPrice(price);
				s.setType(type);
				supplements.add(s);
			} while (c.moveToNext());
		}
		c.close();
		return supplements;
	}

	/**
	 * find order supplement list.
	 */
	public final List<Supplement> findOrderSupplements(String queryString) {
		List<Supplement> supplements = new ArrayList<Supplement>();
		// The eight columns are read by index 0 to 7 below, so adding or reordering a column means
		// shifting those indexes too.
		String[] columns = new String[] { "orderid", "itemid", "supplementid", "orderItemId", "qty",
				"supplementName", "type", "price" };
		Cursor c = db.query(false, "rest_orderSupplement", columns, queryString, null, null, null,
				" type asc ,supplementName asc ", null);

		if (c.moveToFirst()) {
			do {
				long orderId = c.getLong(0);
				long itemId = c.getLong(1);
				long supplementId = c.getLong(2);
				long orderItemId = c.getLong(3);
				
				int qty = c.getInt(4);
				String name = c.getString(5);
				int type = c.getInt(6);
				double price = c.getDouble(7);

				Supplement s = new Supplement();
                //主键ID
				s.setId(supplementId);
				s.setItemid(itemId);
				s.setOrderItemId(orderItemId);
				//创建订单OrderId
				s.setOrderid(orderId);
				s.setName(name);
				s.setPrice(price);
				s.setType(type);
				s.setQty(qty);
				supplements.add(s);
			} while (c.moveToNext());
		}
		c.close();
		return supplements;
	}

	/**
	 * find supplement list for an order item.
	 */
	public final List<Supplement> findSupplementsByItem(String filter, OrderItem orderItem) {
		List<Supplement> supplements = new ArrayList<Supplement>();
		String[] columns = new String[] { "rowid as _id", "itemid", "name", "price", "type" };
		long orderId = orderItem.getOrderId();
		// Grouping by rowid yields one row per stored supplement. Every bean then gets the order
		// id taken from orderItem, since rest_supplement holds no order id.
		Cursor c = db.query(false, "rest_supplement", columns, filter, null, "rowid", null,
				" type asc ,name asc ", null);

		if (c.moveToFirst()) {
			do {
				long id = c.getLong(0);
				long itemId = c.getLong(1);
				String name = c.getString(2);
				double price = c.getDouble(3);
				int type = c.getInt(4);

				Supplement s = new Supplement();
				s.setId(id);
				s.setItemid(itemId);
				//设置订单的Id
				s.setOrderid(orderId);
				s.setName(name);
				s.setPrice(price);
				s.setType(type);
				supplements.add(s);
			} while (c.moveToNext());
		}
		c.close();
		return supplements;
	}

	/**
	 * check if supplement exist in order.
	 */
	public final boolean hasOrderSupplement(long supplementId) {
		String sql = "select rowid from rest_orderSupplement where supplementid=" + supplementId;
		Cursor c = db.rawQuery(sql, null);
		// Only the presence of a row matters: any order line that refers to this supplementid
		// makes the result true.
		boolean hasOrder = c.getCount() != 0;
		c.close();
		return hasOrder;
	}
	
	/**
	 * check if supplement exist in unpaid order.
	 */
	public final boolean hasUnpaidOrderForItem(long itemId) {
		// The join keeps only supplement lines whose order has ispay 0, so paid orders never
		// count; true means some unpaid order still holds a supplement line for this item.
		String sql = "select b.rowid from rest_orderSupplement a, rest_order b  where a.orderid=b.rowid and b.ispay=0 and itemId="
				+ itemId;
		Cursor c = db.rawQuery(sql, null);
		boolean hasOrder = c.getCount() != 0;
		c.close();
		return hasOrder;
	}

}
