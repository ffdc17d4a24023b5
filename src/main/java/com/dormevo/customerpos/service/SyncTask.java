/*
 * Clears the preference store, then saves the request map through the owning SyncService's
 * PreferenceDao, and finally sets serviceStatus "1".
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

import java.util.Map;

final class SyncTask implements TransactionBody {
   final SyncService owner;
   final Map request;
   final Map result;

   SyncTask(SyncService owner, Map request, Map result) {
      this.owner = owner;
      this.request = request;
      this.result = result;
   }

   @Override
   public final void run() {
      // clear() runs before savePreferences, so whatever clear removes cannot wipe the data just
      // saved from the request.
      this.owner.preferenceDao.clear();
      this.owner.preferenceDao.savePreferences(this.request);
      this.result.put("serviceStatus", "1");
   }
}
