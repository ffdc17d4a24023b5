package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class PrinterValueInsertTask implements TransactionBody {
   final PrinterSettingService owner;
   final int printerId;
   final String value;
   final Map result;

   PrinterValueInsertTask(PrinterSettingService owner, int printerId, String value, Map result) {
      this.owner = owner;
      this.printerId = printerId;
      this.value = value;
      this.result = result;
   }

   @Override
   public final void run() {
      this.owner.printerDao.updateLogoName(this.printerId, this.value);
      this.result.put("serviceStatus", "1");
   }
}
