/*
 * Writes the customer passed back by the save dialog over its existing row through the DAO, then
 * refreshes the list activity to show the change.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.dialog.CustomerSaveListener;

final class ListCustomerUpdateCallback implements CustomerSaveListener {
    final ListCustomerActivity activity;

    ListCustomerUpdateCallback(ListCustomerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void save(Customer customer)
    {
        activity.customerDao.update(customer);
        activity.refreshList();
    }
}
