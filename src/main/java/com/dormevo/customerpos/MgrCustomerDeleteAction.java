/*
 * Deletes the selected customer on the management screen unless the activity's order table reports
 * an unpaid order for that customer id, in which case a message dialog is shown instead.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.dialog.CustomerDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

final class MgrCustomerDeleteAction implements CustomerDeleteListener {
    final MgrCustomerActivity activity;
    final Customer customer;

    MgrCustomerDeleteAction(MgrCustomerActivity activity, Customer selectedCustomer)
    {
        this.activity = activity;
        customer = selectedCustomer;
    }

    @Override
    public final void delete()
    {
        if(activity.orderTable.hasUnpaidOrderForCustomer(customer.getId()))
        {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessage(activity.resources.getString(R.string.dlgTitleCustomerDeleteFail));
            messageDialog.show();
        } else
        {
            // Only reached when the unpaid check is false, so the list is reloaded only after an
            // actual delete.
            activity.customerDao.deleteById(customer.getId());
            activity.loadCustomers();
        }
    }
}
