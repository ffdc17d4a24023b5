package com.dormevo.product.dialog;

import android.content.Context;

/**
 * Single-choice list dialog with nothing chosen beforehand.
 */
public class ListChooserDialog extends LanguageDialog {

	public ListChooserDialog(Context context, String[] items) {
		super(context, items, -1);
	}
}
