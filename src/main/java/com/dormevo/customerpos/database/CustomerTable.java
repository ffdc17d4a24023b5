/*
 * Maps Customer objects to and from the rest_customer table, with each row keyed by its SQLite
 * rowid. Besides insert, update and delete, it can switch the enable flag for one customer or for
 * every customer without an order. It lists customers either all or only the enabled ones, and
 * both lists put customers with orders first, treating a null hasOrder as 0, then sort by name and
 * company. Booleans are written through ContentValues and read back as ints, where any nonzero
 * value counts as true.
 */
package com.dormevo.customerpos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * database operation for customer.
 */
public final class CustomerTable {

	/**
	 * getEnabled and getAll read positions 0 to 7 by index, so the order of this array must match
	 * those reads.
	 */
	private static final String[] columns = new String[] { "rowid as _id", "name", "company", "checkNum", "email",
			"phone", "hasOrder", "enable" };
	private SQLiteDatabase database;

	/**
	 * Constructor.
	 * 
	 * @param database
	 *            database
	 */
	public CustomerTable(SQLiteDatabase database) {
		this.database = database;
	}

	public final void insertAll(List<Customer> list) {
		// The loop runs inside one transaction, so all rows commit together.
		database.beginTransaction();
		for (Customer customer : list) {
			ContentValues newRow = new ContentValues();
			newRow.put("name", customer.getName());
			newRow.put("company", customer.getCompany());
			newRow.put("checkNum", customer.getCheckNum());
			newRow.put("email", customer.getEmail());
			newRow.put("phone", customer.getPhone());
			newRow.put("hasOrder", customer.isHasOrder());
			newRow.put("enable", customer.isEnable());
			database.insert("rest_customer", null, newRow);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}

	/**
	 * Insert customer.
	 * 
	 * @param customer
	 *            customer
	 */
	public final void insert(Customer customer) {
		ContentValues newRow = new ContentValues();
		newRow.put("name", customer.getName());
		newRow.put("company", customer.getCompany());
		newRow.put("checkNum", customer.getCheckNum());
		newRow.put("email", customer.getEmail());
		newRow.put("phone", customer.getPhone());
		newRow.put("hasOrder", customer.isHasOrder());
		newRow.put("enable", customer.isEnable());

		database.insert("rest_customer", null, newRow);
	}

	/**
	 * Delete customer by id.
	 * 
	 * @param id
	 *            id
	 */
	public final void deleteById(long id) {
		String where = "rowid=" + id;
		database.delete("rest_customer", where, null);
	}

	/**
	 * Delete all customers.
	 */
	public final void deleteAll() {
		database.delete("rest_customer", null, null);
	}

	/**
	 * update customer.
	 * 
	 * @param customer
	 *            customer
	 */
	public final void update(Customer customer) {
		// hasOrder is not put here, so an update keeps whatever hasOrder value the row already
		// holds.
		ContentValues newRow = new ContentValues();
		newRow.put("name", customer.getName());
		newRow.put("company", customer.getCompany());
		newRow.put("checkNum", customer.getCheckNum());
		newRow.put("email", customer.getEmail());
		newRow.put("phone", customer.getPhone());
		newRow.put("enable", customer.isEnable());
		database.update("rest_customer", newRow, "rowid=" + customer.getId(), null);
	}

	public final void setEnableById(long id, boolean enable) {
		ContentValues newRow = new ContentValues();
		newRow.put("enable", enable);
		database.update("rest_customer", newRow, "rowid=" + id, null);
	}

	public final void setEnableForNotOrdered(boolean enable) {
		ContentValues newRow = new ContentValues();
		newRow.put("enable", enable);
		// In SQLite a NULL hasOrder makes hasOrder!=1 evaluate to NULL rather than true, so those
		// rows are left as they are; only rows with a non-null value other than 1 are changed.
		database.update("rest_customer", newRow, "hasOrder!=1", null);
	}

	/**
	 * get enabled customers.
	 * 
	 * @return customers
	 */
	public final List<Customer> getEnabled() {
		List<Customer> customers = new ArrayList<Customer>();
		// The CASE turns a null hasOrder into 0, so customers with hasOrder 1 sort ahead of those
		// with 0 or null, and each group then runs by name and company in ascending order.
		Cursor cursor = database.query(false, "rest_customer", columns, "enable=1", null, null, null,
				"CASE WHEN [hasOrder] IS NULL THEN 0 ELSE hasOrder END desc, " + "name asc, "
						+ "company asc", null);
		if (cursor.moveToFirst()) {
			do {
				long customerId = cursor.getLong(0);
				String name = cursor.getString(1);
				String company = cursor.getString(2);
				String checkNum = cursor.getString(3);
				String email = cursor.getString(4);
				String phone = cursor.getString(5);
				int hasOrder = cursor.getInt(6);
				int enable = cursor.getInt(7);
				Customer customer = new Customer();
				customer.setId(customerId);
				customer.setName(name);
				customer.setCompany(company);
				customer.setCheckNum(checkNum);
				customer.setEmail(email);
				customer.setPhone(phone);
				// Stored booleans come back as ints, and any nonzero value becomes true.
				customer.setHasOrder(hasOrder != 0);
				customer.setEnable(enable != 0);
				customers.add(customer);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return customers;
	}

	/**
	 * Uses the same column mapping and sort order as getEnabled but drops the enable=1 filter, so
	 * disabled customers are included too.
	 */
	public final List<Customer> getAll() {
		List<Customer> customers = new ArrayList<Customer>();
		Cursor cursor = database.query(false, "rest_customer", columns, null, null, null, null,
				"CASE WHEN [hasOrder] IS NULL THEN 0 ELSE hasOrder END desc, " + "name asc, "
						+ "company asc", null);
		if (cursor.moveToFirst()) {
			do {
				long customerId = cursor.getLong(0);
				String name = cursor.getString(1);
				String company = cursor.getString(2);
				String checkNum = cursor.getString(3);
				String email = cursor.getString(4);
				String phone = cursor.getString(5);
				int hasOrder = cursor.getInt(6);
				int enable = cursor.getInt(7);
				Customer customer = new Customer();
				customer.setId(customerId);
				customer.setName(name);
				customer.setCompany(company);
				customer.setCheckNum(checkNum);
				customer.setEmail(email);
				customer.setPhone(phone);
				customer.setHasOrder(hasOrder != 0);
				customer.setEnable(enable != 0);
				customers.add(customer);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return customers;
	}

}
