package com.dormevo.customerpos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * view holder is used to quickly change view in list view.
 */
final class TakeOrderSupplementViewHolder {

    /**
     * the text of name.
     */
    TextView name;

    /**
     * the text of the supplement quantity.
     */
    TextView num;

    /**
     * the price of supplement.
     */
    TextView price;

    /**
     * the container.
     */
    LinearLayout container;

    final TakeOrderExpandableAdapter adapter;

    TakeOrderSupplementViewHolder(TakeOrderExpandableAdapter adapter) {
        this.adapter = adapter;
    }

}
