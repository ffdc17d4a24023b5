package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.dialog.CustomerDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

final class MgrCustomerDeleteAction implements CustomerDeleteListener {
    final MgrCustomerActivity activity;
    final Customer customer;

    MgrCustomerDeleteAction(MgrCustomerActivity mgrcustomeractivity, Customer selectedCustomer)
    {
        activity = mgrcustomeractivity;
        customer = selectedCustomer;
    }

    @Override
    public final void delete()
    {
        if(activity.customerUsageDao.hasUnpaidOrderForCustomer(customer.getId()))
        {
            MessageDialog messagedialog = new MessageDialog(activity);
            messagedialog.setMessage(activity.resources.getString(R.string.dlgTitleCustomerDeleteFail));
            messagedialog.show();
        } else
        {
            activity.customerDao.deleteById(customer.getId());
            activity.loadCustomers();
        }
    }
}
