/*
 * Lists supplements with a sign for their type, a name and a formatted price. Recycled rows are
 * reused through a holder kept in each view's tag.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AmountFormatter;

import java.util.List;

public final class SupplementAdapter extends ContextBaseAdapter {
	private List<Supplement> supplements;

	/**
	 * Constructor.
	 * 
	 */
	public SupplementAdapter(Context context, List<Supplement> supplements) {
		super(context);
		this.supplements = supplements;
	}

	@Override
	public int getCount() {
		return supplements.size();
	}

	@Override
	public Object getItem(int position) {
		return supplements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		SupplementViewHolder holder;
		if (convertView == null) {
			// The three text views are looked up once per new row and cached in the holder.
			convertView = inflater.inflate(R.layout.mgr_supplement_item, null);
			holder = new SupplementViewHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.valType);
			holder.nameView = (TextView) convertView.findViewById(R.id.valName);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.valPrice);
			convertView.setTag(holder);
		} else {
			holder = (SupplementViewHolder) convertView.getTag();
		}
		final Supplement supplement = (Supplement) getItem(index);

		holder.nameView.setText(supplement.getName());
		// The price is formatted with the currency inherited from the base adapter.
		holder.priceView.setText(AmountFormatter.formatAmount(
				supplement.getPrice(), currency));

        // Type 1 shows "+" and type 2 shows "-"; any other type sets no text, so the view keeps
        // what it last showed.
        if (supplement.getType() == 1) {
            holder.typeView.setText("+");
        } else if (supplement.getType() == 2) {
            holder.typeView.setText("-");
        }

		return convertView;
	}


}
