/*
 * Click handler for a message dialog. It sets POSApp.loginRequired, finishes the activity that
 * hosts the password dialog, and then dismisses the message dialog.
 */
package com.dormevo.customerpos.dialog;

import android.app.Activity;
import android.view.View;

import com.dormevo.customerpos.POSApp;

final class FinishOnClickListener implements View.OnClickListener {
	private final PasswordFieldDialog passwordDialog;
	private final MessageDialog messageDialog;

	FinishOnClickListener(PasswordFieldDialog passwordDialog, MessageDialog messageDialog) {
		this.passwordDialog = passwordDialog;
		this.messageDialog = messageDialog;
	}

	@Override
	public void onClick(View v) {
		Activity act = (Activity) passwordDialog.context;
		POSApp.loginRequired = true;
		act.finish();
		messageDialog.dismiss();
	}
}
