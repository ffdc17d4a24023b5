/*
 * Waits for billing setup; on success it notifies the activity and starts an inventory query for
 * the activity's sku list, which reports to its inventory listener.
 */
package com.dormevo.customerpos;

import com.dormevo.billing.BillingResponse;
import com.dormevo.billing.SetupListener;

import java.util.Arrays;

final class PurchaseRefreshCallback implements SetupListener {
    final PurchaseActivity activity;

    PurchaseRefreshCallback(PurchaseActivity purchaseactivity)
    {
        activity = purchaseactivity;
    }

    @Override
    public final void onSetupFinished(BillingResponse result)
    {
        if(result.isSuccess())
        {
            activity.onBillingSetup();
            // A failed setup issues no query.
            activity.billingHelper.queryInventory(Arrays.asList(PurchaseActivity.skus), activity.inventoryListener);
        }
    }
}
