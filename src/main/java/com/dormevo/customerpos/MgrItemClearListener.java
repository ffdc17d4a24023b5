package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * implement import items listener for the dialog.
 */
final class MgrItemClearListener implements ValueConfirmListener {
    // reference to the current activity
    final MgrItemActivity activity;
    // reference to the current dialog
    final ConfirmDialog dialog;

    // constructor with MgrItemActivity and ConfirmDialog as a parameter
    MgrItemClearListener(MgrItemActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object obj) {
        // import the items from the CSV file
        MgrItemActivity.importItems(activity);
        // dismiss dialog
        dialog.dismiss();
    }
}
