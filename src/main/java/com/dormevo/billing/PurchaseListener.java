package com.dormevo.billing;

/**
 * Called when a purchase flow has finished.
 */
public interface PurchaseListener {

    void onPurchaseFinished(BillingResponse response, ProductDetail detail);
}
