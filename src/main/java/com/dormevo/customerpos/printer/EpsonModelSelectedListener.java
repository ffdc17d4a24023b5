/*
 * Writes the chosen Epson model name into the fragment's printer setting.
 */
package com.dormevo.customerpos.printer;

import android.view.View;
import android.widget.AdapterView;

final class EpsonModelSelectedListener implements AdapterView.OnItemSelectedListener {
	final EpsonPrinterFragment outerFragment;
	final String[] modelNames;

	EpsonModelSelectedListener( EpsonPrinterFragment fragment,String[] modelNames) {
		this.outerFragment = fragment;
		this.modelNames=modelNames;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// modelNames is the array the spinner adapter was built from, so the position maps
		// directly to it; the selection made in initViews also arrives here.
		outerFragment.printerSetting.setModel(modelNames[position]);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
