/*
 * Flat list of the supplements a user can pick for an item, showing name, price and signed count.
 * selectedSupplements holds the picked ones with their counts, and getView shows the picked copy
 * in place of the list entry when the two are equal. Each bind attaches fresh listeners: tapping
 * the count lowers it through SupplementDecreaseListener and tapping the row raises it through
 * SupplementIncreaseListener, and both edit the shared selected list.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AmountFormatter;

import java.util.List;

/**
 * adapter for displaying supplements, lets the user change the quantity of
 * each selected supplement.
 * 
 */
public final class SupplementListAdapter extends ContextBaseAdapter {
	/**
	 * Package-private so the listeners can read and change it. It is the list the caller passed
	 * in, so the caller sees those changes.
	 */
	List<Supplement> selectedSupplements;
	private List<Supplement> supplements;

	public SupplementListAdapter(Context context,
			List<Supplement> supplements, List<Supplement> selectedSupplements) {
		super(context);
		this.supplements = supplements;
		this.selectedSupplements = selectedSupplements;
	}

	/**
	 * get item count supplement list count.
	 */
	public int getCount() {
		return supplements.size();
	}

	public Object getItem(int position) {
		return supplements.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * get the supplement view, has name, qty and price.
	 */
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		SupplementChildViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_supplement_children,
					null);
			holder = new SupplementChildViewHolder(this);
			holder.num = (TextView) convertView.findViewById(R.id.valNum);
			holder.name = (TextView) convertView.findViewById(R.id.valName);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);
			holder.price = (TextView) convertView.findViewById(R.id.valPrice);
			convertView.setTag(holder);
		} else {
			holder = (SupplementChildViewHolder) convertView.getTag();
		}
		
		Supplement s = (Supplement) getItem(position);
		
		// Looked up through the list's equality on Supplement. A selected copy overrides the
		// catalogue entry so the shown count is the chosen one.
		int indexS = selectedSupplements.indexOf(s);
		
		if (selectedSupplements.indexOf(s) >= 0) 
			s = selectedSupplements.get(indexS);

		holder.name.setText(s.getName());
		
		holder.price.setText(AmountFormatter.formatAmount(s.getPrice(),
				currency));
		
		// Type 2 counts get "-" and other types get "+", but only when the count is positive.
		if (s.getType() == 2) {
			if (s.getQty() > 0) {
				holder.num.setText("-" + s.getQty());
			} else {
				holder.num.setText("" + s.getQty());
			}
		} else {
			if (s.getQty() > 0) {
				holder.num.setText("+" + s.getQty());
			} else {
				holder.num.setText("" + s.getQty());
			}
		}

		// Listeners are replaced on every bind because recycled rows change position; each one
		// carries the position and holder of this bind.
		holder.num.setOnClickListener(new SupplementDecreaseListener(this, position, holder));
		holder.container.setOnClickListener(new SupplementIncreaseListener(this, position, holder));

		return convertView;
	}
	
}
