/*
 * Writes a changed POSPrinterSetting through the owning PrinterSettingService's PrinterDao, then
 * marks the caller's result map with serviceStatus "1" once the write returns.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class PrinterSettingUpdateTask implements TransactionBody {
   final PrinterSettingService owner;
   final POSPrinterSetting newPrinterSetting;
   final Map result;

   PrinterSettingUpdateTask(PrinterSettingService owner, POSPrinterSetting newPrinterSetting, Map result) {
      this.owner = owner;
      this.newPrinterSetting = newPrinterSetting;
      this.result = result;
   }

   @Override
   public final void run() {
      this.owner.printerDao.updatePrinterSetting(this.newPrinterSetting);
      // No serviceData is added, so callers can only see that updatePrinterSetting returned
      // without throwing.
      this.result.put("serviceStatus", "1");
   }
}
