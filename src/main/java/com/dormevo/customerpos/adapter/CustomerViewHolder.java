/*
 * Caches the four text views and two icons of one customer row for reuse.
 */
package com.dormevo.customerpos.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CustomerViewHolder {
    TextView nameView;
	TextView companyView;
    TextView emailView;
    TextView phoneView;
    ImageView hasOrderView;
    ImageView enableView;
}
