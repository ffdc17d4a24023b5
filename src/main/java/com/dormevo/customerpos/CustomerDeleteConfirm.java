/*
 * Handles the password dialog on the customer list: a matching entry refreshes the list, and
 * anything else closes the dialog and returns the user to login.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.PasswordFieldDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class CustomerDeleteConfirm implements ValueConfirmListener {
    final ListCustomerActivity activity;
    final PasswordFieldDialog dialog;

    CustomerDeleteConfirm(ListCustomerActivity activity, PasswordFieldDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    // The entered value is compared with the stored password.
    @Override
    public final void onConfirm(Object value)
    {
        // The value must be a String; a null entry fails the match because equals returns false
        // for null.
        if(activity.password.equals((String)value))
        {
            activity.refreshList();
            dialog.dismiss();
        } else
        {
            dialog.dismiss();
            activity.showLogin();
        }
    }
}
