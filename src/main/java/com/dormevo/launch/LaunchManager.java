/*
 * Runs POSApp.loadData on a minimum-priority background thread. init, configure, prepare and start
 * must be called in that order: run needs the app set by init, and prepare and start need the
 * thread made by configure.
 */
package com.dormevo.launch;

import android.app.Activity;

import com.dormevo.customerpos.POSApp;

/**
 * Loads the application data (company, payment methods, printer settings) in the background at start.
 */
public final class LaunchManager implements Runnable {

    private final Activity activity;
    private POSApp app;
    private Thread thread;

    public LaunchManager(Activity activity) {
        this.activity = activity;
    }

    public final LaunchManager init() {
        app = (POSApp) activity.getApplication();
        return this;
    }

    public final LaunchManager configure() {
        thread = new Thread(this, "LaunchManager");
        return this;
    }

    public final LaunchManager prepare() {
        thread.setPriority(Thread.MIN_PRIORITY);
        return this;
    }

    public final void start() {
        thread.start();
    }

    @Override
    public final void run() {
        app.loadData();
    }
}
