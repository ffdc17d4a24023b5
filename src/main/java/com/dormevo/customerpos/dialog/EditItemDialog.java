/*
 * Edits a single text value in a fixed layout with save and cancel buttons, passing the entered
 * text to the result listener and then closing. The delete button is wired only after
 * showDeleteButton is called; until then the field stays null and no click can match it.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.customerpos.R;

/**
 * Edit value dialog to edit string value.
 * 
 */
public final class EditItemDialog extends BaseDialog2
        implements android.view.View.OnClickListener {

    private Button saveButton;
    private Button cancelButton;
    private Button deleteButton;
    private EditText valueField;

    private CharSequence errorMessage;

    public EditItemDialog(Context context, String value) {
        super(context, R.layout.dialog_edit_item);

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        valueField = (EditText) findViewById(R.id.fieldValue);
        valueField.setText(value);
        valueField.setSelectAllOnFocus(true);
        valueField.setOnClickListener(this);

        errorMessage = resources.getString(R.string.errorEmpty);
    }

    /**
     * Must be called after construction to make the delete action reachable; it looks the button
     * up, registers this dialog as its click handler and shows it.
     */
    public final void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        if (v == saveButton) {
            String s = valueField.getText().toString();
            // An empty field shows the error and keeps the dialog open; with no result listener
            // set, the save click also leaves it open.
            if ("".equals(s)) {
                valueField.setError(errorMessage);
            } else if (resultListener != null) {
                resultListener.onConfirm(valueField.getText().toString());
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == deleteButton) {
            if (deleteListener != null) {
                deleteListener.onDelete();
                dismiss();
            }
        } else if (v == valueField) {
            valueField.selectAll();
        }

    }

}
