/*
 * Shows a text message in a cancelable dialog without a title bar, whose OK button closes it by
 * default.
 */
package com.dormevo.customerpos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.customerpos.R;

/**
 * Simple message dialog with an OK button.
 * 
 */
public final class MessageDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView titleView;
	private Button okButton;

	public MessageDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(R.layout.dialog_message);

		titleView = (TextView) findViewById(R.id.msgTitle);
		okButton = (Button) findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);
	}

	/**
	 * Replaces this dialog as the OK button's click handler, so the given listener must call
	 * dismiss itself if the dialog should close.
	 */
	public final void setOkListener(View.OnClickListener onClickListener) {
		okButton.setOnClickListener(onClickListener);
	}

	public final void setMessage(String message) {
		// The message is shown in the msgTitle view.
		titleView.setText(message);
	}

	public final void setMessageResId(int resId) {
		titleView.setText(resId);
	}

	@Override
	public final void onClick(View v) {
		dismiss();
	}
}
