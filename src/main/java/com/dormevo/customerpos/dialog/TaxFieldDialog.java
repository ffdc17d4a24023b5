/*
 * Edits one decimal value as text and passes it to the result listener on confirm. The field
 * starts with the given value, takes at most 13 characters and also passes through
 * DecimalInputFilter. Confirm dismisses the dialog only when a listener is set, while cancel
 * always dismisses it.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.util.DecimalInputFilter;

/**
 * Double Field Dialog.
 */
public final class TaxFieldDialog extends BaseDialog2 implements View.OnClickListener {

	private EditText valueField;
	private Button confirmButton;
	private Button cancelButton;
	private CharSequence errorText;

	public TaxFieldDialog(Context context, String value) {
		super(context, R.layout.dialog_double_field);

		confirmButton = (Button) findViewById(R.id.btnConfirm);
		valueField = (EditText) findViewById(R.id.fieldValue);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		valueField.setText(value);
		valueField.setSelectAllOnFocus(true);
		valueField.setOnClickListener(this);
		InputFilter[] filters = new InputFilter[2];
		// Filters run in array order, so the 13-character limit is applied before
		// DecimalInputFilter sees the input.
		filters[0] = new InputFilter.LengthFilter(13);
		filters[1] = new DecimalInputFilter();
		valueField.setFilters(filters);

		errorText = resources.getString(R.string.errorEmpty);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			// With no listener set, confirm leaves the dialog open.
			if (resultListener != null) {
				resultListener.onConfirm(valueField.getText().toString());
				dismiss();
			}
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == valueField) {
			valueField.selectAll();
		}
	}

	/**
	 * This changes only the hint shown while the field is empty.
	 */
	public void setTaxHint() {
		valueField.setHint(R.string.lbTaxHint);
	}
}
