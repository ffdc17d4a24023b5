/*
 * Backs a spinner with an array of labels, drawing both the closed spinner and its drop-down rows
 * from the spinner_item layout. Labels are read by position straight from the items array, and the
 * position doubles as the id.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormevo.customerpos.R;

public final class SpinnerItemAdapter extends ArrayAdapter<Object> {
	private final Context context;
    private final String[] items;
    private final LayoutInflater inflater;

    public SpinnerItemAdapter(Context context, String[] allItems) {
        super(context, R.id.tvItem, allItems);
        this.context = context;
        this.items = allItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is the array length, overriding the count kept by the ArrayAdapter superclass.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Null is returned for every position; the text comes from items instead.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SpinnerItemViewHolder holder;
        // Drop-down rows are reused: a new row gets a holder in its tag, and a recycled row hands
        // its holder back.
        if (convertView == null) {
            holder = new SpinnerItemViewHolder();
            convertView = inflater.inflate(R.layout.spinner_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tvItem);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerItemViewHolder) convertView.getTag();
        }
        holder.textView.setText(items[position]);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get a view for the compact view
        SpinnerItemViewHolder holder = new SpinnerItemViewHolder();
        // The closed view ignores convertView and inflates a new row on each call.
        convertView = inflater.inflate(R.layout.spinner_item, null);
        holder.textView = (TextView) convertView.findViewById(R.id.tvItem);
        convertView.setTag(holder);

        holder.textView.setText(items[position]);
        return convertView;
    }
}
