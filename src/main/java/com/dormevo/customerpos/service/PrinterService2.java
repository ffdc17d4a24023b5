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
   PrinterDao printerDao;
   private UserTable optionDao;
   private TaxTable printQueueDao;
   private CategoryTable storeDao;
   ItemTable labelDao;
   private OrderItemDao logoDao;

   public PrinterService2(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.printerDao = this.dataAccess.getPrinterDao();
      this.optionDao = this.dataAccess.getUserTable();
      this.printQueueDao = this.dataAccess.getTaxTable();
      this.storeDao = this.dataAccess.getCategoryTable();
      this.labelDao = this.dataAccess.getItemTable();
      this.logoDao = this.dataAccess.getOrderItemDao();
   }

   public final Map<String, Object> loadPrinterData() {
      HashMap result = new HashMap();
      DaoProvider provider = this.dataAccess;
      TransactionBody task = new PrinterDataTask(this, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }

   public final Map<String, Object> saveLabel(long labelId, String labelValue) {
      HashMap result = new HashMap();
      DaoProvider provider = this.dataAccess;
      TransactionBody task = new LabelSaveTask(this, labelId, labelValue, result);

      try {
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }
}
