/*
 * Dialog that asks for a password and passes the typed text to the result listener on confirm,
 * without dismissing itself. Cancel instead shows a login-error message, and that message's OK
 * button finishes the host activity through FinishOnClickListener.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.customerpos.R;

/**
 * Password Field Dialog.
 */
public final class PasswordFieldDialog extends BaseDialog2 implements View.OnClickListener {

	private EditText valueField;
	private Button confirmButton;
	private Button cancelButton;

	public PasswordFieldDialog(Context context) {
		super(context, R.layout.dialog_password_field);
		// Back presses and outside taps cannot close this dialog, so the user leaves through
		// confirm or cancel.
		this.setCancelable(false);

		confirmButton = (Button) findViewById(R.id.btnConfirm);
		valueField = (EditText) findViewById(R.id.fieldValue);
		cancelButton = (Button) findViewById(R.id.btnCancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			if (resultListener != null) {
				resultListener.onConfirm(valueField.getText().toString());
			}
		} else if (v == cancelButton) {
			final MessageDialog errorDialog = new MessageDialog(context);
			errorDialog.setMessageResId(R.string.titleLoginError);
			errorDialog.setOkListener(new FinishOnClickListener(this, errorDialog));
			errorDialog.show();
			dismiss();
		}
	}
}
