/*
 * Scan listener for BluetoothPrinterFragment. Its background step copies the adapter's paired
 * devices and their names into the fragment. Its post-execute step opens the system Bluetooth
 * settings when none are paired, or else loads the names into the device spinner. Both steps share
 * bondedDevices and deviceNames through the fragment.
 */
package com.dormevo.customerpos.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;

import com.dormevo.customerpos.adapter.SpinnerItemAdapter;
import com.dormevo.product.task.BackupListener;

import java.util.ArrayList;

import org.acra.ACRA;

final class BluetoothDeviceTaskCallback implements BackupListener {
	final BluetoothPrinterFragment outerFragment;

	BluetoothDeviceTaskCallback(BluetoothPrinterFragment fragment) {
		this.outerFragment = fragment;
	}

	@Override
	public void doInBackground() {
		try {
			// Copied into a list so spinner positions map to devices by index.
			outerFragment.bondedDevices = new ArrayList<BluetoothDevice>(
					outerFragment.bluetoothAdapter.getBondedDevices());
			// With no paired devices, deviceNames keeps its earlier value and onPostExecute takes
			// the settings branch.
			if (outerFragment.bondedDevices.size() > 0) {
				outerFragment.deviceNames = new String[outerFragment.bondedDevices
						.size()];
				for (int i = 0; i < outerFragment.bondedDevices.size(); i++) {
					BluetoothDevice device = outerFragment.bondedDevices.get(i);
					outerFragment.deviceNames[i] = device.getName();
				}
			}
		} catch (Exception e) {
			// Failures are reported through ACRA and printed, not rethrown.
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}

	}

	@Override
	public void onPostExecute() {
		if (outerFragment.bondedDevices.size() == 0) {
			// no paired devices: let the user pair one in the system settings
			Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
			// Request code 1 equals the fragment's requestCode, so a RESULT_OK return from
			// settings starts a new scan in onActivityResult.
			outerFragment.startActivityForResult(intent, 1);
		} else {
			outerFragment.deviceAdapter = new SpinnerItemAdapter(
					outerFragment.printerActivity, outerFragment.deviceNames);
			outerFragment.btNameSpinner.setAdapter(outerFragment.deviceAdapter);
		}
	}
}
