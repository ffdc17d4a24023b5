package com.dormevo.customerpos.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * view holder is used to quickly change view in list view.
 */
final class CustomerViewHolder2 {
    /**
     * customer name
     */
    TextView name;

    /**
     * the company
     */
    TextView company;

    /**
     * the container
     */
    LinearLayout container;
    final CustomerListAdapter adapter;

    CustomerViewHolder2(CustomerListAdapter adapter) {
        this.adapter = adapter;
    }

}
