package com.dormevo.billing;

/**
 * Called when an inventory query has finished.
 */
public interface InventoryListener {

    void onInventoryLoaded(BillingResponse response, Inventory inventory);
}
