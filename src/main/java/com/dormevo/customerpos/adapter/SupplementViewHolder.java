/*
 * Caches the name, price and type-sign views of one supplement row.
 */
package com.dormevo.customerpos.adapter;

import android.widget.TextView;

final class SupplementViewHolder {
    TextView nameView;
    TextView priceView;
    TextView typeView;

}
