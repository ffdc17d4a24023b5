/*
 * After the user confirms, removes all customers through the DAO, closes the dialog and reloads
 * the management list.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerClearCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerClearCallback(MgrCustomerActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // The confirmed value is not read, and the delete has no filter.
        activity.customerDao.deleteAll();
        dialog.dismiss();
        activity.loadCustomers();
    }
}
