/*
 * Saves an edited currency to the store and, when the edited copy is marked in use, records a code
 * and sign in the default shared preferences before reloading the list.
 */
package com.dormevo.customerpos;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.customerpos.dialog.CurrencyAddListener;
import com.dormevo.product.bean.Currency;

final class CurrencySaveCallback implements CurrencyAddListener {
    final CurrencyActivity activity;
    final Currency currency;

    CurrencySaveCallback(CurrencyActivity activity, Currency selectedCurrency)
    {
        this.activity = activity;
        currency = selectedCurrency;
    }

    @Override
    public final void add(Currency edited)
    {
        activity.currencyStore.update(edited);
        if(edited.isUse())
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // The code and sign written here come from the currency given to the constructor, not
            // from the edited argument.
            editor.putString("prefCurrencyCode", currency.getCode());
            editor.putString("prefCurrencySign", currency.getSign());
            editor.commit();
        }
        activity.reloadCurrencies();
    }
}
