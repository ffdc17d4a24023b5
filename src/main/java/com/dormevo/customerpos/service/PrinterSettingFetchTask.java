/*
 * Looks up one printer setting by id through the owning PrinterSettingService's PrinterDao and
 * places it in the result map as serviceData, alongside serviceStatus "1".
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class PrinterSettingFetchTask implements TransactionBody {
   final PrinterSettingService owner;
   final int printerId;
   final Map result;

   PrinterSettingFetchTask(PrinterSettingService owner, int printerId, Map result) {
      this.owner = owner;
      this.printerId = printerId;
      this.result = result;
   }

   @Override
   public final void run() {
      POSPrinterSetting setting = this.owner.printerDao.getPrinterSetting(this.printerId);
      // Status "1" only shows that the lookup returned without throwing. It does not show whether
      // a setting exists for printerId.
      this.result.put("serviceStatus", "1");
      this.result.put("serviceData", setting);
   }
}
