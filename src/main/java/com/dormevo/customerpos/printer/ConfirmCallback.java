/*
 * Starts a database backup on the fragment when the confirmation dialog returns selection 0; any
 * other selection does nothing.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.product.dialog.SelectionCallback;

final class ConfirmCallback implements SelectionCallback {
    final DatabaseBackupFragment fragment;

    ConfirmCallback(DatabaseBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object value) {

        if (((Integer) value) == 0) {
            fragment.backupDatabase();
        }
    }
}
