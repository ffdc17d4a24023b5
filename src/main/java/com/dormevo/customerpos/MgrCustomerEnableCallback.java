/*
 * On confirmation passes true to setEnableForNotOrdered on the customer DAO, closes the dialog and
 * reloads the management list to show the result.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerEnableCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerEnableCallback(MgrCustomerActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // Same call as in the disable callback, but with true.
        activity.customerDao.setEnableForNotOrdered(true);
        dialog.dismiss();
        activity.loadCustomers();
    }
}
