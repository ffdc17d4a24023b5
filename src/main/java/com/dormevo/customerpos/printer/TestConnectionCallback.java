/*
 * Prints the fragment's sample order with the setting being edited, without opening the drawer and
 * not as a reprint. It then shows the outcome: a toast on success or a message dialog on failure.
 */
package com.dormevo.customerpos.printer;

import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.receipt.PrintErrorCodes;
import com.dormevo.product.task.BackupListener;

import org.acra.ACRA;

/**
 * Prints the sample order with the settings on the screen.
 */
final class TestConnectionCallback implements BackupListener {
    final BasePrinterFragment fragment;
    private int result;

    TestConnectionCallback(BasePrinterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doInBackground() {
        try {
            fragment.receiptPrintJob.print(fragment.printerSetting, fragment.order, fragment.orderItems, false, false);
            // 0 marks success. Any exception instead stores the string resource id chosen by
            // PrintErrorCodes and is also reported through ACRA.
            result = 0;
        } catch (Exception e) {
            result = PrintErrorCodes.getMessageResId(e);
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
    }

    @Override
    public final void onPostExecute() {
        // The dialog shows that same resource id, so the user sees the message chosen for the kind
        // of failure.
        if (result == 0) {
            Toast.makeText(fragment.printerActivity, R.string.msgPrintSent, Toast.LENGTH_LONG).show();
        } else {
            MessageDialog dialog = new MessageDialog(fragment.printerActivity);
            dialog.setMessageResId(result);
            dialog.show();
        }
    }
}
