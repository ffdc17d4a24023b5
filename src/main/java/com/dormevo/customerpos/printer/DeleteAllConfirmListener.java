/*
 * Acts on the confirm dialog in order: closes it, deletes the database file named by
 * owner.databaseName through the owner's activity, and then shows a restart message whose OK
 * button goes to a RestartAppClickListener built on this listener.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * Deletes the app database, then offers to restart the app.
 */
final class DeleteAllConfirmListener implements ValueConfirmListener {
    final DatabaseBackupFragment owner;
    final ConfirmDialog dialog;

    DeleteAllConfirmListener(DatabaseBackupFragment owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        // Dismissed first, so the confirm dialog is gone before the message dialog opens.
        dialog.dismiss();
        owner.activity.deleteDatabase(owner.databaseName);
        MessageDialog messageDialog = new MessageDialog(owner.activity);
        messageDialog.setMessageResId(R.string.msgRestartApp);
        messageDialog.setOkListener(new RestartAppClickListener(this));
        messageDialog.show();
    }
}
