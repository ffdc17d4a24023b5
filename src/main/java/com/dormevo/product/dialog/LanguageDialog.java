/*
 * Wraps an AlertDialog.Builder whose single-choice list reports taps to this object; setTitle and
 * setSelectionCallback must come before show, which builds and shows a new dialog on each call.
 */
package com.dormevo.product.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Single-choice list dialog; a tap hands the index to the callback and closes the dialog.
 */
public class LanguageDialog implements DialogInterface.OnClickListener {

	private final AlertDialog.Builder builder;
	private SelectionCallback callback;

	public LanguageDialog(Context context, String[] items, int selected) {
		builder = new AlertDialog.Builder(context).setSingleChoiceItems(items, selected, this);
	}

	public void setTitle(int titleId) {
		builder.setTitle(titleId);
	}

	public void setSelectionCallback(SelectionCallback callback) {
		this.callback = callback;
	}

	public void show() {
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses before calling back; the index reaches the callback boxed as an Integer.
		dialog.dismiss();
		if (callback != null) {
			callback.onSelected(which);
		}
	}
}
