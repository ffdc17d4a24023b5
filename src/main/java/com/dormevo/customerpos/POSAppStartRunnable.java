/*
 * When run, sends an empty message with what set to 1 to the app's handler.
 */
package com.dormevo.customerpos;

final class POSAppStartRunnable implements Runnable {
    final POSApp app;

    POSAppStartRunnable(POSApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.handler.sendEmptyMessage(1);
    }
}
