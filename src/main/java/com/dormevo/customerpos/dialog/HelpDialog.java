/*
 * Shows HTML help text in a web view with a single OK button that closes the dialog; loadContent
 * must be called to put text in it.
 */
package com.dormevo.customerpos.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dormevo.customerpos.R;

/**
 * Help dialog showing HTML content in a web view.
 * 
 */
public final class HelpDialog extends BaseDialog implements android.view.View.OnClickListener {

    private WebView contentView;

    private Button okButton;

    public HelpDialog(Context context) {
        super(context, R.layout.dialog_help);

        contentView = (WebView) findViewById(R.id.msgContent);
        // A transparent web view lets the dialog's own background show behind the HTML.
        contentView.setBackgroundColor(Color.TRANSPARENT);
        okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
    }

    public final void loadContent(String content) {
        // The HTML is loaded straight from the string as UTF-8 text, with no base URL.
        contentView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
