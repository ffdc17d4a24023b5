/*
 * Puts the kitchen printer names from the owning PrinterService2's PrinterDao into the result map
 * as serviceData, then adds serviceStatus "1" once that read has succeeded.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class PrinterDataTask implements TransactionBody {
   final PrinterService2 owner;
   final Map result;

   PrinterDataTask(PrinterService2 owner, Map result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public final void run() {
      this.result.put("serviceData", this.owner.printerDao.getKitchenPrinterNames());
      this.result.put("serviceStatus", "1");
   }
}
