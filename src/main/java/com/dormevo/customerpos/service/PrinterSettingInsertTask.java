/*
 * Inserts a whole POSPrinterSetting through the owning PrinterSettingService's PrinterDao, then
 * records serviceStatus "1" in the caller's result map.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class PrinterSettingInsertTask implements TransactionBody {
   final PrinterSettingService owner;
   final POSPrinterSetting printerSetting;
   final Map result;

   PrinterSettingInsertTask(PrinterSettingService owner, POSPrinterSetting printerSetting, Map result) {
      this.owner = owner;
      this.printerSetting = printerSetting;
      this.result = result;
   }

   @Override
   public final void run() {
      this.owner.printerDao.insertPrinterSetting(this.printerSetting);
      // Only reached when insertPrinterSetting returns normally. On a throw the map stays empty
      // and is never handed back.
      this.result.put("serviceStatus", "1");
   }
}
