/*
 * Asks the network adapter at the IP typed in the owner fragment for its service names and loads
 * them into the service spinner. doInBackground stores the names directly in the owner's
 * serviceNames and records 0 or an error message id. onPostExecute shows that error and rebuilds
 * the spinner adapter.
 */
package com.dormevo.customerpos.printer;

import org.acra.ACRA;

import com.dormevo.customerpos.adapter.SpinnerItemAdapter;
import com.dormevo.customerpos.receipt.PrintErrorCodes;
import com.dormevo.printer.PrinterAdapterClient;
import com.dormevo.customerpos.dialog.MessageDialog;
import com.dormevo.product.task.BackupListener;

final class ServiceNameLoader
  implements BackupListener
{
  private int result;
final AdapterPrinterFragment owner;


  ServiceNameLoader(AdapterPrinterFragment adapterPrinterFragment) {
	this.owner=adapterPrinterFragment;
  }

  public final void doInBackground()
  {
    try {
      this.owner.serviceNames = PrinterAdapterClient.getServiceNames(owner.ipEdit.getText().toString());
      // 0 marks success, so onPostExecute treats any non-zero value as a string resource id for
      // the error dialog.
      this.result = 0;
    } catch (Exception e) {
      // The assignment above never completed, so serviceNames keeps its earlier value and the
      // spinner is rebuilt with the previous list.
      this.result = PrintErrorCodes.getMessageResId(e);
 	ACRA.getErrorReporter().handleException(e);
  	e.printStackTrace();
    }
  }

  public final void onPostExecute()
  {
    if (this.result != 0) {
      MessageDialog errorDlg = new MessageDialog(owner.activity);
      errorDlg.setMessageResId(this.result);
      errorDlg.show();
    }
    // A null list becomes one blank entry so the spinner and ServiceSelectListener always have an
    // item at position 0.
    if (owner.serviceNames == null) {
    	owner.serviceNames = new String[] { "" };
    }
    owner.serviceAdapter = new SpinnerItemAdapter(owner.activity, owner.serviceNames);
    owner.serviceSpinner.setAdapter(owner.serviceAdapter);
  }
}
