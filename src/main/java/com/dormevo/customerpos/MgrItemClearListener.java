package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * implement delete all menu categories listener for the dialog.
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
        // delete all menu categories
        MgrItemActivity.importItems(activity);
        // dismiss dialog
        dialog.dismiss();
    }
}
