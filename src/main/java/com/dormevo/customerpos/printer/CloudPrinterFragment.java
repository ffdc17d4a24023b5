/*
 * Cloud printer screen that binds only the printer-name field, its own enable switch and the
 * printer-names button. It skips the base initViews, so base widgets such as paperWidthEdit stay
 * unbound. The printer-names button is handled by the base onClick, which starts a print job.
 * saveIfEnabled returns false and saveSettings is empty, so no save or test task starts from here.
 */
package com.dormevo.customerpos.printer;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.customerpos.R;

public final class CloudPrinterFragment extends BasePrinterFragment {

	private EditText cloudPrinterEdit;
	/**
	 * Shadows the base enableSwitch; only this field is assigned here.
	 */
	private SwitchCompat enableSwitch;
	private Button printerNamesButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_printer_cloud, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	protected void initViews() {
		cloudPrinterEdit = (EditText) rootView.findViewById(R.id.cloudPrinter);
		enableSwitch = (SwitchCompat) rootView.findViewById(R.id.cbEnable);
		printerNamesButton = (Button) rootView.findViewById(R.id.btnPrinterNames);
		printerNamesButton.setOnClickListener(this);
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public boolean saveIfEnabled() {
		return false;
	}
}
