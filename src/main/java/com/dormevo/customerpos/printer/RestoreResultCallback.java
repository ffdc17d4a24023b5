/*
 * Shows a restore success or failure message on the fragment's activity once the restore task
 * finishes; its background step does nothing.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.product.task.BackupListener;

final class RestoreResultCallback implements BackupListener {
    final DatabaseBackupFragment fragment;
    private boolean success;

    RestoreResultCallback(DatabaseBackupFragment fragment) {
        this.fragment = fragment;
        // Begins true, so the success text is shown unless the flag turns false first.
        this.success = true;
    }

    @Override
    public void doInBackground() {
    }

    @Override
    public void onPostExecute() {
        MessageDialog messageDialog = new MessageDialog(fragment.activity);
        if (success) {
            messageDialog.setMessageResId(R.string.dbRestoreSucessMsg);
        } else {
            messageDialog.setMessageResId(R.string.dbRestoreFailMsg);
        }
        messageDialog.show();
    }
}
