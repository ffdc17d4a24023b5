/*
 * On confirmation passes false to setEnableForNotOrdered on the customer DAO, closes the dialog
 * and reloads the management list so the changed flags show.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerDisableCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerDisableCallback(MgrCustomerActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // The confirmed value is not used.
        activity.customerDao.setEnableForNotOrdered(false);
        dialog.dismiss();
        activity.loadCustomers();
    }
}
