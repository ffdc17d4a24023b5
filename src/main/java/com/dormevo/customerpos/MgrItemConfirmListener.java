package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

/**
 * implement menu item confirm listener for the dialog(confirm delete all menu
 * items).
 */
final class MgrItemConfirmListener implements ValueConfirmListener {
    // reference to the current activity
    final MgrItemActivity activity;
    // reference to the current dialog
    final ConfirmDialog dialog;

    // constructor with MgrItemActivity and ConfirmDialog as a parameter
    MgrItemConfirmListener(MgrItemActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        // delete all menu items that belong to current menu category
        activity.itemDao.deleteByCategoryId(activity.categoryId);
        // dismiss dialog
        dialog.dismiss();
        // reload menu
        activity.loadItems();
    }
}
