package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.dialog.DialogDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

final class MgrItemDeleteAction implements DialogDeleteListener {
    final MgrItemActivity activity;
    final Item item;

    MgrItemDeleteAction(MgrItemActivity mgritemactivity, Item selectedItem)
    {
        activity = mgritemactivity;
        item = selectedItem;
    }

    @Override
    public final void onDelete()
    {
        String where = (new StringBuilder()).append(" b.rowid=").append(item.getId()).toString();
        if(activity.itemDeleteDao.hasOrderItems(where))
        {
            MessageDialog messagedialog = new MessageDialog(activity);
            messagedialog.setMessage(activity.resources.getString(R.string.dlgTitleItemDeleteFail));
            messagedialog.show();
        } else
        {
            activity.itemDao.deleteById(item.getId());
            activity.refreshItems();
        }
    }
}
