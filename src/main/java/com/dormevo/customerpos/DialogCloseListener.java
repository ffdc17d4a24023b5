/*
 * Click handler for a message dialog that closes it, sets the app-wide loginRequired flag and
 * finishes the customer list activity.
 */
package com.dormevo.customerpos;

import android.view.View;

import com.dormevo.customerpos.dialog.MessageDialog;

final class DialogCloseListener implements View.OnClickListener {
    final ListCustomerActivity activity;
    final MessageDialog dialog;

    DialogCloseListener(ListCustomerActivity activity, MessageDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // The flag is static on POSApp, so it outlives this activity.
        POSApp.loginRequired = true;
        activity.finish();
    }
}
