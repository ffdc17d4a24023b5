/*
 * Records a finished purchase in the local database when the billing response is not failed;
 * failed responses are ignored.
 */
package com.dormevo.customerpos;

import com.dormevo.billing.BillingResponse;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.billing.ProductDetail;
import com.dormevo.database.DatabaseException;
import com.dormevo.database.PurchaseUtils;

import org.acra.ACRA;

final class PrinterErrorListener implements PurchaseListener {

    final PrinterActivity activity;

    PrinterErrorListener(PrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResponse response, ProductDetail detail) {

        if (!response.isFailed()) {
            try {
                PurchaseUtils.recordPurchase(activity, detail);
            } catch (DatabaseException e) {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }

    }
}
