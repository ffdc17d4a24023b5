package com.dormevo.customerpos;

import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Base of the preference screens that handle their own preference clicks.
 */
public abstract class PrefActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
}
