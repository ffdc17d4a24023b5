/*
 * Caches the sign, code, description and in-use marker views of one currency row.
 */
package com.dormevo.customerpos.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CurrencyViewHolder {
    TextView signView;
    TextView codeView;
    TextView descView;
    ImageView defaultView;
}
