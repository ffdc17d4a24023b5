package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.util.ActivityLauncher;

public final class ChangeLogDialog extends BaseDialog implements View.OnClickListener {

	private WebView messageView;
	private Button btnCancel;
	private Button rateButton;
	private Context context3;

	public ChangeLogDialog(Context context) {
		super(context, R.layout.dialog_change_log);
		this.context3 = context;
		messageView = (WebView) findViewById(R.id.msgContent);

		messageView.setBackgroundColor(0);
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
			ActivityLauncher.openRatePage(context3);
		}	
		
		dismiss();
	}
}
