/*
 * Handles a tap on an unsaved line by opening EditOrderItemDialog for it with the delete button
 * shown. OrderTimeDialogListener handles a change and RemoveItemDialogListener handles a delete.
 */
package com.dormevo.customerpos.printer;

import android.view.View;
import android.widget.ExpandableListView;

import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.dialog.EditOrderItemDialog;

final class OrderingItemClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderingFragment fragment;

    OrderingItemClickListener(OrderingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        OrderItem oi = fragment.orderItems.get(groupPosition);
        EditOrderItemDialog dlg = new EditOrderItemDialog(fragment.activity, oi);
        dlg.showDeleteButton();
        dlg.setOrderItemListener(new OrderTimeDialogListener(this, oi));
        // The position is captured now and used later to remove the line, so it must still match
        // the line's index when the delete fires.
        dlg.setDeleteListener(new RemoveItemDialogListener(this, oi, groupPosition));
        dlg.show();
        return true;
    }
}
