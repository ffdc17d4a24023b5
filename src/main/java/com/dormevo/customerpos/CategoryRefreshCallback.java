package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class CategoryRefreshCallback implements ValueConfirmListener {
    final MgrCategoryActivity activity;
    final ConfirmDialog dialog;

    CategoryRefreshCallback(MgrCategoryActivity mgrcategoryactivity, ConfirmDialog confirmdialog)
    {
        activity = mgrcategoryactivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        MgrCategoryActivity.importCategories(activity);
        dialog.dismiss();
    }
}
