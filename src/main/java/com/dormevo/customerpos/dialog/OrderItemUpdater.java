package com.dormevo.customerpos.dialog;

import com.dormevo.customerpos.bean.OrderItem;

/**
 * Update order item when user edit quantity and submit the quantity change.
 * 
 */
final class OrderItemUpdater implements OrderItemChangeListener {

    final SupplementDialog dialog;

    /**
     * Update order item when user edit quantity and submit the quantity change.
     * 
     * @param dialog
     *            the specified dialog.
     */
    OrderItemUpdater(SupplementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChange(Object value) {
        int pos = dialog.orderItems.indexOf(dialog.orderItem);
        OrderItem item = (OrderItem) value;
        if (pos >= 0) {
            dialog.orderItems.set(pos, item);
        }
        dialog.refresh();
    }
}
