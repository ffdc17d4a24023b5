/*
 * Stand-in for the app store's billing service, which cannot be had here. It always answers unpaid:
 * setup succeeds, the inventory holds no purchase and no price, every purchase flow ends failed
 * ("Billing unavailable"). Nothing in the app can make it answer paid; only tests can, by replacing it
 * with a Robolectric shadow (@Implements(BillingHelper.class) in their @Config shadows).
 */
package com.dormevo.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.List;

public final class BillingHelper {

    boolean disposed;
    private boolean asyncInProgress;
    private final Handler handler;

    public BillingHelper(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void startSetup(SetupListener listener) {
        handler.post(new SetupCallback(listener));
    }

    public void queryInventory(List<String> skus, InventoryListener listener) {
        asyncInProgress = true;
        new Thread(new RefreshTask(this, skus, listener, handler)).start();
    }

    Inventory queryInventory(boolean querySkuDetails, List skus) throws ResponseException {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of.");
        }
        return new Inventory();
    }

    void finishAsync() {
        asyncInProgress = false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        listener.onPurchaseFinished(new BillingResponse(3, "Billing unavailable"), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    static final class SetupCallback implements Runnable {
        private final SetupListener listener;

        SetupCallback(SetupListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onSetupFinished(new BillingResponse(0, "Setup successful."));
        }
    }
}
