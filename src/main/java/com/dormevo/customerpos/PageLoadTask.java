/*
 * Fetches the settings map for one printer id in doInBackground and passes it to the activity's
 * handleServiceResponse in onPostExecute.
 */
package com.dormevo.customerpos;

import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class PageLoadTask implements BackupListener {
    final PrinterActivity activity;
    private int printerId;
    private Map<String, Object> result;

    public PageLoadTask(final PrinterActivity activity, final int printerId) {
        this.activity = activity;
        this.printerId = printerId;

    }

    @Override
    public void doInBackground() {
        // Kept in a field because the two callbacks have no other shared channel for the result.
        result = activity.printerSettingService.getPrinterSetting(printerId);
    }

    @Override
    public void onPostExecute() {
        activity.handleServiceResponse(result);

    }
}
