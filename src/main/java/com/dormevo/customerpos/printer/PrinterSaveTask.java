/*
 * Looks up the stored logo path for a printer setting through the owner's printerDao and passes
 * the result map to onLogoLoaded. refreshLogo starts it whenever the setting has a logo name.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class PrinterSaveTask
  implements BackupListener
{
  private POSPrinterSetting setting;
  private Map<String, Object> result;
final PrinterLogoFragment owner;


  public PrinterSaveTask(PrinterLogoFragment printerLogoFragment, POSPrinterSetting setting) {
	owner=printerLogoFragment;
	this.setting = setting;
  }

  public final void doInBackground()
  {
    this.result = owner.printerDao.getLogoPath(this.setting);
  }

  public final void onPostExecute() {
	  owner.onLogoLoaded(this.result); }
}
