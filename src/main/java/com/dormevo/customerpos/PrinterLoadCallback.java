package com.dormevo.customerpos;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.Inventory;
import com.dormevo.billing.InventoryListener;
import com.dormevo.billing.Purchase;
import com.dormevo.purchase.PurchaseException;
import com.dormevo.purchase.PurchaseRecorder;

import org.acra.ACRA;

final class PrinterLoadCallback implements InventoryListener {
    final PrinterActivity activity;

    PrinterLoadCallback(PrinterActivity printeractivity)
    {
        activity = printeractivity;
    }

    @Override
    public final void onInventoryLoaded(BillingResult result, Inventory inventory)
    {
        if(!result.isFailure())
        {
            try
            {
                Purchase receiptPurchase = inventory.getPurchase("com.dormevo.customerpos.receipt");
                if(receiptPurchase != null && receiptPurchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, receiptPurchase);
                Purchase kitchen1Purchase = inventory.getPurchase("com.dormevo.customerpos.kitchen1");
                if(kitchen1Purchase != null && kitchen1Purchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, kitchen1Purchase);
                Purchase kitchen2Purchase = inventory.getPurchase("com.dormevo.customerpos.kitchen2");
                if(kitchen2Purchase != null && kitchen2Purchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, kitchen2Purchase);
                Purchase kitchen3Purchase = inventory.getPurchase("com.dormevo.restpos.feature.kitchen3");
                if(kitchen3Purchase != null && kitchen3Purchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, kitchen3Purchase);
                Purchase kitchen4Purchase = inventory.getPurchase("com.dormevo.restpos.feature.kitchen4");
                if(kitchen4Purchase != null && kitchen4Purchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, kitchen4Purchase);
                Purchase kitchen5Purchase = inventory.getPurchase("com.dormevo.restpos.feature.kitchen5");
                if(kitchen5Purchase != null && kitchen5Purchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, kitchen5Purchase);
                Purchase barPurchase = inventory.getPurchase("com.dormevo.restpos.feature.bar");
                if(barPurchase != null && barPurchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, barPurchase);
                Purchase fullPurchase = inventory.getPurchase("com.dormevo.customerpos.full");
                if(fullPurchase != null && fullPurchase.getPurchaseState() == 0)
                    PurchaseRecorder.save(activity, fullPurchase);
            }
            catch(PurchaseException e)
            {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }
}
