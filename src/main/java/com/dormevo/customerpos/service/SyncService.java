/*
 * Replaces stored preferences with a request map by running a SyncTask through
 * DaoProvider.runInTransaction, and returns a result map carrying serviceStatus "1".
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.PreferenceDao;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.HashMap;
import java.util.Map;

public final class SyncService {
   private DaoProvider dataAccess;
   /**
    * Package-private because SyncTask reads it to clear and save preferences.
    */
   PreferenceDao preferenceDao;

   public SyncService(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.preferenceDao = dataAccess.getPreferenceDao();
   }

   public final Map<String, Object> sync(Map<String, String> request) {
      HashMap result = new HashMap();
      DaoProvider provider = this.dataAccess;
      TransactionBody task = new SyncTask(this, request, result);

      try {
         // Unlike the other services in this package, this task is handed to the provider's
         // runInTransaction instead of being run directly. A Throwable propagates unchanged.
         provider.runInTransaction(task);
      } catch (Throwable e) {
         throw e;
      }

      return result;
   }
}
