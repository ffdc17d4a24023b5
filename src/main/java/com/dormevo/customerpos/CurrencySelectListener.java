package com.dormevo.customerpos;

import com.dormevo.customerpos.dialog.CurrencyEditListener;
import com.dormevo.product.bean.Currency;

/**
 * implement select currency listener.
 */
final class CurrencySelectListener implements CurrencyEditListener {
    // reference of current activity
    final CurrencyActivity activity;

    // constructor which need a currency activity as a parameter
    CurrencySelectListener(CurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void save(Currency cs) {
        // save currency information
        activity.currencyStore.save(cs);
        // reload all currency
        activity.reloadCurrencies();

    }
}
