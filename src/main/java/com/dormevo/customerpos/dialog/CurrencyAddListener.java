package com.dormevo.customerpos.dialog;

import com.dormevo.product.bean.Currency;

/**
 * Listener for add button.
 */
public interface CurrencyAddListener {
	void add(Currency c);
}
