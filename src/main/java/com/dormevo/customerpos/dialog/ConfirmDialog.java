/*
 * Two-button dialog that reports a confirmation to the result listener and dismisses itself on
 * cancel. Confirm leaves the dialog open. setConfirmLabel swaps the confirm text for the
 * test-print label.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dormevo.customerpos.R;

/**
 * Confirm dialog, with confirm button and cancel button.
 */
public final class ConfirmDialog extends BaseDialog2 implements View.OnClickListener {

	private Button confirmButton;
	private Button cancelButton;

	public ConfirmDialog(Context context) {
		super(context, R.layout.dialog_confirm);

		confirmButton = (Button) findViewById(R.id.btnConfirm);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			if (resultListener != null) {
				// There is no input field to report, so the listener receives null.
				resultListener.onConfirm(null);
			}
		} else if (v == cancelButton) {
			dismiss();
		}
	}

	public void setConfirmLabel() {
		confirmButton.setText(R.string.btnTestPrint);
	}
}
