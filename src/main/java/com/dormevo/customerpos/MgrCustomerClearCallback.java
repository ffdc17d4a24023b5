package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerClearCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerClearCallback(MgrCustomerActivity mgrcustomeractivity, ConfirmDialog confirmdialog)
    {
        activity = mgrcustomeractivity;
        dialog = confirmdialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        activity.customerDao.deleteAll();
        dialog.dismiss();
        activity.loadCustomers();
    }
}
