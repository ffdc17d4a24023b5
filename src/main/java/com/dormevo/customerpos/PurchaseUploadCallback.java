package com.dormevo.customerpos;

import com.dormevo.billing.BillingResult;
import com.dormevo.billing.Purchase;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.purchase.PurchaseException;
import com.dormevo.purchase.PurchaseRecorder;

import org.acra.ACRA;

final class PurchaseUploadCallback implements PurchaseListener {
    final PurchaseActivity activity;

    PurchaseUploadCallback(PurchaseActivity purchaseactivity)
    {
        activity = purchaseactivity;
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase)
    {
        if(!result.isFailure())
        {
            try
            {
                PurchaseRecorder.save(activity, purchase);
                activity.markPurchased(purchase.getSku());
            }
            catch(PurchaseException e)
            {
                ACRA.getErrorReporter().handleException(e);
                e.printStackTrace();
            }
        }
    }
}
