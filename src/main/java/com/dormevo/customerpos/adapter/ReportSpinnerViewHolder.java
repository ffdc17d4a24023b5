/*
 * Caches the single label view of a report spinner row.
 */
package com.dormevo.customerpos.adapter;

import android.widget.TextView;

final class ReportSpinnerViewHolder {
    TextView textView;
}
