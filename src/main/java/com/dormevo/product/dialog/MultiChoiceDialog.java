/*
 * Keeps the caller's checked array, hands it to the builder as the initial state and updates it on
 * every tap, so after OK the callback gets that same array, and taps made before Cancel also stay
 * in it.
 */
package com.dormevo.product.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Multi-choice list dialog; OK hands the checked rows (boolean[]) to the callback.
 */
public class MultiChoiceDialog implements DialogInterface.OnMultiChoiceClickListener,
		DialogInterface.OnClickListener {

	private final AlertDialog.Builder builder;
	private final boolean[] checked;
	private SelectionCallback callback;

	public MultiChoiceDialog(Context context, String[] items, boolean[] checked) {
		this.checked = checked;
		// Cancel has no listener and only closes; OK runs the two-argument onClick below.
		builder = new AlertDialog.Builder(context).setMultiChoiceItems(items, checked, this)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null);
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
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// The index follows the items passed in, so checked must be at least as long as items.
		checked[which] = isChecked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (callback != null) {
			callback.onSelected(checked);
		}
	}
}
