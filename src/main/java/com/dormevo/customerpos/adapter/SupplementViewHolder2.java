package com.dormevo.customerpos.adapter;

import android.widget.TextView;

/**
 * view holder is used to quickly change view in list view.
 */
final class SupplementViewHolder2 {

    /**
     * the text of name.
     */
    TextView name;

    /**
     * the text of number.
     */
    TextView num;

    /**
     * the text of price.
     */
    TextView price;
    final OrderItemListAdapter adapter;

    SupplementViewHolder2(OrderItemListAdapter adapter) {
        this.adapter = adapter;
    }

}
