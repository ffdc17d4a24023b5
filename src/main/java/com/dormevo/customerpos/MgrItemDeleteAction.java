/*
 * Deletes the selected item only when no order item refers to it; otherwise it shows the item
 * delete failure message and keeps the row.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.dialog.DialogDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

final class MgrItemDeleteAction implements DialogDeleteListener {
    final MgrItemActivity activity;
    final Item item;

    MgrItemDeleteAction(MgrItemActivity activity, Item selectedItem)
    {
        this.activity = activity;
        item = selectedItem;
    }

    @Override
    public final void onDelete()
    {
        // Filter fragment for the order item query; an item with id 7 gives " b.rowid=7".
        String where = (new StringBuilder()).append(" b.rowid=").append(item.getId()).toString();
        if(activity.orderItemDao.hasOrderItems(where))
        {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessage(activity.resources.getString(R.string.dlgTitleItemDeleteFail));
            messageDialog.show();
        } else
        {
            // Only reached when no order item matched.
            activity.itemDao.deleteById(item.getId());
            activity.refreshItems();
        }
    }
}
