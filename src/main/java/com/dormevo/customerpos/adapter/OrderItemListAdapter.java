/*
 * Read-only two-level list of an order. Each group row is an order item with its unit price, count
 * and line total, and its children are that item's supplements, found in supplementMap under the
 * item's getId value. Group rows reuse recycled views through a holder in the tag, while
 * supplement rows are inflated anew on each call. Counts and lookups read the caller's list and
 * map directly, so every item shown must have a list in the map.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.AppSettings;

import java.util.List;
import java.util.Map;

/**
 * adapter for displaying order items, each with its item supplements.
 */

public final class OrderItemListAdapter extends BaseExpandableListAdapter {
	private List<OrderItem> orderItems;
	/**
	 * Keyed by order item id. A missing key makes getChild and getChildrenCount throw a
	 * NullPointerException, because both call methods on the lookup result.
	 */
	private Map<Long, List<Supplement>> supplementMap;
	LayoutInflater inflater;
	public String currency;
	public Context context;

	public OrderItemListAdapter(Context context,
			Map<Long, List<Supplement>> supplementMap, List<OrderItem> orderItems) {
		this.context = context;
		this.supplementMap = supplementMap;
		this.orderItems = orderItems;
		// The currency symbol is read once, at construction.
		this.currency = new AppSettings(context).getCurrencySymbol();
		this.inflater = LayoutInflater.from(context);
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Maps the group to its item id, then picks the supplement at childPosition in that item's
		// list.
		long id = this.orderItems.get(groupPosition).getId();
		return this.supplementMap.get(id).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * get supplement list view, display supplement name, quantity and price.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		// The convertView passed in is not reused; a new row is inflated and its holder built on
		// every child call.
		convertView = inflater.inflate(R.layout.list_supplement_item, null);
		SupplementViewHolder2 holder = new SupplementViewHolder2(this);
		holder.num = (TextView) convertView.findViewById(R.id.valNum);
		holder.name = (TextView) convertView.findViewById(R.id.valName);
		holder.price = (TextView) convertView.findViewById(R.id.valPrice);
		convertView.setTag(holder);

		Supplement s = (Supplement) getChild(groupPosition, childPosition);
		holder.name.setText(s.getName());
		holder.price.setText(AmountFormatter.formatAmount(s.getPrice(), currency));

		// Type 2 supplements show a positive quantity with a minus sign and all others with a
		// plus, so qty 2 gives "-2" or "+2". A zero or negative quantity is shown as the bare
		// number.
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
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// Boxed to Long for the map lookup; a list must exist for this item.
		Long id = Long.valueOf(orderItems.get(groupPosition).getId());
		return supplementMap.get(id).size();
	}

	public Object getGroup(int groupPosition) {
		return orderItems.get(groupPosition);
	}

	public int getGroupCount() {
		return orderItems.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		OrderItemViewHolder2 holder = null;
		if (convertView == null) {
			holder = new OrderItemViewHolder2(this);
			convertView = inflater.inflate(R.layout.fragment_order_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.valName);
			holder.price = (TextView) convertView.findViewById(R.id.valPrice);
			holder.num = (TextView) convertView.findViewById(R.id.valNum);
			holder.amount = (TextView) convertView.findViewById(R.id.valAmount);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder2) convertView.getTag();
		}

		OrderItem orderItem = orderItems.get(groupPosition);
		holder.name.setText(orderItem.getName());
		holder.price.setText(AmountFormatter.formatAmount(orderItem.getPrice(), currency));
		holder.num.setText(orderItem.getNum() + "x");
		// The line total is count times unit price, so 3 at 2.50 gives 7.50, formatted with the
		// currency symbol.
		double amount = orderItem.getNum() * orderItem.getPrice();
		holder.amount.setText(AmountFormatter.formatAmount(amount, currency));
		return convertView;
	}

	public boolean hasStableIds() {
		// Ids are positions, so they are not stable across changes.
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
