/*
 * Shows the stored currencies in a single-choice list and lets the user pick, add or edit one. A
 * CurrencyStore is opened in onStart and closed in onStop, and onResume, which follows onStart,
 * reloads the list from it. Tapping a row selects that currency in the store, saves its code and
 * sign to the default shared preferences and reloads while keeping the scroll position;
 * long-pressing opens an edit dialog with save and delete callbacks.
 */
package com.dormevo.customerpos;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.customerpos.adapter.CurrencyAdapter;
import com.dormevo.customerpos.dialog.CurrencyEditDialog;
import com.dormevo.product.bean.Currency;
import com.dormevo.product.dao.CurrencyStore;

import java.util.List;

public class CurrencyActivity extends POSActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private ListView listView;
    private List<Currency> currencies;

    CurrencyStore currencyStore;

    /**
     * Scroll position captured in onItemClick and reapplied by reloadCurrencies; both start at 0,
     * so the first load shows the top of the list.
     */
    private int firstVisible;
    private int topOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleCurrency);
        setContentView(R.layout.list);

        listView = (ListView) findViewById(R.id.listView);
        // set choice mode to only one selection
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // set item click listeners on ListView
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (R.id.menu_add == id) {
            // The add path passes a null currency and mode 1, unlike the long-press path, which
            // passes the chosen currency and mode 2.
            CurrencyEditDialog currencyDialog = new CurrencyEditDialog(this, null, 1);
            currencyDialog.setTitle(R.string.titleCurrencyAdd);
            currencyDialog.setEditListener(new CurrencySelectListener(this));
            currencyDialog.show();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;

    }

    @Override
    public void onResume() {
        super.onResume();
        reloadCurrencies();
    }

    @Override
    public void onStart() {
        // Created before super.onStart so it exists by onResume; a new store is made on each start
        // because onStop closes the previous one.
        currencyStore = new CurrencyStore(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        currencyStore.close();
        super.onStop();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list handed to the adapter in reloadCurrencies, so rows and
        // entries line up.
        Currency currency = currencies.get(position);
        CurrencyEditDialog currencyDialog = new CurrencyEditDialog(this, currency, 2);
        currencyDialog.setTitle(R.string.titleCurrencyUpdate);
        currencyDialog.setAddListener(new CurrencySaveCallback(this, currency));
        currencyDialog.setDeleteListener(new CurrencyDeleteCallback(this, currency));
        currencyDialog.show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        final Currency currency = currencies.get(position);

        // Remember scroll position.
        firstVisible = listView.getFirstVisiblePosition();
        View firstRow = listView.getChildAt(0);
        // getTop is negative when the first row is partly scrolled off; for example firstVisible 5
        // and top -20 are restored as setSelectionFromTop(5, -20). An empty list has no child, so
        // the offset falls back to 0.
        topOffset = firstRow == null ? 0 : firstRow.getTop();

        currency.setUse(true);
        currencyStore.selectCurrency(currency.getCode());
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(this).edit();
        settings.putString("prefCurrencyCode", currency.getCode());
        settings.putString("prefCurrencySign", currency.getSign());
        // commit writes synchronously, so the preferences are saved before the list reloads.
        settings.commit();
        reloadCurrencies();
    }

    final void reloadCurrencies() {
        currencies = currencyStore.getCurrencies();
        TextView tv = (TextView) findViewById(R.id.emptyView);
        // A new adapter is built from the fresh list each time; an empty list shows the empty view
        // and detaches the adapter instead.
        if (currencies.size() > 0) {
            tv.setVisibility(View.GONE);
            // Set up our ListView adapter
            CurrencyAdapter adapter = new CurrencyAdapter(this, currencies);
            listView.setAdapter(adapter);
            listView.setSelectionFromTop(firstVisible, topOffset);
        } else {
            tv.setVisibility(View.VISIBLE);
            listView.setAdapter(null);
        }
    }
}
