/*
 * Writes the TCP printer chosen in the search dialog into DefaultPrinterFragment's address and
 * model fields.
 */
package com.dormevo.customerpos.printer;

import android.text.TextUtils;

import com.dormevo.product.dialog.SelectionCallback;
import com.starmicronics.stario.PortInfo;

final class TcpPrinterSelectListener implements SelectionCallback {
    final TcpPrinterSearch search;

    TcpPrinterSelectListener(TcpPrinterSearch tcpPrinterSearch) {
        this.search = tcpPrinterSearch;
    }

    @Override
    public final void onSelected(Object obj) {
        // The dialog passes the chosen row index; because labels and printers share their order,
        // the index picks the matching PortInfo.
        int position = (Integer) obj;
        PortInfo portInfo = search.printers.get(position);
        String portName = portInfo.getPortName();
        if (!TextUtils.isEmpty(portName)) {
            // Strips everything up to the first colon, the same way the search built its labels.
            portName = portName.substring(portName.indexOf(58) + 1);
        }
        search.fragment.ipAddressEdit.setText(portName);
        search.fragment.modelEdit.setText(portInfo.getModelName());
    }
}
