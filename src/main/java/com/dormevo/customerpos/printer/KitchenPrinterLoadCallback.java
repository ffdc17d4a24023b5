/*
 * Loads kitchen printer labels off the main thread, then passes them with the fixed type 2 to the
 * activity's applyPrinterConfig once loading finishes.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class KitchenPrinterLoadCallback implements BackupListener {
    final KitchenPrinterPrefsFragment fragment;
    private Map<Integer, String> kitchenNames;
    private int type;

    public KitchenPrinterLoadCallback(KitchenPrinterPrefsFragment fragment) {
        this.fragment = fragment;
        type = 2;
    }

    @Override
    public void doInBackground() {
        // Runs on the background thread; kitchenNames is read only afterwards, in onPostExecute.
        kitchenNames = fragment.printerStore.loadLabels();
    }

    @Override
    public void onPostExecute() {
        fragment.activity.applyPrinterConfig(kitchenNames, type);
    }
}
