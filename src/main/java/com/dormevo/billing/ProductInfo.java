/*
 * Immutable store listing of one product: its sku, title and price. PurchaseActivity shows the
 * price as text, just as the store returns it.
 */
package com.dormevo.billing;

/**
 * The store listing of an in-app product.
 */
public final class ProductInfo {

    private final String sku;
    private final String title;
    private final String price;

    public ProductInfo(String sku, String title, String price) {
        this.sku = sku;
        this.title = title;
        this.price = price;
    }

    public final String getSku() {
        return sku;
    }

    public final String getTitle() {
        return title;
    }

    public final String getPrice() {
        return price;
    }
}
