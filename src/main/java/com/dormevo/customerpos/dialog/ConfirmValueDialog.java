/*
 * Shows a text field prefilled with a value, plus confirm, cancel and optional delete buttons, and
 * reports the outcome through the listeners kept by the base dialog. The given layout must contain
 * the confirm and cancel buttons and the value field; the delete button is wired only when the
 * layout has one.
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
public final class ConfirmValueDialog extends BaseDialog2
        implements android.view.View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private Button deleteButton;
    private EditText valueField;

    private CharSequence errorMessage;

    public ConfirmValueDialog(Context context, int layoutId, String value) {
        super(context, layoutId);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        // only some layouts have a delete button
        deleteButton = (Button) findViewById(R.id.btnDelete);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
        }

        valueField = (EditText) findViewById(R.id.fieldValue);
        valueField.setText(value);
        valueField.setSelectAllOnFocus(true);
        valueField.setOnClickListener(this);

        errorMessage = resources.getString(R.string.errorEmpty);
    }

    @Override
    public final void onClick(View v) {
        // Confirm and delete close the dialog only when the matching listener is set; with none,
        // the click does nothing and the dialog stays open.
        if (v == confirmButton) {
            String s = valueField.getText().toString();
            // Only the empty string is rejected; text made of spaces is passed on to the listener.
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
