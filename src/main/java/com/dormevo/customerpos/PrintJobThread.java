/*
 * Thread that runs the print service's processPrintJobs once; the byte constructor only picks the
 * overload, and its argument is ignored.
 */
package com.dormevo.customerpos;

final class PrintJobThread extends Thread {
    final ServicePrintJob service;

    private PrintJobThread(ServicePrintJob serviceprintjob)
    {
        service = serviceprintjob;
    }

    PrintJobThread(ServicePrintJob serviceprintjob, byte unused)
    {
        this(serviceprintjob);
    }

    @Override
    public final void run()
    {
        service.processPrintJobs();
    }
}
