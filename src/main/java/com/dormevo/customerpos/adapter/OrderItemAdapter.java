/*
 * Shows orderable items with name, price, count, and buttons to raise or lower the count or to
 * open supplements. It holds the activity, the selected items and the supplements list. Each row
 * gets listeners that edit those shared lists and the OrderItem directly, then push them back
 * through the activity. This adapter itself only reads those lists, and it draws rows from
 * orderItems.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.TakeOrderActivity;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AmountFormatter;

import java.util.List;

public final class OrderItemAdapter extends ContextBaseAdapter {
	private List<OrderItem> orderItems;
	/**
	 * These fields are package-private so the listeners in this package can reach the activity and
	 * the shared lists.
	 */
	TakeOrderActivity activity;
	List<Supplement> supplements;
    List<OrderItem> selectedItems;

	/**
	 * Constructor.
     * @param context TakeOrderActivity
     * @param orderItems orderItems
     * @param selectedItems selectedItems
	 */
    public OrderItemAdapter(TakeOrderActivity context, List<OrderItem> orderItems, List<OrderItem> selectedItems) {
		super(context);
        this.activity = context;
		this.orderItems = orderItems;
		this.selectedItems = selectedItems;
        // The supplements list is taken from the activity once, at construction; the listeners
        // edit this reference and hand it back with setSupplements.
        supplements = context.getSupplements();
	}

	@Override
	public int getCount() {
		return orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return orderItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder;
        // The item is read before the holder branch so the listeners below bind the item for this
        // position.
        final OrderItem orderItem = orderItems.get(index);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_items_item, null);
            holder = new OrderItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.valName);
            holder.priceView = (TextView) convertView.findViewById(R.id.valPrice);
            holder.numView = (TextView) convertView.findViewById(R.id.valNum);
            holder.supplementView = (ImageView) convertView.findViewById(R.id.tvSupplement);
            holder.increaseView = (TextView) convertView.findViewById(R.id.btnIncrease);
            holder.decreaseView = (TextView) convertView.findViewById(R.id.btnDecrease);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind because recycled rows move between positions, and
        // an old listener would change the item the row showed before.
        holder.increaseView.setOnClickListener(new IncreaseClickListener(this, orderItem, holder));
        holder.decreaseView.setOnClickListener(new DecreaseClickListener(this, orderItem, holder));
        holder.supplementView.setOnClickListener(new SupplementClickListener(this, orderItem));

        holder.nameView.setText(orderItem.getName());
        holder.priceView.setText(AmountFormatter.formatAmount(orderItem.getPrice(), currency));
        holder.numView.setText("(" + orderItem.getNum() + ")");
        // GONE hides the supplement button for items without supplements and frees its space.
        if (orderItem.isHasSupplement()) {
            holder.supplementView.setVisibility(View.VISIBLE);
        } else {
            holder.supplementView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
