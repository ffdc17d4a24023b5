/*
 * Loads a printer setting by id and applies the outcome. doInBackground stores the DAO's result
 * map, and onPostExecute then reads its serviceStatus. It either installs the returned
 * POSPrinterSetting on the fragment and calls onSettingsLoaded, or opens the customer list and
 * shows a toast, or shows a toast alone. onPostExecute relies on doInBackground having run first.
 */
package com.dormevo.customerpos.printer;

import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class PrinterSettingLoadCallback implements BackupListener {
    private Map<String, Object> serviceResult;
    private int settingId;
    final PrinterLayoutFragment fragment;

    public PrinterSettingLoadCallback(PrinterLayoutFragment fragment, int settingId) {
        this.fragment = fragment;
        this.settingId = settingId;
    }

    @Override
    public final void doInBackground() {
        this.serviceResult = (this.fragment).printerDao.getPrinterSetting(this.settingId);
    }

    @Override
    public final void onPostExecute() {
        // Status "1" installs serviceData; "10" or "11" opens the customer list and shows
        // msgLoginAgain; "9" shows errorServerExcetpion; any other value, null included, shows
        // errorServer.
        String status = (String) this.serviceResult.get("serviceStatus");
        if ("1".equals(status)) {
            (this.fragment).printerSetting = (POSPrinterSetting) this.serviceResult.get("serviceData");
            (this.fragment).onSettingsLoaded();
        } else if ("10".equals(status) || "11".equals(status)) {
            ActivityLauncher.openCustomerList(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
