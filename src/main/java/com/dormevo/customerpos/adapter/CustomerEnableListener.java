/*
 * Handles taps on a customer's enable icon. It refuses to disable a customer who has orders.
 * Otherwise it flips the enable flag, saves it and redraws the list.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;
import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Customer;

final class CustomerEnableListener implements View.OnClickListener {
    final CustomerAdapter adapter;
    final Customer customer;

    CustomerEnableListener(CustomerAdapter adapter, Customer customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    public void onClick(View v) {
        //the customer has orders.
        if (customer.isHasOrder() && customer.isEnable()) {
            Toast.makeText(adapter.context,
                    R.string.msgDisableCustomer, Toast.LENGTH_LONG).show();
        } else {
            //toggle the enable
            customer.setEnable(customer.isEnable() ? false : true);
            adapter.customerDao.setEnableById(customer.getId(), customer.isEnable());
            // Redrawing makes getView pick the new enable or disable background.
            adapter.notifyDataSetChanged();
        }
    }
}
