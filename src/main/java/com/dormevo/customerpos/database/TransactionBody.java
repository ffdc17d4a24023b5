/*
 * Callback whose run() holds work to execute inside a database transaction.
 */
package com.dormevo.customerpos.database;

public interface TransactionBody {
  void run();
}
