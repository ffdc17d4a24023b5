/*
 * Edits or creates a Currency's code, sign and description. The constructor fills the fields from
 * the given currency, or starts from a new empty one. On save, validate copies the text into that
 * object once all three fields are non-empty. The mode then picks the listener: mode 2 hands the
 * currency to the add listener, and any other mode hands it to the edit listener. Delete calls the
 * delete listener. Listeners are set after construction, and any of them may stay null.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.customerpos.R;
import com.dormevo.product.bean.Currency;

/**
 * Currency edit dialog.
 */
public final class CurrencyEditDialog extends BaseDialog implements View.OnClickListener {
	private Button saveButton;
	private Button cancelButton;
	private Button deleteButton;
	private EditText valCurrencyCode;
	private EditText valCurrencyDesc;
	private EditText valCurrencySign;
	private CurrencyEditListener editListener;
	private CurrencyDeleteListener deleteListener;
	private CurrencyAddListener addListener;
	private Currency currency;
	/**
	 * Only the value 2 is tested; every other value sends save to the edit listener.
	 */
	private final int mode;

	public CurrencyEditDialog(Context context, Currency currency, int mode) {
		super(context, R.layout.dialog_currency_edit);
		this.mode = mode;
		this.currency = currency;
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		valCurrencyCode = (EditText) findViewById(R.id.valCurrencyCode);
		valCurrencyCode.setOnClickListener(this);
		valCurrencySign = (EditText) findViewById(R.id.valCurrencySign);
		valCurrencySign.setOnClickListener(this);
		valCurrencyDesc = (EditText) findViewById(R.id.valCurrencyDesc);
		valCurrencyDesc.setOnClickListener(this);

		// Set the view to select all content when receiving focus
		valCurrencyCode.setSelectAllOnFocus(true);
		valCurrencySign.setSelectAllOnFocus(true);
		valCurrencyDesc.setSelectAllOnFocus(true);

		// mode 2 shows the delete button
		if (2 == this.mode) {
			deleteButton.setVisibility(View.VISIBLE);
		}
		// A given currency is edited in place and later passed to the listener. With null, a fresh
		// Currency is created so that validate has an object to write into.
		if (currency != null) {
			valCurrencyCode.setText(currency.getCode());
			valCurrencySign.setText(currency.getSign());
			valCurrencyDesc.setText(currency.getDesc());
		} else {
			this.currency = new Currency();

		}

	}

	private boolean validate() {
		boolean valid = false;
		// The checks run in the order code, sign, description and stop at the first empty field,
		// so only that field shows the error. For example, with both code and sign empty, only
		// code is marked.
		if (TextUtils.isEmpty(valCurrencyCode.getText())) {
			valCurrencyCode.setError(resources.getString(R.string.errorEmpty));
		} else if (TextUtils.isEmpty(valCurrencySign.getText())) {
			valCurrencySign.setError(resources.getString(R.string.errorEmpty));
		} else if (TextUtils.isEmpty(valCurrencyDesc.getText())) {
			valCurrencyDesc.setError(resources.getString(R.string.errorEmpty));
		} else {
			// only valid fields reach the caller's currency
			currency.setCode(valCurrencyCode.getText().toString());
			currency.setSign(valCurrencySign.getText().toString());
			currency.setDesc(valCurrencyDesc.getText().toString());
			valid = true;
		}
		return valid;
	}

	@Override
	public void onClick(View v) {

		if (v == saveButton) {
			if (2 == mode) {

				// An invalid save leaves the dialog open with the error shown; dismiss runs only
				// after validate succeeds.
				if (validate()) {
					if (addListener != null) {
						addListener.add(currency);
					}
					dismiss();
				}

			} else {
				if (validate()) {
					if (editListener != null) {
						editListener.save(currency);
					}
					dismiss();

				}
			}
		} else if (v == deleteButton) {
			if (deleteListener != null) {
				deleteListener.delete();
			}
			dismiss();
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == valCurrencyCode) {
			valCurrencyCode.selectAll();
		} else if (v == valCurrencySign) {
			valCurrencySign.selectAll();
		} else if (v == valCurrencyDesc) {
			valCurrencyDesc.selectAll();
		}
	}

	public void setDeleteListener(CurrencyDeleteListener l) {
		deleteListener = l;
	}

	public void setEditListener(CurrencyEditListener l) {
		editListener = l;
	}

	public void setAddListener(CurrencyAddListener l) {
		addListener = l;
	}
}
