/*
 * Shows the service's errorCode as a long toast through the application context, because a service
 * has no activity window to attach it to.
 */
package com.dormevo.customerpos;

import android.widget.Toast;

final class PrinterServiceToast implements Runnable {
    final PrinterService service;

    PrinterServiceToast(PrinterService printerService)
    {
        service = printerService;
    }

    @Override
    public final void run()
    {
        Toast.makeText(service.getApplicationContext(), service.errorCode, Toast.LENGTH_LONG).show();
    }
}
