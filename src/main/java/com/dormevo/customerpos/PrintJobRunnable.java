package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.PrintJob;

final class PrintJobRunnable implements Runnable {
    final ServicePrintJob service;
    final PrintJob job;

    PrintJobRunnable(ServicePrintJob service, PrintJob job)
    {
        this.service = service;
        this.job = job;
    }

    // Only reads the job type; no work is done for any type.
    @Override
    public final void run()
    {
        if(job.getType() == 1 || job.getType() == 3)
            return;
        job.getType();
    }
}
