/*
 * After the edit dialog reports a change, stamps the edited line with the current time and
 * rebuilds the ordering list from the in-memory items. It then passes the item list back to the
 * activity and refreshes its items fragment.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.dialog.OrderItemChangeListener;
import com.dormevo.customerpos.util.DateFormatUtil;

final class OrderTimeDialogListener implements OrderItemChangeListener {
    final OrderingItemClickListener listener;
    final OrderItem oi;

    OrderTimeDialogListener(OrderingItemClickListener listener, OrderItem oi) {
        this.listener = listener;
        this.oi = oi;
    }

    @Override
    public void onChange(Object target) {
        oi.setOrderTime(DateFormatUtil.getCurrentDateTime());
        listener.fragment.reloadItems();
        listener.fragment.activity.setOrderItems(listener.fragment.orderItems);
        listener.fragment.activity.refreshItemsFragment();
    }
}
