/*
 * Records that a printer now has a logo: it picks the fixed file name for the setting's id, writes
 * it through printerDao.insertPrinterValue and passes the returned status map to the owner's
 * onLogoSaved.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.product.task.BackupListener;

import java.util.Map;

final class LogoSaveTask
  implements BackupListener
{
  private POSPrinterSetting setting;
  private Map<String, Object> result;
final PrinterLogoFragment owner;


  public LogoSaveTask(PrinterLogoFragment printerLogoFragment, POSPrinterSetting setting) {
	owner=printerLogoFragment;  
		this.setting = setting;
  }

  public final void doInBackground()
  {
    // The setting is the fragment's own object, so the new name is what refreshLogo sees next. For
    // an id other than 11, 12 or 13, the existing name is left and inserted unchanged.
    if (this.setting.getId() == 11)
      this.setting.setLogoName("logo.png");
    else if (this.setting.getId() == 12)
      this.setting.setLogoName("logo2.png");
    else if (this.setting.getId() == 13) {
        this.setting.setLogoName("logo3.png");
      }
    this.result = owner.printerDao.insertPrinterValue(this.setting.getId(),this.setting.getLogoName());
  }

  public final void onPostExecute() {
	  owner.onLogoSaved(this.result); }
}
