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


  public PrinterSaveTask(PrinterLogoFragment printerLogoFragment, POSPrinterSetting paramPrinterSetting) {
	owner=printerLogoFragment;
	this.setting = paramPrinterSetting;
  }

  public final void doInBackground()
  {
    this.result = owner.printerDao.getLogoPath(this.setting);
  }

  public final void onPostExecute() {
	  owner.onUploadResult(this.result); }
}
