/*
 * Applies the USB printer chosen in the search dialog: its port name becomes printerSetting's USB
 * name, its model is stored as the model, and that model is shown in the fragment's name field.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.product.dialog.SelectionCallback;
import com.starmicronics.stario.PortInfo;

final class UsbPrinterSelectListener implements SelectionCallback {
    final UsbPrinterSearch search;

    UsbPrinterSelectListener(UsbPrinterSearch usbPrinterSearch) {
        this.search = usbPrinterSearch;
    }

    @Override
    public final void onSelected(Object obj) {
        // The dialog row index maps straight into printers because UsbSearchTask built the labels
        // in the same order.
        int position = (Integer) obj;
        PortInfo portInfo = search.printers.get(position);
        search.fragment.printerSetting.setUsbName(portInfo.getPortName());
        search.fragment.printerSetting.setModel(portInfo.getModelName());
        search.fragment.printerNameEdit.setText(search.fragment.printerSetting.getModel());
    }
}
