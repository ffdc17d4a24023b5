/*
 * Handles a tap on a saved order line by showing a confirmation dialog titled with the line's
 * name; the deletion itself happens in DeleteItemDialogListener once the user confirms.
 */
package com.dormevo.customerpos.printer;

import android.view.View;
import android.widget.ExpandableListView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.OrderItem;
import com.dormevo.customerpos.dialog.ConfirmDialog;

final class OrderedItemClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderedFragment fragment;

    OrderedItemClickListener(OrderedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // groupPosition indexes the fragment's current orderItems, the same list reloadItems gave
        // the adapter.
        final OrderItem oi = fragment.orderItems.get(groupPosition);
        final ConfirmDialog dialog = new ConfirmDialog(fragment.activity);
        dialog.setTitle(
                String.format(fragment.resources.getString(R.string.msgDeleteOrderItem), oi.getName()));
        dialog.setResultListener(new DeleteItemDialogListener(this, oi, dialog));
        dialog.show();
        // Returning true consumes the click, so the group is not collapsed.
        return true;
    }
}
