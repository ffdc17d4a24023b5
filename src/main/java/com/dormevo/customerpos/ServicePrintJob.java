/*
 * Prints queued jobs on a background thread and then stops itself. onStart turns on
 * POSApp.testMode and starts a thread running processPrintJobs. That loop loads the jobs stored
 * with status 0, prints each batch in parallel through PrintJobRunnable, and stops the service
 * once a query returns none. onDestroy turns testMode off again, and onCreate must have created
 * printJobDao before any job is processed.
 */
package com.dormevo.customerpos;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.bean.PrintJob;
import com.dormevo.customerpos.receipt.ReceiptPrintJob;
import com.dormevo.customerpos.service.PrintJobLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

public class ServicePrintJob extends Service {

    private ReceiptPrintJob printerHelper;
    private List<POSPrinterSetting> printerSettings;
    private Handler handler;

    PrintJobLoader printJobDao;
    List<PrintJob> pendingJobs;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only through start requests.
        return null;
    }

    @Override
    public void onCreate() {

        POSApp app = (POSApp) getApplicationContext();
        printerSettings = app.getPrinterSettings();

        printerHelper = new ReceiptPrintJob(this);
        handler = new Handler();

        printJobDao = new PrintJobLoader(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Service default implementation calls onStart, and that is what launches the print
        // thread.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * Prints pending jobs in batches until none are left, then stops the service.
     */
    synchronized void processPrintJobs() {
        // Because the method is synchronized, threads started by repeated start requests run this
        // loop one after another.
        while (true) {
            // A job comes back on the next pass whenever its stored status is still 0, whether its
            // runnable failed or was still running when the wait ran out.
            pendingJobs = printJobDao.loadPrintJobs("status=0");
            ExecutorService executor = Executors.newCachedThreadPool();
            if (pendingJobs.size() <= 0) {
                break;
            }
            for (PrintJob printJob : pendingJobs) {
                executor.execute(new PrintJobRunnable(this, printJob));
            }
            executor.shutdown();
            try {
                // Waits at most 60 seconds for the batch. An interrupt is logged and reported, and
                // the loop carries on with a new query.
                executor.awaitTermination(60L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                ACRA.getErrorReporter().handleException(e);
            }
        }
        // Reached only once a query finds no pending jobs.
        stopSelf();
    }

    private class PrintJobThread extends Thread {

        @Override
        public void run() {
            processPrintJobs();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // testMode is a static flag shared across the app, and it stays set until onDestroy clears
        // it.
        POSApp.testMode = true;
        new PrintJobThread().start();

    }

    @Override
    public void onDestroy() {
        POSApp.testMode = false;
        super.onDestroy();
    }
}
