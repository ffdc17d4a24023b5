package com.dormevo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.dormevo.billing.ProductDetail;

/**
 * Reads and records the purchases kept in the local purchase database.
 */
public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    /**
     * Returns true when a purchase of the given product is recorded.
     */
    public static boolean isPurchased(Context context, String itemId) {
        PurchaseDatabase database = new PurchaseDatabase(context);
        Cursor cursor = database.getPurchasesByItem(itemId);
        boolean purchased = cursor.getCount() > 0;
        cursor.close();
        database.close();
        return purchased;
    }

    /**
     * Records a purchase.
     */
    public static void recordPurchase(Context context, ProductDetail purchase) throws DatabaseException {
        PurchaseDatabase database = null;
        try {
            database = new PurchaseDatabase(context);
            database.insertPurchase(purchase);
        } catch (SQLException e) {
            throw new DatabaseException("Cannot record purchase " + purchase.getItemId(), e);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }
}
