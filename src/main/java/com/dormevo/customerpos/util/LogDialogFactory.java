/*
 * Tracks the trial with two preferences. isFirstRun records the first-run flag and time once, and
 * isLicenseExpired compares that time against the trial length unless the local purchase database
 * holds the full version. The class also builds the licence-expired dialog, whose OK button
 * dismisses it and opens the purchase screen. It also builds a change-log dialog filled from a raw
 * resource.
 */
package com.dormevo.customerpos.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.dialog.ChangeLogDialog;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.database.PurchaseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.acra.ACRA;

/**
 * Tells the first run and the end of the trial, and creates the licence and change-log dialogs.
 */
public final class LogDialogFactory implements View.OnClickListener {

    /**
     * The trial lasts 30 days from the first run.
     */
    private static final long TRIAL_MILLIS = 30L * 24 * 60 * 60 * 1000;
    /**
     * Both keys live in the default preferences, so clearing the app's data clears the recorded
     * first run.
     */
    private static final String PREF_FIRST_RUN_DONE = "prefFirstRunDone";
    private static final String PREF_FIRST_RUN_TIME = "prefFirstRunTime";

    private final Activity activity;
    private final SharedPreferences preferences;
    private MessageDialog licenseDialog;

    public LogDialogFactory(Activity activity) {
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Returns true once per install, and records the time of the first run.
     */
    public final boolean isFirstRun() {
        if (preferences.getBoolean(PREF_FIRST_RUN_DONE, false)) {
            return false;
        }
        // Flag and time go in one synchronous commit, so once this returns true, isLicenseExpired
        // sees the stored time.
        preferences.edit().putBoolean(PREF_FIRST_RUN_DONE, true)
                .putLong(PREF_FIRST_RUN_TIME, System.currentTimeMillis()).commit();
        return true;
    }

    /**
     * Returns true when the full version is not purchased and the trial has run out.
     */
    public final boolean isLicenseExpired() {
        // TRIAL_MILLIS is 2,592,000,000 ms, so a check 31 days after the first run exceeds it.
        // With no stored time, the default 0 makes the elapsed time the whole clock value, and the
        // trial counts as over unless the product is purchased.
        return !PurchaseUtils.isPurchased(activity, "com.dormevo.customerpos.full")
                && System.currentTimeMillis() - preferences.getLong(PREF_FIRST_RUN_TIME, 0L) > TRIAL_MILLIS;
    }

    public final Dialog createLicenseDialog() {
        licenseDialog = new MessageDialog(activity);
        licenseDialog.setMessageResId(R.string.msgLicenseExpired);
        // onClick dismisses the dialog stored here, so it relies on this method having run first.
        licenseDialog.setOkListener(this);
        return licenseDialog;
    }

    @Override
    public final void onClick(View v) {
        licenseDialog.dismiss();
        ActivityLauncher.showPurchaseFeature(activity);
    }

    /**
     * Creates the change-log dialog titled with the app version.
     */
    public final Dialog createDialog() {
        ChangeLogDialog dialog = new ChangeLogDialog(activity);
        try {
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // A failed package lookup leaves the dialog with its default title.
            dialog.setTitle(String.format(activity.getString(R.string.versionNum), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        InputStream inputStream = activity.getResources().openRawResource(R.raw.changelog);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder buffer = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so the lines are joined with no separator between
                // them.
                buffer.append(line);
            }
            reader.close();
        } catch (IOException e) {
            // A read failure is reported through ACRA, and the dialog shows whatever was read
            // before it.
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        dialog.loadContent(buffer.toString());
        return dialog;
    }
}
