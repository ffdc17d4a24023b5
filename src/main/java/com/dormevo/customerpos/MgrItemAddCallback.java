/*
 * Inserts the Item carried by the confirm event and refreshes the item list; the value must be an
 * Item, otherwise the cast throws.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrItemAddCallback implements ValueConfirmListener {
    final MgrItemActivity activity;

    MgrItemAddCallback(MgrItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        activity.itemDao.insert((Item)obj);
        activity.refreshItems();
    }
}
