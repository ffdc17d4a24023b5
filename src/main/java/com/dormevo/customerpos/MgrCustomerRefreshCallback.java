/*
 * On confirmation runs the management activity's static customer import with that activity, then
 * closes the confirm dialog.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrCustomerRefreshCallback implements ValueConfirmListener {
    final MgrCustomerActivity activity;
    final ConfirmDialog dialog;

    MgrCustomerRefreshCallback(MgrCustomerActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // The list is not reloaded in this method.
        MgrCustomerActivity.importCustomers(activity);
        dialog.dismiss();
    }
}
