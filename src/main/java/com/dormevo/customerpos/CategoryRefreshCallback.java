/*
 * On confirmation runs the activity's static category import with that activity, then closes the
 * confirm dialog.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class CategoryRefreshCallback implements ValueConfirmListener {
    final MgrCategoryActivity activity;
    final ConfirmDialog dialog;

    CategoryRefreshCallback(MgrCategoryActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // The list is not reloaded in this method, and the confirmed value is unused.
        MgrCategoryActivity.importCategories(activity);
        dialog.dismiss();
    }
}
