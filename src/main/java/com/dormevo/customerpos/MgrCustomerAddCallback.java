/*
 * Inserts the customer returned by the save dialog on the management screen, then reloads that
 * screen's customer list so the new row appears.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.dialog.CustomerSaveListener;

final class MgrCustomerAddCallback implements CustomerSaveListener {
    final MgrCustomerActivity activity;

    MgrCustomerAddCallback(MgrCustomerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void save(Customer customer)
    {
        activity.customerDao.insert(customer);
        activity.loadCustomers();
    }
}
