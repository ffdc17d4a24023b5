/*
 * Lists currencies, each row showing sign, code, description and a marker for the currency in use.
 * It builds its own inflater from the context rather than inheriting one. Rows are reused by
 * storing a holder in each view's tag.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.product.bean.Currency;

import java.util.List;

public final class CurrencyAdapter extends BaseAdapter {
    private final Context context;
    private final List<Currency> currencies;
    private final LayoutInflater inflater;

    public CurrencyAdapter(Context context, List<Currency> allItems) {
        this.context = context;
        this.currencies = allItems;
        // The inflater is made once here and shared by every getView call.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Object getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int index) {
        // The position serves as the id.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyViewHolder holder;
        // The currency is read before the holder branch, so new rows and recycled rows are filled
        // the same way.
        final Currency currency = (Currency) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.currency_list_item, null);
            holder = new CurrencyViewHolder();
            holder.signView = (TextView) convertView.findViewById(R.id.currencySign);
            holder.codeView = (TextView) convertView.findViewById(R.id.currencyCode);
            holder.descView = (TextView) convertView.findViewById(R.id.currencyDesc);
            // All four child views are looked up once per new row and kept in the holder.
            holder.defaultView = (ImageView) convertView.findViewById(R.id.currencyDefault);
            convertView.setTag(holder);
        } else {
            holder = (CurrencyViewHolder) convertView.getTag();
        }

        holder.signView.setText(currency.getSign());
        holder.codeView.setText(currency.getCode());
        holder.descView.setText(currency.getDesc());
        // Only a currency whose isUse is true shows the marker.
        if (currency.isUse()) {
            holder.defaultView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the marker occupies in the layout.
            holder.defaultView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
