/*
 * Settings screen for an Epson printer addressed by the device name in addressEdit.
 * onActivityCreated hides the four printer-command rows after the base visibility rules. initViews
 * then fills the model spinner and the address from printerSetting before binding the base
 * widgets. The search button runs EpsonSearchCallback on the thread pool, and choosing a found
 * device writes its name into both printerSetting and addressEdit. saveSettings copies the
 * address, command texts, paper width and beep flag into printerSetting.
 */
package com.dormevo.customerpos.printer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dormevo.customerpos.PrinterActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.adapter.SpinnerItemAdapter;
import com.dormevo.product.task.AsyncSaveTask;

public final class EpsonPrinterFragment extends BasePrinterFragment {

	private Spinner epsonModelSpinner;

	EditText addressEdit;

	private ImageView searchIpButton;

	/**
	 * Separate from the base field of the same name; onAttach sets this one, and super.onAttach
	 * sets the base one.
	 */
	PrinterActivity printerActivity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView.findViewById(R.id.commInitialLayout).setVisibility(View.GONE);
		rootView.findViewById(R.id.commCutLayout).setVisibility(View.GONE);
		rootView.findViewById(R.id.drawerCommLayout).setVisibility(View.GONE);
		rootView.findViewById(R.id.beepCommLayout).setVisibility(View.GONE);
		initViews();
	}

	@Override
	public void onAttach(Activity activity) {
		this.printerActivity = (PrinterActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_printer_epson_star_usb, container, false);
		return rootView;
	}

	/**
	 * Init views.
	 */
	@Override
	protected void initViews() {
		searchIpButton = (ImageView) rootView.findViewById(R.id.btnSearchIp);
		searchIpButton.setOnClickListener(this);

		String[] epsonModelNames = resources.getStringArray(R.array.epsonPrinterModel);

		epsonModelSpinner = (Spinner) rootView.findViewById(R.id.spEpsonModel);
		epsonModelSpinner.setAdapter(new SpinnerItemAdapter(printerActivity, epsonModelNames));
		epsonModelSpinner.setOnItemSelectedListener(new EpsonModelSelectedListener(this,epsonModelNames));

		// The saved model selects its matching entry; a null or unlisted model leaves position 0.
		int position = 0;

		for (int i = 0, size = epsonModelNames.length; i < size; i++) {
			String modelName = printerSetting.getModel();
			if (epsonModelNames[i].equals(modelName)) {
				position = i;
				break;
			}
		}
		epsonModelSpinner.setSelection(position);

		addressEdit = (EditText) rootView.findViewById(R.id.usbPrinter);
		addressEdit.setText(printerSetting.getUsbName());
		// Base binding and refreshNetworkInfo come last, because refreshNetworkInfo needs
		// networkInfoText from super.initViews.
		super.initViews();
		refreshNetworkInfo();
	}

	@Override
	public void onClick(View v) {

		if (v == searchIpButton) {
			// Each press creates a new EpsonSearchCallback, so results of an earlier search are
			// not reused.
			new AsyncSaveTask(new EpsonSearchCallback(this), printerActivity)
			.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean validateInputs() {
		boolean flag = true;
		String usbName = addressEdit.getText().toString();
		// An empty address fails before the paper width is checked, so only one error shows at a
		// time.
		if (TextUtils.isEmpty(usbName)) {
			addressEdit.setError(getString(R.string.errorEmpty));
			addressEdit.requestFocus();
			flag = false;
		} else {
			addressEdit.setError(null);
			flag = super.validateInputs();
		}
		return flag;
	}

	@Override
	protected void saveSettings() {

		// The address field may already hold a name chosen through UsbDeviceSelectedCallback;
		// whatever text it holds now is what gets stored.
		printerSetting.setUsbName(addressEdit.getText().toString());
		printerSetting.setCommInitial(commInitialEdit.getText().toString());
		printerSetting.setCommCut( commCutEdit.getText().toString());
		printerSetting.setCommDrawer(commDrawerEdit.getText().toString());
		printerSetting.setCommBeep(commBeepEdit.getText().toString());
		printerSetting.setPaperWidth(Integer.parseInt(paperWidthEdit.getText().toString()));
		printerSetting.setEnableBeep(beepCheckBox.isChecked());
	}
}
