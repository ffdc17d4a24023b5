/*
 * Edits an item's name, price, description and printer assignment for the item management screen.
 * Printer names and ids come from the activity as two lists read in the constructor, where index i
 * of one matches index i of the other; toSelection, the PrinterChoiceListener callback and
 * fillFields all rely on that pairing. Picking printers opens a multi-choice dialog whose callback
 * writes the chosen ids straight onto the item and updates the printer field; save then copies the
 * text fields onto the same item and passes it to the result listener.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.customerpos.MgrItemActivity;
import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Item;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.DecimalInputFilter;
import com.dormevo.product.dialog.MultiChoiceDialog;

import java.util.List;

/**
 * Modify Item Dialog.
 * 
 */
public final class ModifyItemDialog extends BaseDialog2 implements android.view.View.OnClickListener {

	private Button saveButton;
	private Button cancelButton;
	private Button deleteButton;
	private EditText priceField;
	private EditText nameField;
	private EditText descriptionField;
	/**
	 * Package-private, like printerIds, item and activity, so PrinterChoiceListener can read and
	 * update them.
	 */
	EditText printerField;

	List<Integer> printerIds;
	private List<String> printerNames;
	Item item;
	MgrItemActivity activity;

	public ModifyItemDialog(Context context, MgrItemActivity activity, Item item) {
		super(context, R.layout.dialog_modify_item);
		this.item = item;
		this.activity = activity;

		printerNames = activity.getPrinterNames();
		printerIds = activity.getPrinterIds();
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);

		nameField = (EditText) findViewById(R.id.valItemName);
		nameField.setOnClickListener(this);

		priceField = (EditText) findViewById(R.id.valPrice);
		priceField.setOnClickListener(this);

		descriptionField = (EditText) findViewById(R.id.valDescription);
		descriptionField.setOnClickListener(this);

		printerField = (EditText) findViewById(R.id.valPrinter);
		printerField.setOnClickListener(this);

		nameField.setSelectAllOnFocus(true);
		priceField.setSelectAllOnFocus(true);
		descriptionField.setSelectAllOnFocus(true);
		printerField.setSelectAllOnFocus(true);
		priceField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
				new DecimalInputFilter() });
		fillFields();
	}

	@Override
	public final void onClick(View v) {
		if (v == saveButton) {
			boolean isValidated = true;
			if ("".equals(nameField.getText().toString())) {
				nameField.setError(resources.getString(R.string.errorEmpty));

				isValidated = false;
			} else if ("".equals(priceField.getText().toString())) {
				priceField.setError(resources.getString(R.string.errorEmpty));

				isValidated = false;
			} else if ("".equals(printerField.getText().toString())) {
				printerField.setError(resources.getString(R.string.errorEmpty));

				isValidated = false;
			}

			// Printer ids are not set here, because the printer choice callback has already stored
			// them on the item.
			if (isValidated) {
				item.setName(nameField.getText().toString());
				item.setPrice(AmountFormatter.parseAmount(priceField.getText().toString()));
				item.setDescription(descriptionField.getText().toString());
				if (resultListener != null) {
					resultListener.onConfirm(item);
				}

				dismiss();
			}
		} else if (v == deleteButton) {
			// Delete and cancel close the dialog even when no listener is set.
			if (deleteListener != null) {
				deleteListener.onDelete();
			}
			dismiss();
		} else if (v == cancelButton) {
			dismiss();
		} else if (v == nameField) {
			nameField.selectAll();
		} else if (v == priceField) {
			priceField.selectAll();
		} else if (v == descriptionField) {
			descriptionField.selectAll();
		} else if (v == printerField) {
			// The initial checks come from the item's current printer ids, and the names array
			// keeps the same order as printerIds, which the callback relies on.
			String[] printerName = new String[printerNames.size()];
			for (int i = 0; i < printerNames.size(); i++) {
				printerName[i] = printerNames.get(i);
			}
			MultiChoiceDialog printerDialog = new MultiChoiceDialog(activity, printerName, toSelection(item.getPrinterIds()));
			printerDialog.setTitle(R.string.choosePrinter);
			printerDialog.setSelectionCallback(new PrinterChoiceListener(this, printerName));
			printerDialog.show();
		}

	}

	/**
	 * Turns a comma-separated id string into one flag per known printer, and each element must
	 * parse as an integer. For example, printerIds [5, 7, 9] and "9,5" give [true, false, true]; a
	 * null or empty string gives all false.
	 */
	private boolean[] toSelection(String printIds) {
		boolean[] selection = new boolean[printerIds.size()];
		for (int j = 0; j < printerIds.size(); j++) {
			selection[j] = false;
		}
		if (!TextUtils.isEmpty(printIds)) {
			String[] itemPrintId = printIds.split(",");
			for (int j = 0; j < printerIds.size(); j++) {
				for (String element : itemPrintId) {
					if (printerIds.get(j) == Integer.parseInt(element)) {
						selection[j] = true;
					}
				}
			}
		}
		return selection;
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public final void setDeleteVisibility(int visibility) {
		deleteButton.setVisibility(visibility);
	}

	private void fillFields() {
		nameField.setText(item.getName());
		priceField.setText(AmountFormatter.formatNumber(item.getPrice()));
		descriptionField.setText(item.getDescription());
		item.getPrinterIds();
		// An empty or null id string, or the value "2", shows the no-printer label instead of
		// names.
		if (!TextUtils.isEmpty(item.getPrinterIds()) && item.getPrinterIds() != null
				&& !item.getPrinterIds().equals("2")) {
			String[] printArray = item.getPrinterIds().split(",");
			String printNames;
			String joinedNames = "";
			for (int i = 0; i < printArray.length; i++) {
				if (i == 0) {
					// Each id minus 21 is used as the index into printerNames; for example, ids
					// "21,23" give the names at indexes 0 and 2, joined with a comma.
					printNames = printerNames.get(Integer.parseInt(printArray[i]) - 21);
				} else {
					printNames = joinedNames + "," + 
							printerNames.get(Integer.parseInt(printArray[i]) - 21);
				}
				joinedNames = printNames;
			}
			printerField.setText(joinedNames);
		} else {
			printerField.setText(R.string.lbNoPrint);
		}

	}

}
