/*
 * Lists items as rows of name and price, with the price formatted against the currency inherited
 * from the base adapter. Rows are reused through a holder kept in each view's tag, and the
 * position serves as the item id.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.util.AmountFormatter;

import java.util.List;

public final class ItemAdapter extends ContextBaseAdapter {
	private List<Item> items;

	/**
	 * Constructor.
	 * 
	 */
	public ItemAdapter(Context context, List<Item> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            // New rows are inflated without a parent, and both text views are looked up once and
            // cached.
            convertView = inflater.inflate(R.layout.mgr_item_list_item, null);
            holder = new ItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.valName);
            holder.priceView = (TextView) convertView.findViewById(R.id.valPrice);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final Item item = (Item) getItem(index);

        holder.nameView.setText(item.getName());
        // formatAmount receives the raw price together with currency, so the text follows the
        // currency the base adapter holds at bind time.
        holder.priceView.setText(AmountFormatter.formatAmount(item.getPrice(), currency));

        return convertView;
    }


}
