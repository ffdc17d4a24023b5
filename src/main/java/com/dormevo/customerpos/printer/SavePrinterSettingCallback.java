/*
 * Sends the edited printer setting to the service in doInBackground and acts on the returned
 * status in onPostExecute. onPostExecute reads the map that doInBackground stored, so the two must
 * run in that order.
 */
package com.dormevo.customerpos.printer;

import android.widget.Toast;

import com.dormevo.customerpos.POSApp;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.product.task.BackupListener;

import java.util.Map;

/**
 * Stores the connection settings of a printer.
 */
final class SavePrinterSettingCallback implements BackupListener {
    private Map<String, Object> serviceResult;
    private POSPrinterSetting printerSetting;
    final BasePrinterFragment fragment;

    SavePrinterSettingCallback(BasePrinterFragment fragment, POSPrinterSetting posPrinterSetting) {
        this.fragment = fragment;
        this.printerSetting = posPrinterSetting;
    }

    @Override
    public final void doInBackground() {
        this.serviceResult = this.fragment.printerSettingService.updatePrinterSetting(this.printerSetting);
    }

    @Override
    public final void onPostExecute() {
        // Status "1" reloads the application data and closes the printer screen. "10" or "11"
        // returns to the customer list with a log-in-again message. "9" and every other value, a
        // missing one included, only show an error toast.
        String status = (String) this.serviceResult.get("serviceStatus");
        if ("1".equals(status)) {
            ((POSApp) this.fragment.printerActivity.getApplication()).loadData();
            this.fragment.printerActivity.finish();
        } else if ("10".equals(status) || "11".equals(status)) {
            ActivityLauncher.openCustomerList(this.fragment.printerActivity);
            Toast.makeText(this.fragment.printerActivity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(this.fragment.printerActivity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.printerActivity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
