/*
 * Runs the activity's syncSettings in doInBackground and keeps the returned map in a field; the
 * byte constructor only selects the overload.
 */
package com.dormevo.customerpos;

import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class SettingLoadTask implements BackupListener {
    final SettingActivity activity;
    private Map<String, Object> data;

    private SettingLoadTask(SettingActivity settingActivity)
    {
        activity = settingActivity;
    }

    SettingLoadTask(SettingActivity settingActivity, byte unused)
    {
        this(settingActivity);
    }

    @Override
    public final void doInBackground()
    {
        data = activity.syncSettings();
    }

    // Nothing is done once loading has finished.
    @Override
    public final void onPostExecute()
    {

    }
}
