/*
 * Saves the confirmed default company name from a value dialog into the activity's preferences
 * under prefCoNameDef, then closes the dialog.
 */
package com.dormevo.customerpos.printer;

import android.content.SharedPreferences;

import com.dormevo.customerpos.dialog.ConfirmValueDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class CompanyNameDefaultCallback implements ValueConfirmListener {
    final SettingFragment fragment;
    final ConfirmValueDialog dialog;

    CompanyNameDefaultCallback(SettingFragment fragment, ConfirmValueDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        // Null or empty input leaves the stored name unchanged, but the dialog is dismissed either
        // way; commit writes synchronously.
        if (value != null && !value.equals("")) {
            SharedPreferences.Editor editor = fragment.activity.preferences
                    .edit();
            editor.putString("prefCoNameDef", (String) value);
            editor.commit();
        }
        dialog.dismiss();
    }
}
