/*
 * Creates or edits a supplement: a name, a price and a plus or minus type chosen with two radio
 * buttons. A null supplement is replaced by a new one, the fields are filled from it, and on save
 * that same object is updated and passed to the result listener. The delete button is always wired
 * but only shown once showDeleteButton is called; delete and cancel close the dialog even with no
 * listener set.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Supplement;
import com.dormevo.customerpos.util.AmountFormatter;
import com.dormevo.customerpos.util.DecimalInputFilter;

/**
 * Add supplement dialog.
 * 
 */
public final class EditSupplementDialog extends BaseDialog2
        implements android.view.View.OnClickListener {

    private Button saveButton;
    private Button cancelButton;
    private Button deleteButton;
    private EditText priceField;
    private EditText nameField;
    private RadioButton plusRadio;
    private RadioButton minusRadio;

    private Supplement supplement;

    public EditSupplementDialog(Context context, Supplement supplement) {
        super(context, R.layout.dialog_edit_supplement);

        if (supplement == null) {
            this.supplement = new Supplement();
        } else {
            this.supplement = supplement;
        }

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

        plusRadio = (RadioButton) findViewById(R.id.btnPlus);
        minusRadio = (RadioButton) findViewById(R.id.btnMinus);

        nameField.setSelectAllOnFocus(true);
        priceField.setSelectAllOnFocus(true);

        // Price input is capped at 13 characters and also passed through DecimalInputFilter before
        // it reaches the field.
        priceField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter() });

        if (this.supplement.getName() != null && !"".equals(this.supplement.getName())) {
            nameField.setText(this.supplement.getName());
        }

        // The price field always gets text: zero is shown as a plain 0, and any other price as
        // formatted by AmountFormatter.
        if (!"".equals("" + this.supplement.getPrice())) {
            if (this.supplement.getPrice() == 0) {
                priceField.setText("0");
            } else {
                priceField.setText(AmountFormatter.formatNumber(this.supplement.getPrice()));
            }
        }

        // type 1 is a plus supplement, type 2 a minus supplement
        if (this.supplement.getType() == 0 && !"".equals("" + this.supplement.getType())) {
            // A type of 0 also preselects plus; any type other than 0, 1 or 2 leaves both radio
            // buttons unchecked.
            plusRadio.setChecked(true);
        } else if (this.supplement.getType() == 2) {
            minusRadio.setChecked(true);
        } else if (this.supplement.getType() == 1) {
            plusRadio.setChecked(true);
        }

    }

    @Override
    public final void onClick(View v) {
        if (v == saveButton) {
            boolean isValidated = true;
            // Only the first empty field gets an error, name before price; both must be filled
            // before anything is written to the supplement.
            if ("".equals(nameField.getText().toString())) {
                nameField.setError(resources.getString(R.string.errorEmpty));

                isValidated = false;
            } else if ("".equals(priceField.getText().toString())) {
                priceField.setError(resources.getString(R.string.errorEmpty));

                isValidated = false;
            }

            if (isValidated) {
                supplement.setName(nameField.getText().toString());
                supplement.setPrice(AmountFormatter.parseAmount(priceField.getText().toString()));
                // If neither radio button is checked, the stored type is left unchanged.
                if (plusRadio.isChecked()) {
                    supplement.setType(1);
                } else if (minusRadio.isChecked()) {
                    supplement.setType(2);
                }
                if (resultListener != null) {
                    // The listener receives the same object given to the constructor, now changed,
                    // or the new one made for a null argument.
                    resultListener.onConfirm(supplement);
                }
                dismiss();
            }
        } else if (v == deleteButton) {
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
        }
    }

    /**
     * Only changes visibility; the click handler was already registered in the constructor.
     */
    public final void showDeleteButton() {
        deleteButton.setVisibility(View.VISIBLE);
    }
}
