/*
 * Expandable list on the take-order screen. Each group is an ordered item with its unit price,
 * count and line total, and its children are that item's supplements, looked up in supplementMap
 * by the item's getItemId value. The order items and selected supplements come from the activity
 * at construction and are shared with QtyIncreaseListener and QtyDecreaseListener. Those listeners
 * change counts, edit the map and the selected list, and call the ordering fragment's
 * updateTotals. Each supplement row is inflated anew with listeners bound to its group and child
 * positions.
 */
package com.dormevo.customerpos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.TakeOrderActivity;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.printer.OrderingFragment;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.AppSettings;

import java.util.List;
import java.util.Map;

/**
 * adapter is for the order item list on take order layout.
 */
public final class TakeOrderExpandableAdapter extends BaseExpandableListAdapter {

    private String currency;
    /**
     * Package-private, like the next three fields, so the quantity listeners in this package can
     * edit them.
     */
    List<OrderItem> orderItems;
    List<Supplement> selectedSupplements;
    /**
     * Asked to recompute the totals after each quantity change.
     */
    OrderingFragment listener;
    /**
     * Every order item's getItemId must have a list here, even an empty one, because getChild and
     * getChildrenCount call methods on the lookup result.
     */
    Map<Long, List<Supplement>> supplementMap;
    private TakeOrderActivity activity;
    private LayoutInflater inflater;


    /**
     * constructor.
     *
     * @param activity      activity
     * @param listener      listener
     * @param supplementMap result
     */
    public TakeOrderExpandableAdapter(TakeOrderActivity activity, OrderingFragment listener,
                                      Map<Long, List<Supplement>> supplementMap) {
        this.listener = listener;
        this.supplementMap = supplementMap;
        this.activity = activity;

        // Stored as the activity returns them; the quantity listeners edit these same objects.
        orderItems = activity.getOrderItems();
        selectedSupplements = activity.getSupplements();

        // The currency symbol is read once, here.
        currency = new AppSettings(activity).getCurrencySymbol();
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Keyed by getItemId, the same key QtyDecreaseListener uses when it removes a supplement.
        long id = orderItems.get(groupPosition).getItemId();
        return supplementMap.get(id).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * view show supplement qty and the price.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup container) {

        // No recycling: a new row is inflated on each call so its listeners always match the
        // current group and child positions.
        convertView = inflater.inflate(R.layout.list_supplement_item, null);
        TakeOrderSupplementViewHolder holder = new TakeOrderSupplementViewHolder(this);

        holder.num = (TextView) convertView.findViewById(R.id.valNum);
        // Tapping the count lowers it. Tapping the row container raises it, and that listener
        // needs the holder to update the count text.
        holder.num.setOnClickListener(new QtyDecreaseListener(this, groupPosition, childPosition));

        holder.name = (TextView) convertView.findViewById(R.id.valName);
        holder.container = (LinearLayout) convertView.findViewById(R.id.linearLayout);
        holder.container.setOnClickListener(new QtyIncreaseListener(this, groupPosition, childPosition, holder));

        holder.price = (TextView) convertView.findViewById(R.id.valPrice);
        convertView.setTag(holder);

        Supplement s = (Supplement) getChild(groupPosition, childPosition);
        holder.name.setText(s.getName());
        holder.price.setText(AmountFormatter.formatAmount(s.getPrice(), currency));

        // Type 2 supplements show a positive count as "-3" and other types as "+3"; zero or below
        // is shown bare, matching what the listeners display.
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

    @Override
    public int getChildrenCount(int groupPosition) {
        long id = orderItems.get(groupPosition).getItemId();
        return supplementMap.get(id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orderItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * view show the item name, qty and the price
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup container) {
        TakeOrderItemViewHolder holder = null;
        // Group rows are recycled. The holder kept in the tag saves repeated findViewById calls,
        // and every field is rewritten below so no old values remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_order_item, null);
            holder = new TakeOrderItemViewHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.valName);
            holder.price = (TextView) convertView.findViewById(R.id.valPrice);
            holder.num = (TextView) convertView.findViewById(R.id.valNum);
            holder.amount = (TextView) convertView.findViewById(R.id.valAmount);
            convertView.setTag(holder);
        } else {
            holder = (TakeOrderItemViewHolder) convertView.getTag();
        }
        OrderItem od = orderItems.get(groupPosition);
        holder.name.setText(od.getName());
        holder.price.setText(AmountFormatter.formatAmount(od.getPrice(), currency));
        holder.num.setText(od.getNum() + "x");
        // The line total is count times unit price, so 2 at 4.00 gives 8.00.
        double amount = od.getNum() * od.getPrice();
        holder.amount.setText(AmountFormatter.formatAmount(amount, currency));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
