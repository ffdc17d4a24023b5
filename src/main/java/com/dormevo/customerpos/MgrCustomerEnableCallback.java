package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerEnableCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerEnableCallback(MgrCustomerActivity mgrcustomeractivity, ConfirmDialog confirmdialog)
    {
        activity = mgrcustomeractivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        activity.customerDao.setEnableForNotOrdered(true);
        dialog.dismiss();
        activity.loadCustomers();
    }
}
