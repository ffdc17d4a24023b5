/*
 * Reads printer settings keyed by integer id from the owning service's PrinterDao into its
 * printerSettingsById field, which loadPrinterSettingsById returns.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

final class PrinterSettingLoadTask implements TransactionBody {
   final PrinterSettingService owner;

   PrinterSettingLoadTask(PrinterSettingService owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.printerSettingsById = this.owner.printerDao.getPrinterSettingsById();
   }
}
