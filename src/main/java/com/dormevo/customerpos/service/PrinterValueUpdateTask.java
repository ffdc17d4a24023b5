/*
 * Calls PrinterDao.updateLogoName with a printer id and logo name for
 * PrinterSettingService.updatePrinterValue, then records serviceStatus "1". Its body matches
 * PrinterValueInsertTask.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class PrinterValueUpdateTask implements TransactionBody {
   final PrinterSettingService owner;
   final int printerId;
   final String logoName;
   final Map result;

   PrinterValueUpdateTask(PrinterSettingService owner, int printerId, String logoName, Map result) {
      this.owner = owner;
      this.printerId = printerId;
      this.logoName = logoName;
      this.result = result;
   }

   @Override
   public final void run() {
      this.owner.printerDao.updateLogoName(this.printerId, this.logoName);
      // No serviceData is added, so on success the returned map has exactly one entry.
      this.result.put("serviceStatus", "1");
   }
}
