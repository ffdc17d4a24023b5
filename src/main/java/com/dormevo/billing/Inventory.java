package com.dormevo.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 * An Inventory is returned by such methods as {@link BillingHelper#queryInventory}.
 */
public final class Inventory {

    Map<String, ProductInfo> skuDetails = new HashMap<String, ProductInfo>();
    Map<String, ProductDetail> purchases = new HashMap<String, ProductDetail>();

    Inventory() {
    }

    /**
     * Returns the listing details for an in-app product.
     */
    public final ProductInfo getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    /**
     * Returns purchase information for a given product, or null if there is no purchase.
     */
    public final ProductDetail getPurchase(String sku) {
        return purchases.get(sku);
    }

    /**
     * Returns a list of all owned product IDs of the given type.
     */
    final List<String> getSkusOfType(String itemType) {
        List<String> mResult = new ArrayList<String>();
        for (ProductDetail p : purchases.values()) {
            if (p.itemType.equals(itemType)) {
                mResult.add(p.itemId);
            }
        }
        return mResult;
    }
}
