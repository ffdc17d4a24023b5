package com.dormevo.customerpos.dialog;

import android.app.Activity;
import android.view.View;

import com.dormevo.customerpos.POSApp;

final class FinishOnClickListener implements View.OnClickListener {
	private final PasswordFieldDialog pwf;
	private final MessageDialog msd;

	FinishOnClickListener(PasswordFieldDialog pwf, MessageDialog msd) {
		this.pwf = pwf;
		this.msd = msd;
	}

	@Override
	public void onClick(View v) {
		Activity act = (Activity) pwf.context;
		POSApp.reportsEnabled = true;
		act.finish();
		msd.dismiss();
	}
}
