/*
 * Clears one printer's logo: deletes the logo file that matches the setting's id, empties its logo
 * name and stores that empty name through the owner's printerDao. The returned status map then
 * goes to the owner's onDeleteResult.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.customerpos.bean.POSPrinterSetting;
import com.dormevo.customerpos.util.AppPaths;
import com.dormevo.product.task.BackupListener;
import com.dormevo.product.f.FileUtils;

import java.util.Map;

final class LogoDeleteTask
  implements BackupListener
{
  private POSPrinterSetting setting;
  private Map<String, Object> result;
final PrinterLogoFragment owner;


  public LogoDeleteTask(PrinterLogoFragment printerLogoFragment, POSPrinterSetting setting) {
	  owner=printerLogoFragment;
	this.setting = setting;
  }

  public final void doInBackground()
  {
    // Ids 11, 12 and 13 each own one logo file. Any other id deletes no file, but its logo name is
    // still cleared and stored below.
    if (this.setting.getId() == 11)
      FileUtils.deleteFile(AppPaths.logoPath);
    else if (this.setting.getId() == 12)
      FileUtils.deleteFile(AppPaths.logo2Path);
    else if (this.setting.getId() == 13)
        FileUtils.deleteFile(AppPaths.logo3Path);
    this.setting.setLogoName("");
    this.result = owner.printerDao.updatePrinterValue(this.setting.getId(),this.setting.getLogoName());
  }

  /**
   * Passes on the map set in doInBackground, so the result is null unless that step ran first.
   */
  public final void onPostExecute() {
	  owner.onDeleteResult(this.result); }
}
