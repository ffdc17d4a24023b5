/*
 * Copies the spinner's selected service name into the owner's printerSetting. The position indexes
 * owner.serviceNames, which must be the list behind the current adapter; selecting nothing leaves
 * the stored name unchanged.
 */
package com.dormevo.customerpos.printer;

import android.view.View;
import android.widget.AdapterView;

final class ServiceSelectListener
  implements AdapterView.OnItemSelectedListener
{
final AdapterPrinterFragment owner;


ServiceSelectListener(AdapterPrinterFragment adapterPrinterFragment) {this.owner=adapterPrinterFragment;}

  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	    owner.printerSetting.setServiceName(owner.serviceNames[position]);
	  }

  public final void onNothingSelected(AdapterView<?> parent)
  {
  }
}
