/*
 * Gives access to printer settings: each public method wraps one task class around this service
 * and runs it on the caller's thread. The two load methods let the task write printerSettings or
 * printerSettingsById, then return that field. The others create a fresh HashMap, let the task
 * fill serviceStatus "1" and sometimes serviceData, and return it. getLogoPath builds a path
 * without using the DAO. Every method rethrows whatever its task throws.
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.PrinterDao;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PrinterSettingService {
   private DaoProvider dataAccess;
   PrinterDao printerDao;
   /**
    * Filled by PrinterSettingLoadTask and kept until the next loadPrinterSettingsById call
    * replaces it. printerSettings below works the same way for PrinterSettingListLoadTask.
    */
   Map<Integer, POSPrinterSetting> printerSettingsById;
   List<POSPrinterSetting> printerSettings;

   public PrinterSettingService(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.printerDao = this.dataAccess.getPrinterDao();
   }
   public final List<POSPrinterSetting> loadPrinterSettings() {
      TransactionBody task = new PrinterSettingListLoadTask(this);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return this.printerSettings;
   }
   /**
    * Returns serviceStatus "1" and serviceData set to whatever the DAO yields for printerId.
    */
   public final Map<String, Object> getPrinterSetting(int printerId) {
      HashMap result = new HashMap();
      TransactionBody task = new PrinterSettingFetchTask(this, printerId, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }
   /**
    * Goes through PrinterValueInsertTask, which calls updateLogoName with the same arguments that
    * updatePrinterValue passes. Both methods therefore store logoName for printerId.
    */
   public final Map<String, Object> insertPrinterValue(int printerId, String logoName) {
      HashMap result = new HashMap();
      TransactionBody task = new PrinterValueInsertTask(this, printerId, logoName, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   /**
    * Returns serviceData with the path built by LogoPathTask. Only the setting's logo name is
    * read.
    */
   public final Map<String, Object> getLogoPath(POSPrinterSetting printerSetting) {
      HashMap result = new HashMap();
      TransactionBody task = new LogoPathTask(this, printerSetting, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   public final Map<Integer, POSPrinterSetting> loadPrinterSettingsById() {
      TransactionBody task = new PrinterSettingLoadTask(this);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return this.printerSettingsById;
   }

   public final Map<String, Object> updatePrinterValue(int printerId, String logoName) {
      HashMap result = new HashMap();
      TransactionBody task = new PrinterValueUpdateTask(this, printerId, logoName, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   /**
    * The returned map holds only serviceStatus "1". The setting object goes to the DAO without any
    * checks here.
    */
   public final Map<String, Object> insertPrinterSetting(POSPrinterSetting printerSetting) {
      HashMap result = new HashMap();
      TransactionBody task = new PrinterSettingInsertTask(this, printerSetting, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   public final Map<String, Object> updatePrinterSetting(POSPrinterSetting printerSetting) {
      HashMap result = new HashMap();
      TransactionBody task = new PrinterSettingUpdateTask(this, printerSetting, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }
}
