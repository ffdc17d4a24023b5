/*
 * Shows one row for each sku, with a title and a state column: purchased, the store price, or not
 * purchased. onCreate draws the rows from locally recorded purchases, then starts the billing
 * setup. restorePurchases and showPrices take an Inventory and fill the local records and the
 * price array. Rows become clickable only after onBillingSetup. A click on a row that is not
 * purchased starts the store's purchase flow, and markPurchased updates the row when it ends.
 */
package com.dormevo.customerpos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dormevo.billing.BillingHelper;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.InventoryListener;
import com.dormevo.billing.ProductDetail;
import com.dormevo.billing.ProductInfo;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.database.DatabaseException;
import com.dormevo.database.PurchaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Lists the features for sale with their state; a tap on one starts its purchase.
 */
public class PurchaseActivity extends POSActivity implements AdapterView.OnItemClickListener {

    /**
     * Row positions, the prices and purchased arrays, and the purchaseFeatures titles are all
     * indexed in this sku order. The title array must have at least four entries in this order.
     */
    static final String[] skus = {
            "com.dormevo.customerpos.full", "com.dormevo.customerpos.receipt",
            "com.dormevo.customerpos.kitchen1", "com.dormevo.customerpos.kitchen2"
    };
    /**
     * Request code for the purchase flow. onActivityResult hands every result to the billing
     * helper, which picks out its own.
     */
    private static final int REQUEST_PURCHASE = 10001;

    BillingHelper billingHelper;
    InventoryListener inventoryListener = new PurchaseLoadCallback(this);
    PurchaseListener purchaseListener = new PurchaseUploadCallback(this);
    private ListView listView;
    private String[] titles;
    /**
     * Null until the store reports a price. A null price makes the row fall back to the
     * not-purchased label.
     */
    private final String[] prices = new String[skus.length];
    private final boolean[] purchased = new boolean[skus.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titlePurchase);
        setContentView(R.layout.activity_purchase);
        listView = (ListView) findViewById(android.R.id.list);
        titles = getResources().getStringArray(R.array.purchaseFeatures);

        billingHelper = new BillingHelper(this);
        billingHelper.startSetup(new PurchaseRefreshCallback(this));
        // Runs before the setup finishes, so the list shows the local purchase state at once.
        refreshPurchases();
    }

    final void onBillingSetup() {
        // Until this runs the rows have no click listener, so no purchase flow can start before
        // billing is set up.
        listView.setOnItemClickListener(this);
    }

    /**
     * Records the owned purchases the store reports.
     */
    final void restorePurchases(Inventory inventory) {
        for (String sku : skus) {
            ProductDetail purchase = inventory.getPurchase(sku);
            // Only purchases in state 0 are recorded; skus the store does not report are left as
            // they are.
            if (purchase != null && purchase.getPurchaseState() == 0) {
                try {
                    PurchaseUtils.recordPurchase(this, purchase);
                } catch (DatabaseException e) {
                    // A failed database write is reported and printed, and the loop goes on to the
                    // next sku.
                    ACRA.getErrorReporter().handleException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    final void showPrices(Inventory inventory) {
        for (int i = 0; i < skus.length; i++) {
            ProductInfo info = inventory.getSkuDetails(skus[i]);
            // A sku without store details keeps its earlier price. This method does not redraw;
            // the next showFeatures call shows the prices.
            if (info != null) {
                prices[i] = info.getPrice();
            }
        }
    }

    final void refreshPurchases() {
        for (int i = 0; i < skus.length; i++) {
            // Reads every flag again from the local records, so a sku whose record is gone shows
            // as not purchased again.
            purchased[i] = PurchaseUtils.isPurchased(this, skus[i]);
        }
        showFeatures();
    }

    final void markPurchased(String sku) {
        for (int i = 0; i < skus.length; i++) {
            // An unknown sku changes no flag, but the list is still redrawn.
            if (skus[i].equals(sku)) {
                purchased[i] = true;
            }
        }
        showFeatures();
    }

    private void showFeatures() {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < skus.length; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", titles[i]);
            // Purchased wins over price, and price wins over the not-purchased label. For example,
            // sku 1 with a price of "$2.99" and no purchase shows "$2.99".
            if (purchased[i]) {
                row.put("state", getString(R.string.lbPurchased));
            } else if (prices[i] != null) {
                row.put("state", prices[i]);
            } else {
                row.put("state", getString(R.string.lbNotPurchased));
            }
            rows.add(row);
        }
        // A new adapter is built each time, so the rows always show the current state of the
        // arrays.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "state"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on purchased rows do nothing. The position is used directly as the sku index
        // because the rows are built in sku order.
        if (!purchased[position]) {
            billingHelper.launchPurchaseFlow(this, skus[position], REQUEST_PURCHASE, purchaseListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Billing resources are released before the activity's own teardown.
        billingHelper.dispose();
        super.onDestroy();
    }
}
