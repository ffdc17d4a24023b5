/*
 * Reads and changes the rest_currency rows through the database handle that DatabaseManager
 * shares, mapping each row to a Currency bean. One row is meant to carry isDefault=1: save inserts
 * with 0, update leaves the flag alone, and selectCurrency moves it inside a transaction.
 */
package com.dormevo.product.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.database.DatabaseManager;
import com.dormevo.product.bean.Currency;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the currencies of table rest_currency.
 */
public final class CurrencyStore {

	private SQLiteDatabase database;

	public CurrencyStore(Context context) {
		database = DatabaseManager.getInstance(context).openDatabase();
	}

	public final List<Currency> getCurrencies() {
		List<Currency> currencies = new ArrayList<Currency>();
		// The column order of this projection fixes the indexes 0 to 4 read below; rows come
		// sorted by id.
		Cursor cursor = database.query("rest_currency",
				new String[] { "id", "currencyCode", "currencySymbol", "currencyDesc", "isDefault" },
				null, null, null, null, "id");
		while (cursor.moveToNext()) {
			Currency currency = new Currency();
			currency.setId(cursor.getLong(0));
			currency.setCode(cursor.getString(1));
			currency.setSign(cursor.getString(2));
			currency.setDesc(cursor.getString(3));
			currency.setUse(cursor.getInt(4) == 1);
			currencies.add(currency);
		}
		cursor.close();
		return currencies;
	}

	public final void selectCurrency(String code) {
		database.beginTransaction();
		try {
			// One ContentValues serves both updates, and the second put replaces the 0 with 1. If
			// code matches no row, every row ends with 0; if either update throws, endTransaction
			// without setTransactionSuccessful rolls both back.
			ContentValues values = new ContentValues();
			values.put("isDefault", 0);
			database.update("rest_currency", values, null, null);
			values.put("isDefault", 1);
			database.update("rest_currency", values, "currencyCode=?", new String[] { code });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public final void save(Currency currency) {
		ContentValues values = toValues(currency);
		values.put("isDefault", 0);
		database.insert("rest_currency", null, values);
	}

	/**
	 * Matches by id and writes only code, sign and description, so the selected flag survives an
	 * edit.
	 */
	public final void update(Currency currency) {
		database.update("rest_currency", toValues(currency), "id=?",
				new String[] { String.valueOf(currency.getId()) });
	}

	public final void delete(String code) {
		database.delete("rest_currency", "currencyCode=?", new String[] { code });
	}

	/**
	 * Releases the store; the database itself is shared with the other DAOs and stays open.
	 */
	public final void close() {
		// Later calls on this store then fail with a NullPointerException.
		database = null;
	}

	private static ContentValues toValues(Currency currency) {
		ContentValues values = new ContentValues();
		values.put("currencyCode", currency.getCode());
		values.put("currencySymbol", currency.getSign());
		values.put("currencyDesc", currency.getDesc());
		return values;
	}
}
