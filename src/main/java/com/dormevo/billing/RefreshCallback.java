package com.dormevo.billing;

/**
 * Hands the result of an inventory query to its listener on the caller's thread.
 */
final class RefreshCallback implements Runnable {

    private final InventoryListener listener;
    private final BillingResponse response;
    private final Inventory inventory;

    RefreshCallback(RefreshTask task, InventoryListener listener, BillingResponse response, Inventory inventory) {
        this.listener = listener;
        this.response = response;
        this.inventory = inventory;
    }

    @Override
    public final void run() {
        listener.onInventoryLoaded(response, inventory);
    }
}
