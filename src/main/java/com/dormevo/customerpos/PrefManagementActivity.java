/*
 * Management preference screen whose two entries, keyed "prefCustomer" and "prefCategory", open
 * MgrCustomerActivity and MgrCategoryActivity.
 */
package com.dormevo.customerpos;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

public class PrefManagementActivity extends PrefActivity {
    
    protected Preference customerPreference;
    protected Preference categoryPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.titleManagement);

        // The resource must be added before findPreference, which finds nothing otherwise.
        addPreferencesFromResource(R.xml.preference_management);

        customerPreference = findPreference("prefCustomer");
        categoryPreference = findPreference("prefCategory");

        customerPreference.setOnPreferenceClickListener(this);
        categoryPreference.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Matches by identity against the stored Preference objects. Every click is reported as
        // handled.
        if (preference == customerPreference) {
            Intent intent = new Intent();
            intent.setClass(this, MgrCustomerActivity.class);
            startActivity(intent);
        } else if (preference == categoryPreference) {
            Intent intent = new Intent();
            intent.setClass(this, MgrCategoryActivity.class);
            startActivity(intent);
        }
        return true;
    }
}
