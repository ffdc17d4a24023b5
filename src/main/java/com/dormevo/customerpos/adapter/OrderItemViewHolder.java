/*
 * Caches the supplement button, name, price, count and both count buttons of one order row.
 */
package com.dormevo.customerpos.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderItemViewHolder {
    ImageView supplementView;
	TextView nameView;
	TextView priceView;
    TextView numView;
	TextView increaseView;
	TextView decreaseView;
}
