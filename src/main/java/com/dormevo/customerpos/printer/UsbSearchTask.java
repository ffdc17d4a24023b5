/*
 * Runnable that UsbPrinterSearch schedules. It asks StarIOPort for USB printers, using the
 * fragment's activity as context, and stores the list on the search object along with one
 * model-name label per printer, in matching order so a dialog index maps back to a printer. A
 * StarIOPortException is only logged, which leaves printerNames unset.
 */
package com.dormevo.customerpos.printer;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

final class UsbSearchTask implements Runnable {
    final UsbPrinterSearch usbPrinterSearch;

    UsbSearchTask(UsbPrinterSearch usbPrinterSearch) {
        this.usbPrinterSearch = usbPrinterSearch;
    }

    @Override
    public final void run() {
        try {
            usbPrinterSearch.printers = StarIOPort.searchPrinter("USB:", usbPrinterSearch.fragment.getActivity());
            usbPrinterSearch.printerNames = new String[usbPrinterSearch.printers.size()];
            for (int i = 0; i < usbPrinterSearch.printers.size(); i++) {
                // Labels use only the model name, so two printers of the same model appear
                // identical in the dialog.
                usbPrinterSearch.printerNames[i] = usbPrinterSearch.printers.get(i).getModelName();
            }
        } catch (StarIOPortException e) {
            e.printStackTrace();
        }
    }
}
