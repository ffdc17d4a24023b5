/*
 * Loads printer data off the UI thread and then acts on the reply. doInBackground stores the
 * result map in data, and onPostExecute reads its "serviceStatus" entry, so onPostExecute must run
 * after doInBackground has filled data.
 */
package com.dormevo.customerpos;

import android.widget.Toast;

import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class MgrItemLoadCallback implements BackupListener {
    // reference of current activity
    final MgrItemActivity activity;
    private Map<String, Object> data;

    MgrItemLoadCallback(MgrItemActivity activity) {
        this.activity = activity;
    }


    @Override
    public void doInBackground() {
        data = activity.settingsStore.loadPrinterData();
    }

    @Override
    public void onPostExecute() {
        String status = (String) data.get("serviceStatus");
        // Status "1" hands the "serviceData" map to the activity. "10" or "11" sends the user to
        // the customer list with a login-again message. "9" has its own error toast, and any other
        // value, a missing one included, falls to the generic error toast.
        if ("1".equals(status)) {
            Map<Integer, String> printerNameMap = (Map<Integer, String>) data.get("serviceData");
            activity.updatePrinters(printerNameMap);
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
