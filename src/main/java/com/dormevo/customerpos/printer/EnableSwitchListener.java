/*
 * Copies each toggle of the enable switch straight into the fragment's printerSetting, so the flag
 * changes at once rather than when settings are saved.
 */
package com.dormevo.customerpos.printer;

import android.widget.CompoundButton;

final class EnableSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BasePrinterFragment fragment;

    EnableSwitchListener(BasePrinterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.printerSetting.setEnable(isChecked);
    }
}
