/*
 * Returns labels keyed by integer, read from PrinterDao by a LabelLoadTask. The task writes the
 * package-private labels field, and loadLabels reads it back once run() returns.
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.ItemTable;
import com.dormevo.customerpos.database.PrinterDao;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

public final class LabelLoader {
   private DaoProvider dataAccess;
   PrinterDao printerDao;
   private ItemTable itemTable;
   /**
    * Written only by LabelLoadTask. It keeps the result of the latest successful load between
    * calls. loadLabels returns this reference as is, so the caller gets the same map the field
    * holds.
    */
   Map<Integer, String> labels;

   public LabelLoader(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.printerDao = this.dataAccess.getPrinterDao();
      this.itemTable = this.dataAccess.getItemTable();
   }

   public final Map<Integer, String> loadLabels() {
      TransactionBody task = new LabelLoadTask(this);

      try {
         // The task runs on the caller's thread. A Throwable from getLabels is rethrown unchanged,
         // and no map is returned.
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return this.labels;
   }
}
