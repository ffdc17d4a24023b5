package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerRefreshCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerRefreshCallback(MgrCustomerActivity mgrcustomeractivity, ConfirmDialog confirmdialog)
    {
        activity = mgrcustomeractivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        MgrCustomerActivity.importCustomers(activity);
        dialog.dismiss();
    }
}
