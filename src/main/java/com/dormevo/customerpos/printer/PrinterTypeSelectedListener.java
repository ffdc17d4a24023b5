/*
 * Turns a spinner choice into a printer type through printerTypeValues, stores it in the shared
 * setting and asks the activity to show the matching connection page.
 */
package com.dormevo.customerpos.printer;

import android.view.View;
import android.widget.AdapterView;

/**
 * A new connection type swaps the connection page.
 */
final class PrinterTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final BasePrinterFragment fragment;

    PrinterTypeSelectedListener(BasePrinterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int printerType = fragment.printerTypeValues[position];
        // A selection equal to the stored type, such as one repeating the current choice, changes
        // nothing and keeps the page in place.
        if (printerType != fragment.printerSetting.getPrinterType()) {
            fragment.printerSetting.setPrinterType(printerType);
            fragment.printerActivity.showConnectionFragment();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
