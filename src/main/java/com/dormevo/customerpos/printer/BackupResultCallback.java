/*
 * Reports the outcome of a database backup task by showing a message dialog on the fragment's
 * activity once the task finishes; the background step does nothing.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.product.task.BackupListener;

final class BackupResultCallback implements BackupListener {
    final DatabaseBackupFragment fragment;
    private boolean success;

    BackupResultCallback(DatabaseBackupFragment fragment) {
        this.fragment = fragment;
        // Starts as true, so onPostExecute shows the success message unless the flag is changed
        // first.
        this.success = true;
    }

    @Override
    public void doInBackground() {
    }

    @Override
    public void onPostExecute() {
        MessageDialog messageDialog = new MessageDialog(fragment.activity);
        if (success) {
            messageDialog.setMessageResId(R.string.msgBackupDBSuccess);
        } else {
            messageDialog.setMessageResId(R.string.msgBackupDBFail);
        }
        messageDialog.show();
    }
}
