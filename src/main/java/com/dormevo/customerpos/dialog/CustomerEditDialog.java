/*
 * Shows a customer's name, company, check number, phone, email and enabled flag for editing, and
 * hands the updated Customer to the save listener. The constructor works on the given customer, or
 * on a new one when it is null, and fills the fields from it. Save copies every field into that
 * object before checking that the name is non-empty. The delete button exists only after
 * showDeleteButton, which also routes it to the delete listener.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Customer;

/**
 * customer edit dialog.
 */
public final class CustomerEditDialog extends BaseDialog implements View.OnClickListener {
	private Button saveButton;
	private Button cancelButton;
	/**
	 * This stays null until showDeleteButton runs, so until then the delete branch in onClick
	 * never matches a clicked view.
	 */
	private Button deleteButton;
	private EditText nameField;
	private EditText companyField;
	private EditText checkNumField;
	private EditText phoneField;
	private EditText emailField;
	private ToggleButton enableToggle;

	private CustomerSaveListener saveListener;
	private CustomerDeleteListener deleteListener;

	private Customer customer;

	public CustomerEditDialog(Context context, Customer customer) {
		super(context, R.layout.dialog_edit_customer);

		this.customer = customer;
		// A null customer gives a new blank Customer, so the setText calls below read that
		// object's default values.
		if (customer == null) {
			this.customer = new Customer();
		}

		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		nameField = (EditText) findViewById(R.id.valName);
		nameField.setOnClickListener(this);

		companyField = (EditText) findViewById(R.id.valCompany);
		companyField.setOnClickListener(this);

		checkNumField = (EditText) findViewById(R.id.valCheckNum);
		checkNumField.setOnClickListener(this);

		phoneField = (EditText) findViewById(R.id.valPhone);
		phoneField.setOnClickListener(this);

		emailField = (EditText) findViewById(R.id.valEmail);
		emailField.setOnClickListener(this);

		// Set the view to select all content when receiving focus
		nameField.setSelectAllOnFocus(true);
		companyField.setSelectAllOnFocus(true);
		checkNumField.setSelectAllOnFocus(true);
		phoneField.setSelectAllOnFocus(true);
		emailField.setSelectAllOnFocus(true);

		enableToggle = (ToggleButton) findViewById(R.id.tbStatus);

		nameField.setText(this.customer.getName());
		companyField.setText(this.customer.getCompany());
		checkNumField.setText(this.customer.getCheckNum());
		phoneField.setText(this.customer.getPhone());
		emailField.setText(this.customer.getEmail());
		enableToggle.setChecked(this.customer.isEnable());
	}

	/**
	 * Callers must call this for delete to be offered. The layout's delete button is looked up and
	 * given this click listener only here.
	 */
	public void showDeleteButton() {
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			// The fields are copied before the name check, so a rejected save still leaves the
			// typed values in customer.
			customer.setName(nameField.getText().toString());
			customer.setCompany(companyField.getText().toString());
			customer.setCheckNum(checkNumField.getText().toString());
			customer.setPhone(phoneField.getText().toString());
			customer.setEmail(emailField.getText().toString());
			customer.setEnable(enableToggle.isChecked());

			// validate customer name
			boolean valid = true;
			// Only the name is required. For example, a blank name with a phone number filled in
			// marks the name field and keeps the dialog open.
			if (customer.getName() == null || customer.getName().equals("")) {
				nameField.setError(resources.getString(R.string.errorEmpty));
				valid = false;
			}

			if (valid) {
				if (saveListener != null) {
					saveListener.save(customer);
				}
				// The dialog closes after any valid save, whether or not a save listener is set.
				dismiss();
			}

		} else if (v == deleteButton) {
			if (deleteListener != null) {
				deleteListener.delete();
			}
			dismiss();
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == nameField) {
			nameField.selectAll();
		} else if (v == companyField) {
			companyField.selectAll();
		} else if (v == checkNumField) {
			checkNumField.selectAll();
		} else if (v == phoneField) {
			phoneField.selectAll();
		} else if (v == emailField) {
			emailField.selectAll();
		}
	}

	/**
	 * set listener for saving customer.
	 */
	public void setSaveListener(CustomerSaveListener l) {
		saveListener = l;
	}

	/**
	 * set listener for deleting customer.
	 */
	public void setDeleteListener(CustomerDeleteListener l) {
		deleteListener = l;
	}
}
