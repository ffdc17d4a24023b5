/*
 * Searches the network for printers on behalf of DefaultPrinterFragment. doInBackground asks
 * StarIOPort for TCP printers and builds one display label per port, in the same order as the
 * printers list. onPostExecute then either shows a not-found toast or opens a LanguageDialog of
 * the labels. The chosen row goes to TcpPrinterSelectListener, which uses the row index to read
 * back from printers.
 */
package com.dormevo.customerpos.printer;

import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.product.dialog.LanguageDialog;
import com.dormevo.product.task.BackupListener;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;

import java.util.List;

import org.acra.ACRA;

final class TcpPrinterSearch implements BackupListener {
    String[] printerNames;
    List<PortInfo> printers;
    final DefaultPrinterFragment fragment;

    private TcpPrinterSearch(DefaultPrinterFragment defaultPrinterFragment) {
        this.fragment = defaultPrinterFragment;
    }

    /* synthetic */ TcpPrinterSearch(DefaultPrinterFragment defaultPrinterFragment, byte b) {
        this(defaultPrinterFragment);
    }

    @Override
    public final void doInBackground() {
        // Any exception is reported through ACRA and then swallowed; if it happens before the
        // array is created, printerNames stays null and onPostExecute shows the not-found toast.
        try {
            printers = StarIOPort.searchPrinter("TCP:");
            printerNames = new String[printers.size()];
            for (int i = 0; i < printerNames.length; i++) {
                PortInfo portInfo = printers.get(i);
                String portName = portInfo.getPortName();
                // drop the port type prefix, e.g. "TCP:"
                if (!TextUtils.isEmpty(portName)) {
                    // 58 is the char code of ':', so "TCP:host" becomes "host"; a name without a
                    // colon is kept whole because indexOf returns -1.
                    portName = portName.substring(portName.indexOf(58) + 1);
                }
                if (!TextUtils.isEmpty(portInfo.getModelName())) {
                    // The label becomes "host - model" only when a model name is present.
                    portName = portName + " - " + portInfo.getModelName();
                }
                printerNames[i] = portName;
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
    }

    @Override
    public final void onPostExecute() {
        if (printerNames == null || printerNames.length <= 0) {
            Toast.makeText(fragment.printerActivity, fragment.printerActivity.getString(R.string.cannotFind), Toast.LENGTH_LONG).show();
            return;
        }
        LanguageDialog languageDialog = new LanguageDialog(fragment.printerActivity, printerNames, 0);
        languageDialog.setTitle(R.string.choosePrinter);
        languageDialog.setSelectionCallback(new TcpPrinterSelectListener(this));
        languageDialog.show();
    }
}
