package com.dormevo.customerpos.service;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.TransactionBody;
import com.dormevo.customerpos.util.AppPaths;

import java.util.Map;

final class LogoPathTask implements TransactionBody {
   final PrinterSettingService owner;
   final POSPrinterSetting logoPath;
   final Map result;

   LogoPathTask(PrinterSettingService owner, POSPrinterSetting logoPath, Map result) {
      this.owner = owner;
      this.logoPath = logoPath;
      this.result = result;
   }

   @Override
   public final void run() {
      String path = AppPaths.baseDir + "/" + this.logoPath.getLogoName();
      this.result.put("serviceData", path);
      this.result.put("serviceStatus", "1");
   }
}
