/*
 * Offers two printer operations, each returning a fresh HashMap filled by a task. loadPrinterData
 * reads kitchen printer names through PrinterDataTask, and saveCategoryPrinters writes a
 * category's printer ids through LabelSaveTask. Both tasks reach back into the package-private
 * printerDao and itemTable fields, which the constructor sets.
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.database.CategoryTable;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.ItemTable;
import com.dormevo.customerpos.database.OrderItemDao;
import com.dormevo.customerpos.database.PrinterDao;
import com.dormevo.customerpos.database.TaxTable;
import com.dormevo.customerpos.database.TransactionBody;
import com.dormevo.customerpos.database.UserTable;

import java.util.HashMap;
import java.util.Map;

public final class PrinterService2 {
   private DaoProvider dataAccess;
   /**
    * Read by PrinterDataTask, so it must stay package-private and be set before loadPrinterData is
    * called.
    */
   PrinterDao printerDao;
   private UserTable userTable;
   private TaxTable taxTable;
   private CategoryTable categoryTable;
   /**
    * Read by LabelSaveTask for the category update.
    */
   ItemTable itemTable;
   private OrderItemDao orderItemDao;

   public PrinterService2(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.printerDao = this.dataAccess.getPrinterDao();
      this.userTable = this.dataAccess.getUserTable();
      this.taxTable = this.dataAccess.getTaxTable();
      this.categoryTable = this.dataAccess.getCategoryTable();
      this.itemTable = this.dataAccess.getItemTable();
      this.orderItemDao = this.dataAccess.getOrderItemDao();
   }

   /**
    * On success the map holds serviceData with the printer names and serviceStatus "1". If the DAO
    * throws, the exception propagates and no map is returned.
    */
   public final Map<String, Object> loadPrinterData() {
      HashMap result = new HashMap();
      TransactionBody task = new PrinterDataTask(this, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   /**
    * printerIds is handed to the ItemTable as one string, unchanged. The returned map carries only
    * serviceStatus, with no serviceData.
    */
   public final Map<String, Object> saveCategoryPrinters(long categoryId, String printerIds) {
      HashMap result = new HashMap();
      TransactionBody task = new LabelSaveTask(this, categoryId, printerIds, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }
}
