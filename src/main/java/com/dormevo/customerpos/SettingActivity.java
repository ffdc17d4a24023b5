/*
 * Hosts the settings screens in the left fragment container and syncs settings when the user
 * leaves. SettingFragment is the root back-stack entry, and showSubSetting pushes
 * DevicePrinterSettingsFragment on top, so the back-stack count tells which screen is on show. Any
 * preference change after onStart sets settingsChanged. saveSettings then either runs
 * SettingLoadTask on the thread pool to send all preferences through SyncService, or, with nothing
 * changed, reloads app data and finishes at once.
 */
package com.dormevo.customerpos;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Toast;

import com.dormevo.customerpos.printer.DevicePrinterSettingsFragment;
import com.dormevo.customerpos.printer.SettingFragment;
import com.dormevo.customerpos.service.SyncService;
import com.dormevo.customerpos.util.ActivityLauncher;
import com.dormevo.customerpos.util.AppSettings;
import com.dormevo.product.task.BackupListener;
import com.dormevo.product.task.AsyncSaveTask;

import java.util.Map;

/**
 * Activity hosting the settings fragments.
 */
public class SettingActivity extends POSActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private FragmentManager fragmentManager;
    public SharedPreferences preferences;
    public Resources appResources;
    protected POSApp app;

    private AppSettings settingsHelper;
    private SyncService syncService;

    /**
     * Set by any preference change and never cleared in this class, so once it is true every later
     * saveSettings call starts a sync.
     */
    private boolean settingsChanged;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set title for settings
        setTitle(R.string.titleSetting);

        setContentView(R.layout.activity_fragment_left);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        settingsHelper = new AppSettings(this);

        appResources = getResources();

        syncService = new SyncService(this);

        app = (POSApp) getApplicationContext();

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.leftFragment, new SettingFragment());
        // The root fragment is put on the back stack too, so the count is 1 on the main settings
        // screen, not 0; the home and back handlers rely on this.
        ft.addToBackStack(null);
        ft.commit();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // the settings fragment has stored its defaults by now: only later changes count
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public final AppSettings getSettingsHelper() {
        return settingsHelper;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessSuccess = true;
        if (item.getItemId() == android.R.id.home) {
            // Count 1 is the root screen, where home finishes the activity and leaves saving to
            // onDestroy. Count 2 is the printer sub-screen, where popping returns to the root and
            // restores its title. Deeper counts only pop.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                getSupportFragmentManager().popBackStack();
                setTitle(R.string.titleSetting);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            isProcessSuccess = super.onOptionsItemSelected(item);
        }
        return isProcessSuccess;
    }

    @Override
    public void onBackPressed() {
        // At the root, back saves instead of popping, so the root fragment is never popped and the
        // activity closes through saveSettings.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            saveSettings();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            getSupportFragmentManager().popBackStack();
            setTitle(R.string.titleSetting);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        // Saving here as well covers exits that skip onBackPressed, such as the home button. The
        // listener is removed only after that call.
        saveSettings();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key is ignored: any change at all, even one that restores an old value, marks the
        // settings as changed.
        settingsChanged = true;
    }

    private void saveSettings() {
        if (settingsChanged) {
            // THREAD_POOL_EXECUTOR lets the sync run alongside other AsyncTasks instead of waiting
            // in the default serial queue. The screen closes only if the reply reports status "1".
            new AsyncSaveTask(new SettingLoadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            // With nothing changed, no sync is made: app data is reloaded and the screen closes at
            // once.
            app.loadData();
            finish();
        }
    }

    /**
     * sync the settings.
     *
     * @return sync result map
     */
    public final Map<String, Object> syncSettings() {
        // Every preference goes out in one string map, and the reply map carries the
        // "serviceStatus" that SettingLoadTask reads.
        Map<String, String> request = settingsHelper.getAllPreferences();
        return syncService.sync(request);
    }

    public final void showSubSetting() {
        // Added to the back stack so that back or home returns to the root settings screen.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.leftFragment, new DevicePrinterSettingsFragment());
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Syncs the settings and handles the reply.
     */
    private class SettingLoadTask implements BackupListener {

        private Map<String, Object> data;

        @Override
        public void doInBackground() {
            data = syncSettings();
        }

        @Override
        public void onPostExecute() {
            String status = (String) data.get("serviceStatus");
            // Status "1" reloads app data and closes the screen. "10" or "11" opens the customer
            // list with a login-again toast. "9" and every other value only show an error toast,
            // leaving the user on the settings screen.
            if ("1".equals(status)) {
                app.loadData();
                finish();
            } else if ("10".equals(status) || "11".equals(status)) {
                ActivityLauncher.openCustomerList(SettingActivity.this);
                Toast.makeText(SettingActivity.this, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
            } else if ("9".equals(status)) {
                Toast.makeText(SettingActivity.this, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SettingActivity.this, R.string.errorServer, Toast.LENGTH_LONG).show();
            }
        }
    }
}
