/*
 * Loads the printer labels through the owner's LabelLoader and hands them, with the fixed type 1,
 * to the host activity's applyPrinterConfig once loading finishes.
 */
package com.dormevo.customerpos.printer;

import java.util.Map;

import com.dormevo.product.task.BackupListener;

final class PrinterNameLoader
  implements BackupListener
{
  private Map<Integer, String> names;
  private int type;
final PrinterSettingFragment owner;


  public PrinterNameLoader(PrinterSettingFragment printerSettingFragment) {
	owner=printerSettingFragment;
	this.type = 1;
  }

  public final void doInBackground() {
	  names = owner.printerDao.loadLabels(); }

  public final void onPostExecute() {
	  owner.activity.applyPrinterConfig(this.names, this.type); }
}
