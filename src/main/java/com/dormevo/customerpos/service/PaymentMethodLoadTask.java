/*
 * Queries payment methods through the owning PaymentMethodLoader's PaymentMethodDao and stores the
 * list in that loader's paymentMethods field, which loadPaymentMethods then returns.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

final class PaymentMethodLoadTask implements TransactionBody {
   final PaymentMethodLoader loader;

   PaymentMethodLoadTask(PaymentMethodLoader loader) {
      this.loader = loader;
   }

   @Override
   public final void run() {
      this.loader.paymentMethods = this.loader.paymentMethodDao.getPaymentMethods();
   }
}
