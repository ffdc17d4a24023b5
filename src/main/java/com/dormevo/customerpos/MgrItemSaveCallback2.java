/*
 * Saves a category's printer assignment off the UI thread. The constructor fixes categoryId and
 * printerIds, doInBackground stores the reply map in data, and onPostExecute, which must run
 * afterwards, branches on its "serviceStatus" value.
 */
package com.dormevo.customerpos;

import android.widget.Toast;

import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class MgrItemSaveCallback2 implements BackupListener {
    // reference of current activity
    final MgrItemActivity activity;
    private Map<String, Object> data;
    private long categoryId;
    private String printerIds;

    public MgrItemSaveCallback2(MgrItemActivity activity, long categoryId, String printerIds) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.printerIds = printerIds;
    }


    @Override
    public void doInBackground() {
        data = activity.settingsStore.saveCategoryPrinters(categoryId, printerIds);
    }

    @Override
    public void onPostExecute() {
        String status = (String) data.get("serviceStatus");
        // Only status "1" refreshes the item list. "10" or "11" reopens the customer list with a
        // login-again toast, "9" gets its own error toast, and anything else, null included, shows
        // the generic error toast.
        if ("1".equals(status)) {
            activity.refreshItems();
        } else if ("10".equals(status) || "11".equals(status)) {
            ActivityLauncher.openCustomerList(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
