package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerDisableCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerDisableCallback(MgrCustomerActivity mgrcustomeractivity, ConfirmDialog confirmdialog)
    {
        activity = mgrcustomeractivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        activity.customerDao.setEnableForNotOrdered(false);
        dialog.dismiss();
        activity.loadCustomers();
    }
}
