/*
 * Handles a click on a supplement row's container in the take-order list. It raises the quantity
 * by one, updates the shown count through the holder, keeps the selected-supplement list in step
 * and asks the ordering fragment to refresh the totals.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;

import com.dormevo.customerpos.bean.Supplement;

/**
 * increase qty listener.
 **/
final class QtyIncreaseListener implements View.OnClickListener {

    final TakeOrderExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;
    final TakeOrderSupplementViewHolder viewHolder;

    QtyIncreaseListener(TakeOrderExpandableAdapter adapter, int groupPosition, int childPosition,
                        TakeOrderSupplementViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        Supplement s = (Supplement) adapter.getChild(groupPosition, childPosition);
        // Index in the selected list before the change; -1 means the supplement is not yet
        // selected.
        final int pos = adapter.selectedSupplements.indexOf(s);
        int qty = s.getQty() + 1;

        // Follows the same sign rule as the adapter: type 2 puts "-" before a nonzero count and
        // other types put "+". A count of zero, reachable only from -1, is shown bare.
        if (s.getType() == 2) {
            if (qty == 0) {
                viewHolder.num.setText("" + qty);
            } else {
                viewHolder.num.setText("-" + qty);
            }

        } else {
            if (qty == 0) {
                viewHolder.num.setText("" + qty);
            } else {
                viewHolder.num.setText("+" + qty);
            }
        }

        s.setQty(qty);

        // Keeps the selected list limited to supplements with a nonzero count. A listed supplement
        // is dropped at zero and replaced otherwise; an unlisted one is added only when its count
        // is positive.
        if (pos >= 0) {
            if (s.getQty() == 0) {
                adapter.selectedSupplements.remove(pos);
            } else {
                adapter.selectedSupplements.set(pos, s);
            }
        } else {
            if (s.getQty() > 0) {
                adapter.selectedSupplements.add(s);
            }
        }
        adapter.listener.updateTotals();

    }


}
