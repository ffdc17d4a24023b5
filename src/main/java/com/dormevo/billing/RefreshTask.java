/*
 * Runs an inventory query off the caller's thread, turning a ResponseException or
 * IllegalStateException into a BillingResponse, then calls helper.finishAsync() and posts a
 * RefreshCallback with the result and inventory to the handler.
 */
package com.dormevo.billing;

import android.os.Handler;

import java.util.List;

/**
 * Background task to query inventory
 */
final class RefreshTask implements Runnable {

    final BillingHelper helper;
    private final boolean subscribed;
    private final List skus;
    private final InventoryListener listener;
    private final Handler handler;

    RefreshTask(BillingHelper helper, List skus, InventoryListener listener, Handler handler) {
        this.helper = helper;
        // Always true, so every query passes true to queryInventory.
        this.subscribed = true;
        this.skus = skus;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        BillingResponse result = new BillingResponse(0, "Inventory refresh successful.");
        // Stays null when either catch runs, so the callback then gets a null inventory together
        // with the failure response.
        Inventory inv = null;
        try {
            inv = helper.queryInventory(subscribed, skus);
        }
        catch (ResponseException ex) {
            result = ex.getResponse();
        }
        catch (IllegalStateException e) {
            result =
                    new BillingResponse(6, "IllegalStateException:" + e.getMessage());
        }
        helper.finishAsync();
        if (!helper.disposed && listener != null) {
            handler.post(new RefreshCallback(this, listener, result, inv));
        }
    }
}
