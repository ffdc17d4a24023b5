/*
 * Deletes one saved order line after the user confirms, then has OrderedFragment re-query the
 * database so that the list, supplements and totals reflect the deletion.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.dialog.ConfirmDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class DeleteItemDialogListener implements ValueConfirmListener {
    final OrderedItemClickListener listener;
    final OrderItem orderItem;
    final ConfirmDialog dialog;

    DeleteItemDialogListener(OrderedItemClickListener listener, OrderItem orderItem, ConfirmDialog dialog) {
        this.listener = listener;
        this.orderItem = orderItem;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        listener.fragment.orderItemDao.deleteOrderItem(orderItem.getId());
        // reloadItems reads items and supplements again by order id, so the deleted row disappears
        // without any edit to the in-memory list.
        listener.fragment.reloadItems();
        dialog.dismiss();
    }
}
