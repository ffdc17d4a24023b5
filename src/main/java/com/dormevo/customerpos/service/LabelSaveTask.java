package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class LabelSaveTask implements TransactionBody {
   final PrinterService2 owner;
   final long labelId;
   final String labelValue;
   final Map result;

   LabelSaveTask(PrinterService2 owner, long labelId, String labelValue, Map result) {
      this.owner = owner;
      this.labelId = labelId;
      this.labelValue = labelValue;
      this.result = result;
   }

   @Override
   public final void run() {
      this.owner.labelDao.updatePrinterIdByCategory(this.labelId, this.labelValue);
      this.result.put("serviceStatus", "1");
   }
}
