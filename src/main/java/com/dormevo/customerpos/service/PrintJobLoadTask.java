/*
 * Passes a caller-supplied filter string unchanged to the owning PrintJobLoader's
 * PrintJobDao.getPrintJobs and stores the resulting list in that loader's printJobs field.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

final class PrintJobLoadTask implements TransactionBody {
   final PrintJobLoader loader;
   final String filter;

   PrintJobLoadTask(PrintJobLoader loader, String filter) {
      this.loader = loader;
      this.filter = filter;
   }

   @Override
   public final void run() {
      this.loader.printJobs = this.loader.printJobDao.getPrintJobs(this.filter);
   }
}
