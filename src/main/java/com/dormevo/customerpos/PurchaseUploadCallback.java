/*
 * After a successful purchase flow, records the returned purchase in the local database and marks
 * its item id as bought on the activity.
 */
package com.dormevo.customerpos;

import com.dormevo.billing.BillingResponse;
import com.dormevo.billing.ProductDetail;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.database.DatabaseException;
import com.dormevo.database.PurchaseUtils;

import org.acra.ACRA;

final class PurchaseUploadCallback implements PurchaseListener {
    final PurchaseActivity activity;

    PurchaseUploadCallback(PurchaseActivity purchaseactivity)
    {
        activity = purchaseactivity;
    }

    @Override
    public final void onPurchaseFinished(BillingResponse result, ProductDetail purchase)
    {
        // A failed result leaves both the database and the activity unchanged.
        if(!result.isFailed())
        {
            try
            {
                PurchaseUtils.recordPurchase(activity, purchase);
                // Runs only after recording succeeds; a DatabaseException skips this call and goes
                // to the ACRA reporter instead.
                activity.markPurchased(purchase.getItemId());
            }
            catch(DatabaseException e)
            {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }
}
