/*
 * Turns the index picked in the backup chooser into a path inside the backup directory and asks
 * the fragment to restore the database from that file.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.product.dialog.SelectionCallback;

final class RestoreFileCallback implements SelectionCallback {
    final String[] names;
    final BackupFileChooserCallback parent;

    RestoreFileCallback(BackupFileChooserCallback parent, String[] fileNameList) {
        this.parent = parent;
        this.names = fileNameList;
    }

    @Override
    public void onSelected(Object value) {
        String sourcePath = parent.fragment.backupDir + "/" + names[((Integer) value)];
        parent.fragment.restoreDatabase(sourcePath);
    }
}
