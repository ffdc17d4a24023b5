/*
 * Makes the fragment's beep command box editable only while the beep check box is checked,
 * updating on each toggle.
 */
package com.dormevo.customerpos.printer;

import android.widget.CompoundButton;

final class BeepCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BasePrinterFragment fragment;

    BeepCheckedListener(BasePrinterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.commBeepEdit.setEnabled(isChecked);
    }
}
