package com.dormevo.customerpos.dialog;

/**
 * Listener for delete customer.
 */
public interface CustomerDeleteListener {
	void delete();
}
