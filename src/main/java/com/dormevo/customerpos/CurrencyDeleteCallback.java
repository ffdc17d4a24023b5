/*
 * Deletes a currency from the store by its code and, when that currency was marked in use, also
 * removes the saved code and sign preferences before reloading the list.
 */
package com.dormevo.customerpos;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.customerpos.dialog.CurrencyDeleteListener;
import com.dormevo.product.bean.Currency;

final class CurrencyDeleteCallback implements CurrencyDeleteListener {
    final CurrencyActivity activity;
    final Currency currency;

    CurrencyDeleteCallback(CurrencyActivity activity, Currency selectedCurrency)
    {
        this.activity = activity;
        currency = selectedCurrency;
    }

    @Override
    public final void delete()
    {
        activity.currencyStore.delete(currency.getCode());
        if(currency.isUse())
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.remove("prefCurrencyCode");
            editor.remove("prefCurrencySign");
            // commit writes synchronously, so the preferences are already removed when
            // reloadCurrencies runs.
            editor.commit();
        }
        activity.reloadCurrencies();
    }
}
