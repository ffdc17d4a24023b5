package com.dormevo.customerpos;

import android.os.Handler;
import android.os.Message;

final class MgrItemHandler extends Handler {
    final MgrItemActivity activity;

    MgrItemHandler(MgrItemActivity activity)
    {
        this.activity = activity;
    }

    // Counts messages of type 0; the views are built once six have arrived.
    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 0)
            activity.counter++;
        if(activity.counter == 6)
        {
            activity.initListView();
            activity.refreshItems();
        }
    }
}
