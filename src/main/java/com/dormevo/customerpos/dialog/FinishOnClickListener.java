package com.dormevo.customerpos.dialog;

import android.app.Activity;
import android.view.View;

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
		act.finish();
		msd.dismiss();
	}
}
