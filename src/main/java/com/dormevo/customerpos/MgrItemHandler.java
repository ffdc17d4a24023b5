package com.dormevo.customerpos;

import android.os.Handler;
import android.os.Message;

final class MgrItemHandler extends Handler {
    final MgrItemActivity activity;

    MgrItemHandler(MgrItemActivity mgritemactivity)
    {
        activity = mgritemactivity;
    }

    // Counts messages of type 0; the views are built once six have arrived.
    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 0)
            activity.loadCount++;
        if(activity.loadCount == 6)
        {
            activity.initViews();
            activity.refresh();
        }
    }
}
