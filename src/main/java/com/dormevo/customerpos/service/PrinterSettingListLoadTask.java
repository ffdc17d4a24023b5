/*
 * Reads the list of printer settings from the owning service's PrinterDao into that service's
 * printerSettings field, which loadPrinterSettings returns after run().
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

final class PrinterSettingListLoadTask implements TransactionBody {
   final PrinterSettingService owner;

   PrinterSettingListLoadTask(PrinterSettingService owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.printerSettings = this.owner.printerDao.getPrinterSettings();
   }
}
