/*
 * Writes the value confirmed in the password dialog to the default shared preferences under
 * prefPassword, then dismisses the dialog.
 */
package com.dormevo.customerpos.printer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.customerpos.dialog.AddPasswordDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class PasswordSaveCallback implements ValueConfirmListener {
    final SettingFragment fragment;
    final AddPasswordDialog dialog;

    PasswordSaveCallback(SettingFragment fragment, AddPasswordDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        SharedPreferences.Editor editor = PreferenceManager.
                getDefaultSharedPreferences(
                        fragment.activity).edit();
        // There is no null or empty check here, so an empty string from the dialog replaces the
        // stored value.
        editor.putString("prefPassword", (String) value);
        editor.commit();
        dialog.dismiss();
    }
}
