/*
 * Deletes every category once the user confirms, then reloads the list so the screen matches the
 * table, and closes the confirm dialog.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class CategoryClearCallback implements ValueConfirmListener {
    final MgrCategoryActivity activity;
    final ConfirmDialog dialog;

    CategoryClearCallback(MgrCategoryActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // The confirmed value is not read.
        activity.categoryDao.deleteAll();
        activity.loadCategories();
        dialog.dismiss();
    }
}
