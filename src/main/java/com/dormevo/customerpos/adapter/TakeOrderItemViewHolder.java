package com.dormevo.customerpos.adapter;

import android.widget.TextView;

/**
 * view holder is used to quickly change view in list view.
 */
final class TakeOrderItemViewHolder {

    /**
     * the text of name.
     */
    TextView name;

    /**
     * the text of quantity
     */
    TextView num;

    /**
     * the text of total amount.
     */
    TextView amount;

    /**
     * the text of price.
     */
    TextView price;

    final TakeOrderExpandableAdapter adapter;

    TakeOrderItemViewHolder(TakeOrderExpandableAdapter adapter) {
        this.adapter = adapter;
    }

}
