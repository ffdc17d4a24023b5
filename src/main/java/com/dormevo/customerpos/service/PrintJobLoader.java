/*
 * Loads print jobs for a filter string by handing the filter to a PrintJobLoadTask. The task
 * queries PrintJobDao and writes the printJobs field that loadPrintJobs returns.
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.bean.PrintJob;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.OrderTable;
import com.dormevo.customerpos.database.PrintJobDao;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.List;

public final class PrintJobLoader {
   private DaoProvider dataAccess;
   /**
    * Keeps the last loaded list between calls. Each successful call replaces it before returning
    * it.
    */
   List<PrintJob> printJobs;
   PrintJobDao printJobDao;
   private OrderTable orderTable;

   public PrintJobLoader(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.printJobDao = this.dataAccess.getPrintJobDao();
      this.orderTable = this.dataAccess.getOrderTable();
   }

   public final List<PrintJob> loadPrintJobs(String filter) {
      TransactionBody task = new PrintJobLoadTask(this, filter);

      try {
         // A Throwable from the DAO is rethrown unchanged, so printJobs is not returned after a
         // failed query.
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return this.printJobs;
   }
}
