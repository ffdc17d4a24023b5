/*
 * Writes the customer edited in the save dialog back to its row through the DAO, then reloads the
 * management screen's customer list.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.dialog.CustomerSaveListener;

final class MgrCustomerSaveCallback implements CustomerSaveListener {
    final MgrCustomerActivity activity;

    MgrCustomerSaveCallback(MgrCustomerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void save(Customer customer)
    {
        activity.customerDao.update(customer);
        activity.loadCustomers();
    }
}
