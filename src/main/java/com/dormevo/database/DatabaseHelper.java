package com.dormevo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the purchase database, kept apart from the app database so that a restored backup brings no purchase.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "purchase.db";
    private static final int DATABASE_VERSION = 1;

    DatabaseHelper(PurchaseDatabase database, Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE purchase (orderId TEXT PRIMARY KEY, itemId TEXT, itemType TEXT, key TEXT, "
                + "purchaseTime INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS purchase");
        onCreate(db);
    }
}
