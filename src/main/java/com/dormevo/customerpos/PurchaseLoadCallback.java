/*
 * When the inventory query succeeds, restores owned purchases, shows prices from the inventory and
 * refreshes the purchase view on the purchase activity; a failed response does nothing.
 */
package com.dormevo.customerpos;

import com.dormevo.billing.BillingResponse;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.InventoryListener;

final class PurchaseLoadCallback implements InventoryListener {
    final PurchaseActivity activity;

    PurchaseLoadCallback(PurchaseActivity purchaseactivity)
    {
        activity = purchaseactivity;
    }

    @Override
    public final void onInventoryLoaded(BillingResponse result, Inventory inventory)
    {
        if(!result.isFailed())
        {
            activity.restorePurchases(inventory);
            activity.showPrices(inventory);
            activity.refreshPurchases();
        }
    }
}
