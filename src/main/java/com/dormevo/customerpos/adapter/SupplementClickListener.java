/*
 * Opens the supplement dialog for an order item. An item with a count of zero is first set to one
 * and added to the selection. Confirming the dialog runs an OrderUpdateListener that refreshes the
 * order.
 */
package com.dormevo.customerpos.adapter;

import android.view.View;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.dialog.SupplementDialog;
import com.dormevo.customerpos.util.DateFormatUtil;

final class SupplementClickListener implements View.OnClickListener {
    final OrderItemAdapter adapter;
    final OrderItem item;

    SupplementClickListener(OrderItemAdapter adapter, OrderItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        // Example: a count of 0 becomes 1 and gets a fresh order time, while a count of 3 stays 3
        // and the dialog opens at once.
        if (item.getNum() == 0) {
            item.setNum(item.getNum() + 1);
            item.setOrderTime(DateFormatUtil.getCurrentDateTime());
            int index = adapter.selectedItems.indexOf(item);
            if (index >= 0) {
                adapter.selectedItems.set(index, item);
            } else {
                adapter.selectedItems.add(item);
            }


        }
        SupplementDialog dialog = new SupplementDialog(adapter.activity, item,
                adapter.selectedItems, adapter.supplements);
        dialog.setResultListener(new OrderUpdateListener(this));
        dialog.show();

    }
}
