/*
 * Inserts the customer passed back by the save dialog as a new row, then refreshes the list
 * activity so the new entry shows.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.dialog.CustomerSaveListener;

final class ListCustomerAddCallback implements CustomerSaveListener {
    final ListCustomerActivity activity;

    ListCustomerAddCallback(ListCustomerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void save(Customer customer)
    {
        activity.customerDao.insert(customer);
        activity.refreshList();
    }
}
