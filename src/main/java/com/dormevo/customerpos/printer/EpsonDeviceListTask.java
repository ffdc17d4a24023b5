/*
 * Scheduled by EpsonSearchCallback to run after its search delay. It reads the Finder's device
 * list into the callback's devices and deviceNames, then stops the search.
 */
package com.dormevo.customerpos.printer;

import com.epson.epsonio.DeviceInfo;
import com.epson.epsonio.EpsonIoException;
import com.epson.epsonio.Finder;

final class EpsonDeviceListTask implements Runnable {
	final EpsonSearchCallback searchCallback;

	EpsonDeviceListTask(EpsonSearchCallback searchCallback) {
		this.searchCallback = searchCallback;
	}

	@Override
	public void run() {
		try {
			searchCallback.devices = Finder
					.getDeviceInfoList(-2);
			// deviceNames[i] is the name of devices[i], so one dialog position indexes both
			// arrays.
			searchCallback.deviceNames = new String[searchCallback.devices.length];
			for (int i = 0; i < searchCallback.devices.length; i++) {
				DeviceInfo devInfo = searchCallback.devices[i];
				searchCallback.deviceNames[i] = devInfo.getDeviceName();
			}
			// The same stop loop as in EpsonSearchCallback: it retries on status 7 and gives up on
			// any other status.
			while (true) {
				try {
					Finder.stop();
					break;
				} catch (EpsonIoException e) {
					if (e.getStatus() == 7) {
						continue;
					} else {
						break;
					}
				}
			}
		} catch (Exception e) {
			//Ignore
		}
	}
}
