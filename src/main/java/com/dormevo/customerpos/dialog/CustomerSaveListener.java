package com.dormevo.customerpos.dialog;

import com.dormevo.customerpos.bean.Customer;

/**
 * Listener for save customer.
 */
public interface CustomerSaveListener {
	void save(Customer c);
}
