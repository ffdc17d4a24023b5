/*
 * Fetches the label map from the owning LabelLoader's PrinterDao and writes it into that loader's
 * labels field.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

final class LabelLoadTask implements TransactionBody {
   final LabelLoader owner;

   LabelLoadTask(LabelLoader owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.labels = this.owner.printerDao.getLabels();
   }
}
