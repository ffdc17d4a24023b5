/*
 * Settings screen for a Bluetooth printer. After the base setup it hides the command rows for some
 * printer types and builds the device spinner from the saved model alone. Pressing scan turns
 * Bluetooth on if needed and runs BluetoothDeviceTaskCallback, which replaces the spinner's list
 * with the paired devices. Picking a device writes its address and name into printerSetting.
 * Validation requires a model before the base paper width check.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.adapter.SpinnerItemAdapter;
import com.dormevo.product.task.AsyncSaveTask;
import com.dormevo.product.task.BackupListener;

import java.util.List;

public final class BluetoothPrinterFragment extends BasePrinterFragment {

	Spinner btNameSpinner;

	private TextView scanButton;

	/**
	 * Separate from the base class field of the same name; onAttach assigns this one, and
	 * super.onAttach assigns the base one.
	 */
	PrinterActivity printerActivity;

	String[] deviceNames;

	List<BluetoothDevice> bondedDevices;

	BluetoothAdapter bluetoothAdapter;

	private final int requestCode = 1;

	SpinnerItemAdapter deviceAdapter;

	/**
	 * Counts spinner callbacks so BluetoothDeviceSelectedListener can ignore the first one.
	 */
	int selectionCount = 0;

	private BackupListener scanCallback = new BluetoothDeviceTaskCallback(
			this);


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int printerType = printerSetting.getPrinterType();
		// Runs after the base visibility rules, so for printer types 12, 13, 50 and 22 it also
		// hides rows the base may have shown.
		if (printerType == 12 || printerType == 13 || printerType == 50 || printerType == 22) {
			rootView.findViewById(R.id.tvPaperWidthHint).setVisibility(View.GONE);
			rootView.findViewById(R.id.commInitialLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.commCutLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
			rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
		}
		initViews();
	}

	@Override
	public void onAttach(Activity activity) {
		this.printerActivity = (PrinterActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_printer_bluetooth,
				container, false);
		return rootView;
	}

	/**
	 * Init views.
	 */
	@Override
	protected void initViews() {
		scanButton = (TextView) rootView.findViewById(R.id.btnScan);
		scanButton.setOnClickListener(this);

		btNameSpinner = (Spinner) rootView.findViewById(R.id.spBtName);

		// Before any scan the spinner holds one entry, the saved model or an empty string, so a
		// saved setting keeps showing its model.
		if (TextUtils.isEmpty(printerSetting.getModel()))
			deviceNames = new String[] { "" };
		else
			deviceNames = new String[] {printerSetting.getModel()};
		deviceAdapter = new SpinnerItemAdapter(printerActivity,
				deviceNames);
		btNameSpinner.setAdapter(deviceAdapter);
		btNameSpinner.setOnItemSelectedListener(new BluetoothDeviceSelectedListener(this));

		// Base binding comes after the device spinner, and refreshNetworkInfo must follow it
		// because super.initViews assigns networkInfoText.
		super.initViews();
		refreshNetworkInfo();
	}

	@Override
	public void onClick(View v) {
		if (v == scanButton) {
			boolean turnOn = true;
			// getDefaultAdapter returns null on hardware without Bluetooth; the scan then does
			// nothing.
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// A disabled adapter triggers the platform enable request, and the scan then starts
			// from onActivityResult only if the user accepts.
			if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, requestCode);
				turnOn = false;
			}

			if (turnOn && bluetoothAdapter != null) {
				new AsyncSaveTask(scanCallback, printerActivity)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
		} else {
			super.onClick(v);
		}

	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {
		// Any result other than RESULT_OK, or any other request code, is ignored.
		if (response == Activity.RESULT_OK) {
			if (request == requestCode) {
				new AsyncSaveTask(scanCallback, printerActivity)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
		}
	}

	/**
	 * Validate inputs.
	 * 
	 * @return true if valid, otherwise false
	 */
	@Override
	public boolean validateInputs() {
		boolean flag = true;
			// An empty model shows a toast and fails; the paper width is checked only once a model
			// is set.
			if (TextUtils.isEmpty(printerSetting.getModel())) {
				Toast.makeText(printerActivity,getString(R.string.errorBtName),
						Toast.LENGTH_LONG).show();
			
				btNameSpinner.requestFocus();
				flag = false;
			} else {
				flag = super.validateInputs();
			}

		return flag;
	}

	/**
	 * Save settings.
	 */
	@Override
	protected void saveSettings() {
		
		// The Bluetooth address and model were already written by the spinner listener, so only
		// the form fields are copied here.
		printerSetting.setPaperWidth(Integer.parseInt(paperWidthEdit.getText().toString()));
		printerSetting.setCommInitial(commInitialEdit.getText().toString());
		printerSetting.setCommCut(commCutEdit.getText().toString());
		printerSetting.setCommDrawer(commDrawerEdit.getText().toString());
		printerSetting.setCommBeep(commBeepEdit.getText().toString());
		printerSetting.setEnableBeep(beepCheckBox.isChecked());
	}
}
