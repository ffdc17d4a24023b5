/*
 * After an inventory query succeeds, checks eight fixed product ids and records each purchase
 * whose state is 0 in the local database through PurchaseUtils. A failed response skips all of
 * this. A DatabaseException from any record call stops the remaining checks; the exception is sent
 * to the ACRA error reporter and its stack trace is printed.
 */
package com.dormevo.customerpos;

import com.dormevo.billing.BillingResponse;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.InventoryListener;
import com.dormevo.billing.ProductDetail;
import com.dormevo.database.DatabaseException;
import com.dormevo.database.PurchaseUtils;

import org.acra.ACRA;

final class PrinterLoadCallback implements InventoryListener {
    final PrinterActivity activity;

    PrinterLoadCallback(PrinterActivity printeractivity)
    {
        activity = printeractivity;
    }

    @Override
    public final void onInventoryLoaded(BillingResponse result, Inventory inventory)
    {
        // Nothing is recorded when the billing result reports failure, so a failed query writes
        // nothing in this method.
        if(!result.isFailed())
        {
            try
            {
                // Each check needs a non-null entry, because getPurchase can yield null for an id,
                // and a state equal to 0 before it records anything.
                ProductDetail receiptPurchase = inventory.getPurchase("com.dormevo.customerpos.receipt");
                if(receiptPurchase != null && receiptPurchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, receiptPurchase);
                ProductDetail kitchen1Purchase = inventory.getPurchase("com.dormevo.customerpos.kitchen1");
                if(kitchen1Purchase != null && kitchen1Purchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, kitchen1Purchase);
                ProductDetail kitchen2Purchase = inventory.getPurchase("com.dormevo.customerpos.kitchen2");
                if(kitchen2Purchase != null && kitchen2Purchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, kitchen2Purchase);
                // From here on the ids use a different prefix from the first three; each one is
                // still looked up exactly as written.
                ProductDetail kitchen3Purchase = inventory.getPurchase("com.dormevo.restpos.feature.kitchen3");
                if(kitchen3Purchase != null && kitchen3Purchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, kitchen3Purchase);
                ProductDetail kitchen4Purchase = inventory.getPurchase("com.dormevo.restpos.feature.kitchen4");
                if(kitchen4Purchase != null && kitchen4Purchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, kitchen4Purchase);
                ProductDetail kitchen5Purchase = inventory.getPurchase("com.dormevo.restpos.feature.kitchen5");
                if(kitchen5Purchase != null && kitchen5Purchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, kitchen5Purchase);
                ProductDetail barPurchase = inventory.getPurchase("com.dormevo.restpos.feature.bar");
                if(barPurchase != null && barPurchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, barPurchase);
                ProductDetail fullPurchase = inventory.getPurchase("com.dormevo.customerpos.full");
                if(fullPurchase != null && fullPurchase.getPurchaseState() == 0)
                    PurchaseUtils.recordPurchase(activity, fullPurchase);
            }
            catch(DatabaseException e)
            {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }
}
