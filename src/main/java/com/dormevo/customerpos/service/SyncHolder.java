/*
 * Opens a DaoProvider for the given Context and keeps its PermissionDao in a private field. The
 * class has no methods besides its constructor.
 */
package com.dormevo.customerpos.service;

import android.content.Context;

import com.dormevo.customerpos.database.DaoProvider;
import com.dormevo.customerpos.database.PermissionDao;

public final class SyncHolder {
   private DaoProvider dataAccess;
   private PermissionDao permissionDao;

   public SyncHolder(Context context) {
      this.dataAccess = new DaoProvider(context);
      this.permissionDao = this.dataAccess.getPermissionDao();
   }
}
