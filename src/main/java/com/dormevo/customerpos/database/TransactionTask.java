/*
 * Runs a TransactionBody inside a transaction on the DaoProvider's database and marks it
 * successful only if the body returns normally; endTransaction runs in finally either way.
 */
package com.dormevo.customerpos.database;

final class TransactionTask implements TransactionBody {

    final DaoProvider owner;

    final TransactionBody body;

    TransactionTask(DaoProvider owner, TransactionBody body) {
        this.owner = owner;
        this.body = body;
    }

    @Override
	public final void run() {
        try {
            owner.database.beginTransaction();
            this.body.run();
            owner.database.setTransactionSuccessful();
        } finally {
            owner.database.endTransaction();
        }
    }

}
