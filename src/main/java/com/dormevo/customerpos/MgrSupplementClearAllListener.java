package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * implement import supplement options listener for the dialog.
 */
final class MgrSupplementClearAllListener implements ValueConfirmListener {
    // reference to the current activity
    final MgrSupplementActivity activity;
    // reference to the current dialog
    final ConfirmDialog dialog;

    // constructor with MgrSupplementActivity and ConfirmDialog as a parameter
    MgrSupplementClearAllListener(MgrSupplementActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object obj) {
        // import the supplement options from the CSV file
        MgrSupplementActivity.importSupplements(activity);
        // dismiss dialog
        dialog.dismiss();
    }
}
