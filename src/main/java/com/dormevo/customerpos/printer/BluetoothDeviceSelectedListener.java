/*
 * Writes the Bluetooth device picked in the spinner into the fragment's printer setting.
 */
package com.dormevo.customerpos.printer;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

final class BluetoothDeviceSelectedListener implements AdapterView.OnItemSelectedListener {
	final BluetoothPrinterFragment outerFragment;

	BluetoothDeviceSelectedListener(BluetoothPrinterFragment fragment) {
		this.outerFragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The counter skips the first callback, which the spinner delivers for its initial item,
		// so only later picks change the setting.
		outerFragment.selectionCount = outerFragment.selectionCount + 1;
		if (outerFragment.selectionCount > 1) {
			// Position indexes bondedDevices, so the spinner must list names in the same order, as
			// BluetoothDeviceTaskCallback builds them; the address goes into btName and the name
			// into model.
			BluetoothDevice device = outerFragment.bondedDevices.get(position);
			outerFragment.printerSetting.setBtName(device.getAddress());
			outerFragment.printerSetting.setModel(device.getName());
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
