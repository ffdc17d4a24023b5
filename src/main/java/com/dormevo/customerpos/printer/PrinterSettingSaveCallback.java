/*
 * Sends a POSPrinterSetting through the fragment's DAO in doInBackground and handles the result in
 * onPostExecute. Success closes the hosting activity; any other status shows a toast, and "11"
 * also opens the customer list. The setting saved is the one passed to the constructor, not
 * whatever the fragment holds later.
 */
package com.dormevo.customerpos.printer;

import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class PrinterSettingSaveCallback implements BackupListener {
    private Map<String, Object> serviceResult;
    private POSPrinterSetting printerSetting;
    final PrinterLayoutFragment fragment;


    public PrinterSettingSaveCallback(PrinterLayoutFragment fragment, POSPrinterSetting posPrinterSetting) {
        this.fragment = fragment;
        this.printerSetting = posPrinterSetting;
    }

    @Override
    public final void doInBackground() {
        this.serviceResult = this.fragment.printerDao.updatePrinterSetting(this.printerSetting);
    }

    @Override
    public final void onPostExecute() {
        String status = (String) this.serviceResult.get("serviceStatus");
        // Unlike loading, only "11" leads to the customer list; "10" and a null status fall
        // through to the generic errorServer toast.
        if ("1".equals(status)) {
            this.fragment.activity.finish();
        } else if ("11".equals(status)) {
            ActivityLauncher.openCustomerList(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText( this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
