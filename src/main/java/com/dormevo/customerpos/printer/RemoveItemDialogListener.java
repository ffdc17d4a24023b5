/*
 * Removes an unsaved line and its supplements from OrderingFragment's lists after a delete in the
 * edit dialog. It then rebuilds the list and passes both lists back to the activity so that the
 * items fragment reflects the removal.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.dialog.OrderItemDeleteListener;

import java.util.ArrayList;
import java.util.List;

final class RemoveItemDialogListener implements OrderItemDeleteListener {
    final OrderingItemClickListener listener;
    final OrderItem oi;
    final int groupPosition;

    RemoveItemDialogListener(OrderingItemClickListener listener, OrderItem oi,
                             int groupPosition) {
        this.listener = listener;
        this.oi = oi;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onDelete() {
        // Matching supplements are collected first and removed afterwards with removeAll, so the
        // list is not changed while it is iterated; every supplement whose item id equals this
        // line's item id is dropped.
        List<Supplement> suppForItem = new ArrayList<>();
        long itemId = oi.getItemId();
        for (Supplement s : listener.fragment.supplements) {
            if (s.getItemid() == itemId) {
                suppForItem.add(s);
            }
        }
        // Removal uses the position captured when the dialog opened, which must still be this
        // line's index in orderItems.
        listener.fragment.orderItems.remove(groupPosition);
        listener.fragment.supplements.removeAll(suppForItem);
        // reloadItems runs before the lists go back to the activity, so this screen's totals
        // update first.
        listener.fragment.reloadItems();
        listener.fragment.activity.setOrderItems(listener.fragment.orderItems);
        listener.fragment.activity.setSupplements(listener.fragment.supplements);
        listener.fragment.activity.refreshItemsFragment();
    }
}
