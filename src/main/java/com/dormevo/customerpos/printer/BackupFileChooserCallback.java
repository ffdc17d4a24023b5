/*
 * Handles the answer to a restore prompt. When option 0 is picked, it lists the files in the
 * fragment's backup directory, sorted by name, and offers them in a chooser dialog. The pick from
 * that dialog goes to RestoreFileCallback. If there are no files, a toast is shown instead.
 */
package com.dormevo.customerpos.printer;

import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.product.dialog.LanguageDialog;
import com.dormevo.product.dialog.SelectionCallback;

import java.io.File;
import java.util.Arrays;

final class BackupFileChooserCallback implements SelectionCallback {
    final DatabaseBackupFragment fragment;

    BackupFileChooserCallback(DatabaseBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(Object value) {

        // Only selection 0 acts. The cast assumes the dialog delivers an Integer, so a value of
        // another type throws ClassCastException.
        if (((Integer) value) == 0) {

            String path = fragment.backupDir;
            File fileDir = new File(path);
            File[] files = fileDir.listFiles();
            if (files == null) {
                // no backup directory yet, or it cannot be read
                files = new File[0];
            }
            String[] fileNameList = new String[files.length];

            // sort file by name
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                fileNameList[i] = files[i].getName();
            }

            if (fileNameList.length > 0) {
                // Preselects the last name, which after sorting is the greatest in File order;
                // with files a, b and c the chooser opens on c.
                int selectedPos = fileNameList.length - 1;
                LanguageDialog chooseFileDialog = new LanguageDialog(
                        fragment.activity, fileNameList, selectedPos);

                chooseFileDialog
                        .setTitle(R.string.msgRestoreSdConfirm);
                chooseFileDialog
                        .setSelectionCallback(new RestoreFileCallback(this, fileNameList));
                chooseFileDialog.show();
            } else {
                Toast.makeText(fragment.activity,
                        R.string.msgNoBackupDatabase, Toast.LENGTH_LONG)
                        .show();
            }
        }

    }
}
