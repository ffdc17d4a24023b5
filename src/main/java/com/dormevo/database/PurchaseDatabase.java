/*
 * Stores ProductDetail purchases as rows of a purchase table, opening a writable database in the
 * constructor and keeping it until close. Queries return open cursors over the five listed
 * columns, which the caller owns and should close.
 */
package com.dormevo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.billing.ProductDetail;

public final class PurchaseDatabase {
    private final DatabaseHelper helper;
    SQLiteDatabase db;
    private static final String[] columns = {
            "orderId", "itemId", "itemType", "key", "purchaseTime"
    };

    public PurchaseDatabase(Context context) {
        helper = new DatabaseHelper(this, context);
        db = helper.getWritableDatabase();
    }

    /**
     * Closes the helper's database, so db must not be used afterwards.
     */
    public final void close() {
        helper.close();
    }

    public final void insertPurchase(ProductDetail p) {
        ContentValues values = new ContentValues();
        values.put("orderId", p.getOrderId());
        values.put("itemId", p.getItemId());
        values.put("itemType", p.getItemType());
        values.put("key", p.getKey());
        values.put("purchaseTime", Long.valueOf(p.getPurchaseTime()));
        // replace inserts, or overwrites a row that collides on a uniqueness constraint instead of
        // failing.
        db.replace("purchase", null, values);
    }

    public final void deletePurchase(String itemId) {
        // Removes every row with this itemId; no match deletes nothing.
        db.delete("purchase", "itemId = ?", new String[]{itemId});
    }

    public final Cursor getPurchases() {
        return db.query("purchase", columns, null, null, null, null, null);
    }

    public final Cursor getPurchasesByItem(String itemId) {
        return db.query("purchase", columns, "itemId = ?", new String[]{itemId}, null, null, null);
    }
}
