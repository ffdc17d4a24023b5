/*
 * Passes a category id and a printer id string to the owning PrinterService2's
 * ItemTable.updatePrinterIdByCategory, then marks the caller's result map with serviceStatus "1".
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class LabelSaveTask implements TransactionBody {
   final PrinterService2 owner;
   final long categoryId;
   final String printerIds;
   final Map result;

   LabelSaveTask(PrinterService2 owner, long categoryId, String printerIds, Map result) {
      this.owner = owner;
      this.categoryId = categoryId;
      this.printerIds = printerIds;
      this.result = result;
   }

   @Override
   public final void run() {
      this.owner.itemTable.updatePrinterIdByCategory(this.categoryId, this.printerIds);
      // Reached only when the update returns without throwing, so a status of "1" means the update
      // call completed.
      this.result.put("serviceStatus", "1");
   }
}
