package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Customer;
import com.dormevo.customerpos.dialog.CustomerDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

final class CustomerDeleteAction implements CustomerDeleteListener {
    final ListCustomerActivity activity;
    final Customer customer;

    CustomerDeleteAction(ListCustomerActivity listcustomeractivity, Customer selectedCustomer)
    {
        activity = listcustomeractivity;
        customer = selectedCustomer;
    }

    @Override
    public final void delete()
    {
        if(activity.dbHelper.getOrderTable().hasUnpaidOrderForCustomer(customer.getId()))
        {
            MessageDialog messagedialog = new MessageDialog(activity);
            messagedialog.setMessage(activity.resources.getString(R.string.dlgTitleCustomerDeleteFail));
            messagedialog.show();
        } else
        {
            activity.customerDao.deleteById(customer.getId());
            activity.refreshList();
        }
    }
}
