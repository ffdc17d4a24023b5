/*
 * Caches the name and price views of one item row.
 */
package com.dormevo.customerpos.adapter;

import android.widget.TextView;

final class ItemViewHolder {
    TextView nameView;
    TextView priceView;

}
