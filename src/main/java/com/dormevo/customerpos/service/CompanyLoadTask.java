/*
 * Reads the company record through the owning CompanyLoader's CompanyDao and stores it in that
 * loader's company field, which loadCompany returns.
 */
package com.dormevo.customerpos.service;

import com.dormevo.customerpos.database.TransactionBody;

final class CompanyLoadTask implements TransactionBody {
   final CompanyLoader loader;

   CompanyLoadTask(CompanyLoader loader) {
      this.loader = loader;
   }

   @Override
   public final void run() {
      this.loader.company = this.loader.companyDao.getCompany();
   }
}
