/*
 * Saves the tax value confirmed in the tax dialog under prefTax in the activity's preferences,
 * then dismisses the dialog.
 */
package com.dormevo.customerpos.printer;

import android.content.SharedPreferences;

import com.dormevo.customerpos.dialog.TaxFieldDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class TaxSaveCallback implements ValueConfirmListener {
    final SettingFragment fragment;
    final TaxFieldDialog dialog;

    TaxSaveCallback(SettingFragment fragment, TaxFieldDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(Object value) {
        if (value != null && !value.equals("")) {
            SharedPreferences.Editor editor = fragment.activity.preferences
                    .edit();
            // Stored as text; SettingFragment parses it with Double.parseDouble when the dialog
            // next opens.
            editor.putString("prefTax", (String) value);
            editor.commit();
        }
        dialog.dismiss();
    }
}
