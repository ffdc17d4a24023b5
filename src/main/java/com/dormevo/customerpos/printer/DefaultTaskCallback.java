package com.dormevo.customerpos.printer;

import com.dormevo.product.task.BackupListener;

/**
 * The default task of a printer page: it has no work of its own (BasePrinterFragment keeps it, nothing runs it).
 */
final class DefaultTaskCallback implements BackupListener {
    final BasePrinterFragment fragment;

    DefaultTaskCallback(BasePrinterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doInBackground() {
    }

    @Override
    public final void onPostExecute() {
    }
}
