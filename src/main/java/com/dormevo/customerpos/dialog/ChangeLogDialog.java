/*
 * Shows HTML text in a WebView with a rate button and a cancel button; loadContent supplies the
 * HTML. Any click on either button closes the dialog, and the rate button first opens the rate
 * page through ActivityLauncher.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.util.ActivityLauncher;

public final class ChangeLogDialog extends BaseDialog implements View.OnClickListener {

	private WebView messageView;
	private Button btnCancel;
	private Button rateButton;

	public ChangeLogDialog(Context context) {
		super(context, R.layout.dialog_change_log);
		messageView = (WebView) findViewById(R.id.msgContent);

		// A transparent background lets the dialog's own background show behind the HTML.
		messageView.setBackgroundColor(Color.TRANSPARENT);
		rateButton = (Button) this.findViewById(R.id.btnRate);
		rateButton.setOnClickListener(this);

		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
	}

	public void loadContent(String html) {
		messageView.loadData(html, "text/html", "UTF-8");
	}

	@Override
	public void onClick(View v) {

		if(v ==rateButton){
			ActivityLauncher.openRatePage(context);
		}	
		
		// This runs for every click, so rate and cancel both close the dialog.
		dismiss();
	}
}
