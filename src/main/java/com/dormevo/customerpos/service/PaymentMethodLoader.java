/*
 * Returns the payment-method list by running a PaymentMethodLoadTask against itself. The task
 * queries PaymentMethodDao and writes the package-private paymentMethods field, which is read back
 * once run() returns.
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.bean.PaymentMethod;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.PaymentMethodDao;
import com.dormevo.customerpos.database.TransactionBody;

import java.util.List;

public final class PaymentMethodLoader {
   private DaoProvider dataAccess;
   List<PaymentMethod> paymentMethods;
   PaymentMethodDao paymentMethodDao;

   public PaymentMethodLoader(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.paymentMethodDao = this.dataAccess.getPaymentMethodDao();
   }

   public final List<PaymentMethod> loadPaymentMethods() {
      TransactionBody task = new PaymentMethodLoadTask(this);

      try {
         // run() is called directly on the caller's thread. A Throwable from the DAO is rethrown
         // unchanged, and the field keeps its previous value.
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return this.paymentMethods;
   }
}
