package com.dormevo.customerpos.dialog;

import com.dormevo.product.bean.Currency;

/**
 * Listener for saving an edited currency.
 */
public interface CurrencyEditListener {
	void save(Currency currency);
}
