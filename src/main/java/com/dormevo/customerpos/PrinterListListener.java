/*
 * Runs once billing setup finishes. On success it builds the printer list view, then asks the
 * billing helper for details of eight fixed product ids, with the results going to the activity's
 * purchaseListener.
 */
package com.dormevo.customerpos;

import java.util.ArrayList;
import java.util.List;

import com.dormevo.billing.BillingResponse;
import com.dormevo.billing.SetupListener;

final class PrinterListListener implements SetupListener {

    final PrinterActivity activity;

    PrinterListListener(PrinterActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onSetupFinished(BillingResponse response) {
        // On an unsuccessful setup this listener does nothing, so it neither initialises the
        // printer list view nor makes an inventory query.
        if (response.isSuccess()) {
            activity.initPrinterListView();
            List<String> productIdList = new ArrayList<>();
            productIdList.add("com.dormevo.customerpos.receipt");
            productIdList.add("com.dormevo.customerpos.kitchen1");
            productIdList.add("com.dormevo.customerpos.kitchen2");
            productIdList.add("com.dormevo.restpos.feature.kitchen3");
            productIdList.add("com.dormevo.restpos.feature.kitchen4");
            productIdList.add("com.dormevo.restpos.feature.kitchen5");
            productIdList.add("com.dormevo.restpos.feature.bar");
            productIdList.add("com.dormevo.customerpos.full");
            activity.billingHelper.queryInventory(productIdList, activity.purchaseListener);
        }
    }
}
