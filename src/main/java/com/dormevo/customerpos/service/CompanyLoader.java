/*
 * Loads the company record by building a CompanyLoadTask around itself, running it on the calling
 * thread and returning the company field that the task fills in.
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.bean.Company;
import com.dormevo.customerpos.database.CompanyDao;
import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.TransactionBody;

public final class CompanyLoader {
   private DaoProvider dataAccess;
   CompanyDao companyDao;
   Company company;

   public CompanyLoader(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.companyDao = this.dataAccess.getCompanyDao();
   }

   public final Company loadCompany() {
      TransactionBody task = new CompanyLoadTask(this);

      try {
         // run() is called directly, not through runInTransaction. Any Throwable from the DAO
         // propagates unchanged, and nothing is returned.
         task.run();
      } catch (Throwable e) {
         throw e;
      }

      return this.company;
   }
}
