package com.dormevo.customerpos.dialog;

/**
 * Listener for delete currency button.
 */
public interface CurrencyDeleteListener {
	void delete();
}
