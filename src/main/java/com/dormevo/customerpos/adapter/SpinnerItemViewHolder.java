/*
 * Caches the single label view of a spinner row.
 */
package com.dormevo.customerpos.adapter;

import android.widget.TextView;

final class SpinnerItemViewHolder {
    TextView textView;
}
