/*
 * Handles a click on a supplement's quantity in the take-order list and lowers it by one. At a
 * quantity of one it instead removes the supplement from both the item's list and the selected
 * list, then redraws the list. In either case it asks the ordering fragment to update the totals.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;
import android.widget.TextView;

import com.dormevo.customerpos.bean.Supplement;

/**
 * decrease qty listener.
 **/
final class QtyDecreaseListener implements View.OnClickListener {

    final TakeOrderExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;

    QtyDecreaseListener(TakeOrderExpandableAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        TextView tv = (TextView) view;
        Supplement s = (Supplement) adapter.getChild(groupPosition, childPosition);
        // Found through the list's equality check on Supplement. This one index is used both for
        // the update and for the removal below.
        int pos = adapter.selectedSupplements.indexOf(s);
        if (s.getQty() > 1) {
            s.setQty(s.getQty() - 1);
            if (s.getType() == 2) {
                tv.setText("-" + s.getQty());
            } else {
                tv.setText("+" + s.getQty());
            }
            adapter.selectedSupplements.set(pos, s);
            adapter.listener.updateTotals();
        } else if (s.getQty() == 1) {
            long id = adapter.orderItems.get(groupPosition).getItemId();
            adapter.supplementMap.get(id).remove(childPosition);
            adapter.selectedSupplements.remove(pos);
            adapter.notifyDataSetChanged();
            adapter.listener.updateTotals();
        }
    }


}
