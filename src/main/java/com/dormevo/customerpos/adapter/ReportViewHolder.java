/*
 * Caches the company, customer name, date and amount views of one report row.
 */
package com.dormevo.customerpos.adapter;

import android.widget.TextView;

final class ReportViewHolder {
    TextView companyView;
    TextView customerNameView;
    TextView dateView;
    TextView amountView;
}
