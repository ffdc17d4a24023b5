package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * implement delete all supplement options listener for the dialog.
 */
final class MgrSupplementClearListener implements ValueConfirmListener {
    // reference to the current activity
    final MgrSupplementActivity activity;
    // reference to the current dialog
    final ConfirmDialog dialog;

    // constructor with MgrSupplementActivity and ConfirmDialog as a parameter
    MgrSupplementClearListener(MgrSupplementActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object obj) {
        // delete all supplement options
        activity.supplementDao.deleteByItemId(activity.itemId);
        // dismiss dialog
        dialog.dismiss();
        // reload supplement options
        activity.loadSupplements();
    }
}
