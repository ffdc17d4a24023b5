/*
 * Shows the device settings preference screen and turns taps on its cashier and kitchen printer
 * entries into launches of DeviceActivity. Each launch carries a "printerType" extra, 1 for the
 * cashier entry and 3 for the kitchen entry, so the opened screen knows which printer it
 * configures. onAttach must run before any click, because the host SettingActivity stored there is
 * the source context of the launch intent.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.SettingActivity;

public final class DevicePrinterSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Host activity, cast in onAttach; used only as the Intent's source context, so a host that is
     * not a SettingActivity fails at attach time with a ClassCastException.
     */
    private com.dormevo.customerpos.SettingActivity settingActivity;
    private Preference cashierPrinterPref;
    private Preference kitchenPrinterPref;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be inflated before findPreference can return the two entries; if either key
        // is absent from that resource, findPreference returns null and setting the listener
        // throws.
        addPreferencesFromResource(R.xml.preference_setting_device);
        this.cashierPrinterPref = findPreference("prefPrinterCashier");
        this.cashierPrinterPref.setOnPreferenceClickListener(this);
        this.kitchenPrinterPref = findPreference("prefPrinterKitchen");
        this.kitchenPrinterPref.setOnPreferenceClickListener(this);
    }


    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }


    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent;
        // Matching is by object identity against the two stored Preference instances; any other
        // preference launches nothing but is still reported as handled by returning true.
        if (preference == this.cashierPrinterPref) {
            intent = new Intent();
            intent.putExtra("printerType", 1);
            intent.setClass(this.settingActivity, com.dormevo.customerpos.DeviceActivity.class);
            startActivity(intent);
        } else if (preference == this.kitchenPrinterPref) {
            intent = new Intent();
            intent.putExtra("printerType", 3);
            intent.setClass(this.settingActivity, com.dormevo.customerpos.DeviceActivity.class);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public final void onAttach(Activity activity) {
        this.settingActivity = (SettingActivity) activity;
        super.onAttach(activity);
    }
}
