/*
 * Stores a logo name for one printer id by calling updateLogoName on the owning
 * PrinterSettingService's PrinterDao, then sets serviceStatus "1" in the result map.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class PrinterValueInsertTask implements TransactionBody {
   final PrinterSettingService owner;
   final int printerId;
   final String logoName;
   final Map result;

   PrinterValueInsertTask(PrinterSettingService owner, int printerId, String logoName, Map result) {
      this.owner = owner;
      this.printerId = printerId;
      this.logoName = logoName;
      this.result = result;
   }

   @Override
   public final void run() {
      this.owner.printerDao.updateLogoName(this.printerId, this.logoName);
      // Set only after updateLogoName returns. A throw leaves the map without a status.
      this.result.put("serviceStatus", "1");
   }
}
