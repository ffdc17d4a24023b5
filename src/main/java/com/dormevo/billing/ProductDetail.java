/*
 * Carries one purchase of an in-app product: its item type, order id, item id, purchase time,
 * purchase state and a key. All fields are final, so a detail never changes after construction.
 * PurchaseActivity records a detail only when its state is 0.
 */
package com.dormevo.billing;

/**
 * A purchase of an in-app product (purchase state 0 = owned).
 */
public final class ProductDetail {

    final String itemType;
    final String orderId;
    final String itemId;
    final long purchaseTime;
    final int purchaseState;
    final String key;

    public ProductDetail(String itemType, String orderId, String itemId, long purchaseTime, int purchaseState,
                         String key) {
        this.itemType = itemType;
        this.orderId = orderId;
        this.itemId = itemId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.key = key;
    }

    public final String getItemType() {
        return itemType;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getItemId() {
        return itemId;
    }

    public final long getPurchaseTime() {
        return purchaseTime;
    }

    public final int getPurchaseState() {
        return purchaseState;
    }

    public final String getKey() {
        return key;
    }
}
