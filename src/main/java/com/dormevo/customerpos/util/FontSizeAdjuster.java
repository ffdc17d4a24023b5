package com.dormevo.customerpos.util;

import android.widget.EditText;

/**
 * Steps the whole number in a text field up or down by one, never below 1.
 */
public final class FontSizeAdjuster {

	private FontSizeAdjuster() {
	}

	public static void increase(EditText editText) {
		change(editText, 1);
	}

	public static void decrease(EditText editText) {
		change(editText, -1);
	}

	private static void change(EditText editText, int step) {
		int value;
		try {
			value = Integer.parseInt(editText.getText().toString().trim());
		} catch (NumberFormatException e) {
			value = 1;
		}
		String before = editText.getText().toString();
		editText.setText(String.valueOf(Math.max(1, value + step)));
		if (editText.length() == 0) {
			// an input filter refused the new value: keep the old one
			editText.setText(before);
		}
	}
}
