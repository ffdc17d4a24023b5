/*
 * Restarts the app: schedules ListCustomerActivity through the alarm service for 100 ms ahead,
 * then kills the current process.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormevo.customerpos.ListCustomerActivity;

final class RestartAppClickListener implements View.OnClickListener {
    final DeleteAllConfirmListener holder;

    RestartAppClickListener(DeleteAllConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // schedule a restart, then kill the process
        Activity context = holder.owner.activity;
        // FLAG_CANCEL_CURRENT cancels any existing matching pending intent before this one is
        // created.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(
                        context,
                        123456,
                        new Intent(context,
                                ListCustomerActivity.class),
                        PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager mgr = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; the alarm must be set before
        // killProcess, which ends this process at once.
        mgr.set(AlarmManager.RTC,
                System.currentTimeMillis() + 100,
                pendingIntent);
        android.os.Process.killProcess(android.os.Process
                .myPid());

    }
}
