/*
 * Opens the customer list for the app on every message this handler receives, whatever the
 * message's what value or contents.
 */
package com.dormevo.customerpos;

import android.os.Handler;
import android.os.Message;

import com.dormevo.customerpos.util.ActivityLauncher;

final class POSAppHandler extends Handler {

    final POSApp app;

    POSAppHandler(POSApp app) {
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        ActivityLauncher.openCustomerList(app);
    }
}
