/*
 * Loads the enabled payment methods from rest_payment_method in ascending id order and maps each
 * row onto a PaymentMethod bean; an empty table gives an empty list.
 */
package com.dormevo.customerpos.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.customerpos.bean.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * The class for payment method database operation.
 * 
 */
public final class PaymentMethodDao {

    /**
     * The order of these names fixes the cursor indexes 0 to 7 read in getPaymentMethods.
     */
    private static final String[] columns = { "id", "name", "type", "rounding", "openDrawer",
            "beDefault", "roundType", "enable" };
    private final SQLiteDatabase database;

    public PaymentMethodDao(SQLiteDatabase database) {
        this.database = database;
    }

    public List<PaymentMethod> getPaymentMethods() {
        List<PaymentMethod> paymentMethods = new ArrayList<PaymentMethod>();
        // Disabled methods are filtered out here, so every returned method is enabled.
        Cursor c = database.query(false, "rest_payment_method", columns, "enable=1", null, null,
                null, "id asc", null);
        if (c.moveToFirst()) {
            do {
                PaymentMethod pm = new PaymentMethod();
                pm.setId(c.getInt(0));
                pm.setName(c.getString(1));
                pm.setType(c.getInt(2));
                pm.setRounding(c.getDouble(3));
                // Each flag column is true only when it holds exactly 1; any other value gives
                // false.
                pm.setOpenDrawer(c.getInt(4) == 1);
                pm.setBeDefault(c.getInt(5) == 1);
                pm.setRoundType(c.getInt(6));
                pm.setEnable(c.getInt(7) == 1);
                paymentMethods.add(pm);
            } while (c.moveToNext());
        }
        c.close();
        return paymentMethods;
    }

}
