/*
 * Writes the Item carried by the confirm event over its stored row and refreshes the item list; a
 * value that is not an Item makes the cast throw.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class MgrItemSaveCallback implements ValueConfirmListener {
    final MgrItemActivity activity;

    MgrItemSaveCallback(MgrItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        activity.itemDao.update((Item)obj);
        activity.refreshItems();
    }
}
