/*
 * Base for dialogs that have no window title. It inflates the given layout and gives subclasses
 * the context, its resources, the default shared preferences and a title view. Both setTitle
 * overrides write into that view instead of the window title.
 */
package com.dormevo.customerpos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;

import com.dormevo.customerpos.R;

/**
 * Abstract class for Dialog.
 */
public class BaseDialog extends Dialog {

	public Context context;
	public Resources resources;
	public SharedPreferences preferences;

	public TextView titleView;

	public BaseDialog(Context context, int layoutResID) {
		super(context);
		// request no title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		// requestWindowFeature must run before content is set, which is why it comes first.
		setContentView(layoutResID);
		this.context = context;
		resources = context.getResources();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// setTitle relies on every layout passed in holding a TextView with id dlgTitle.
		titleView = (TextView) findViewById(R.id.dlgTitle);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}
}
