/*
 * Builds a printer's logo path by joining AppPaths.baseDir and the setting's logo name with a
 * slash. It puts the path in the result map as serviceData, with serviceStatus "1", and touches no
 * DAO.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.TransactionBody;
import com.dormevo.customerpos.util.AppPaths;

import java.util.Map;

final class LogoPathTask implements TransactionBody {
   final PrinterSettingService owner;
   final POSPrinterSetting printerSetting;
   final Map result;

   LogoPathTask(PrinterSettingService owner, POSPrinterSetting printerSetting, Map result) {
      this.owner = owner;
      this.printerSetting = printerSetting;
      this.result = result;
   }

   @Override
   public final void run() {
      // For example, a baseDir of "/sdcard/pos" and a logo name of "logo.png" give
      // "/sdcard/pos/logo.png". A null logo name becomes the text "null" through string
      // concatenation, while a null printerSetting throws NullPointerException.
      String path = AppPaths.baseDir + "/" + this.printerSetting.getLogoName();
      this.result.put("serviceData", path);
      this.result.put("serviceStatus", "1");
   }
}
