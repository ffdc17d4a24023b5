/*
 * Prints the orders given in start intents, one worker thread per intent, and stops itself once
 * the latest started job has ended. The intent carries the order, its items, a drawer flag and an
 * action type. Type 0 prints one receipt on the order's receipt printer. Type 4 sends each enabled
 * printer with an id from 21 to 26 the items routed to it. Other types print nothing. A failed
 * print becomes a message resource, and the message is shown as a toast on the main thread.
 */
package com.dormevo.customerpos;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dormevo.customerpos.bean.Order;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.receipt.PrintErrorCodes;
import com.dormevo.customerpos.receipt.ReceiptPrintJob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Prints the receipt (action 0) or the kitchen tickets (action 4) of an order.
 */
public class PrinterService extends Service {

    /**
     * Holds the message resource of the latest failure. It is written on a print thread just
     * before the toast runnable is posted with this service.
     */
    int errorCode;

    private Handler handler;

    private ReceiptPrintJob printJob;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper because printing runs on worker threads, and the toast has to
        // be shown from the main thread.
        handler = new Handler(Looper.getMainLooper());
        printJob = new ReceiptPrintJob(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new thread for each start lets several jobs print at once. START_NOT_STICKY keeps a
        // killed service from being restarted to redo them.
        new PrintThread(intent, startId).start();
        return START_NOT_STICKY;
    }

    private void printOrder(Intent intent) {
        POSApp app = (POSApp) getApplicationContext();
        Order order = intent.getParcelableExtra("bundleOrder");
        // The items travel as their own extra because Order's parcel holds only its plain fields.
        List<OrderItem> items = intent.getParcelableArrayListExtra("bundleOrderItem");
        boolean openDrawer = intent.getBooleanExtra("isOpenDrawer", false);
        int actionType = intent.getIntExtra("actionType", 0);
        if (actionType == 0) {
            POSPrinterSetting ps = app.getPrinterSetting(order.getReceiptPrinterId());
            // Nothing prints when the order's receipt printer id has no setting or that printer is
            // disabled. The drawer flag is used only on this path.
            if (ps != null && ps.isEnable()) {
                print(ps, order, items, openDrawer);
            }
        } else if (actionType == 4) {
            for (POSPrinterSetting ps : app.getPrinterSettings()) {
                // Only printers with ids 21 to 26 that are enabled take part in a type 4 print.
                if (ps.getId() < 21 || ps.getId() > 26 || !ps.isEnable()) {
                    continue;
                }
                List<OrderItem> printerItems = new ArrayList<>();
                for (OrderItem item : items) {
                    // An item goes to a printer when its comma-separated printerIds has that
                    // printer's id as an exact entry. For example, "21,23" reaches printers 21 and
                    // 23. Items with null printerIds print nowhere.
                    if (item.getPrinterIds() != null && Arrays.asList(item.getPrinterIds().split(","))
                            .contains(String.valueOf(ps.getId()))) {
                        printerItems.add(item);
                    }
                }
                // A printer with no matching items gets no ticket at all.
                if (printerItems.isEmpty()) {
                    continue;
                }
                // With printSeparate each item prints alone, so three items give three tickets.
                // The drawer is never opened for these tickets.
                if (ps.isPrintSeparate()) {
                    for (OrderItem item : printerItems) {
                        print(ps, order, Collections.singletonList(item), false);
                    }
                } else {
                    print(ps, order, printerItems, false);
                }
            }
        }
    }

    private void print(POSPrinterSetting ps, Order order, List<OrderItem> items,
                       boolean openDrawer) {
        // Any exception is caught here, so one failing printer does not stop the loop over the
        // printers that follow.
        try {
            printJob.print(ps, order, items, openDrawer, false);
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = PrintErrorCodes.getMessageResId(e);
            handler.post(new PrinterServiceToast(this));
        }
    }

    private class PrintThread extends Thread {
        private final Intent intent;
        private final int startId;

        PrintThread(Intent intent, int startId) {
            this.intent = intent;
            this.startId = startId;
        }

        @Override
        public void run() {
            try {
                printOrder(intent);
            } finally {
                // stopSelf with this start id stops the service only if no newer start has arrived
                // since. An early-ending thread therefore cannot stop a newer job, and the finally
                // block makes sure the stop also happens after an error.
                stopSelf(startId);
            }
        }
    }
}
