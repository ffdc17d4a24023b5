/*
 * Searches for USB printers on behalf of EpsonStarPrinterFragment. doInBackground schedules a
 * UsbSearchTask on a one-shot scheduled executor and blocks until it finishes; the task fills
 * printers and printerNames on this object. onPostExecute then shows the names in a LanguageDialog
 * wired to UsbPrinterSelectListener, or a not-found toast when there are none.
 */
package com.dormevo.customerpos.printer;

import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.product.dialog.LanguageDialog;
import com.dormevo.product.task.BackupListener;
import com.starmicronics.stario.PortInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class UsbPrinterSearch implements BackupListener {
    String[] printerNames;
    final EpsonStarPrinterFragment fragment;
    ArrayList<PortInfo> printers = null;

    private UsbPrinterSearch(EpsonStarPrinterFragment epsonStarPrinterFragment) {
        this.fragment = epsonStarPrinterFragment;
    }

    /* synthetic */ UsbPrinterSearch(EpsonStarPrinterFragment epsonStarPrinterFragment, byte b) {
        this(epsonStarPrinterFragment);
    }

    @Override
    public final void doInBackground() {
        // run the search after a 5 second delay and wait for it to finish
        UsbSearchTask usbSearchTask = new UsbSearchTask(this);
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The task starts 5000 ms after scheduling, so every search takes at least five seconds.
        ScheduledFuture<?> schedule = executor.schedule(usbSearchTask, 5000L, TimeUnit.MILLISECONDS);
        // Under the executor's default policy, shutdown still lets the already-scheduled task run
        // and then ends the thread; get blocks this background thread until run returns.
        executor.shutdown();
        try {
            schedule.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onPostExecute() {
        if (this.printerNames != null && this.printerNames.length > 0) {
            LanguageDialog languageDialog = new LanguageDialog(fragment.printerActivity, this.printerNames, 0);
            languageDialog.setTitle(R.string.choosePrinter);
            languageDialog.setSelectionCallback(new UsbPrinterSelectListener(this));
            languageDialog.show();
            return;
        }
        Toast.makeText(fragment.printerActivity, fragment.printerActivity.getString(R.string.cannotFind), Toast.LENGTH_LONG).show();
    }
}
