/*
 * Applies a device picked in the search dialog. The dialog's index selects the matching DeviceInfo
 * from the search callback, whose name becomes the printer's usbName and the address field text.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.product.dialog.SelectionCallback;
import com.epson.epsonio.DeviceInfo;

final class UsbDeviceSelectedCallback implements SelectionCallback {
	final EpsonSearchCallback searchCallback;

	UsbDeviceSelectedCallback(EpsonSearchCallback searchCallback) {
		this.searchCallback = searchCallback;
	}

	@Override
	public void onSelected(Object object) {
		// The dialog passes an Integer position; devices and deviceNames share their order, so it
		// indexes devices directly.
		int position = (Integer) object;
			DeviceInfo devinfo = searchCallback.devices[position];
			searchCallback.outerFragment.printerSetting.setUsbName(devinfo.getDeviceName());
			// The field is filled from printerSetting, so the shown text matches the stored value
			// and a later saveSettings writes the same name back.
			searchCallback.outerFragment.addressEdit.setText(searchCallback.outerFragment.printerSetting.getUsbName());
	}

}
