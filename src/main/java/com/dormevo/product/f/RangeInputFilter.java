/*
 * Rebuilds the text an edit would produce and accepts the edit only if that text parses within min
 * and max.
 */
package com.dormevo.product.f;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts input only while the resulting number lies between min and max.
 */
public class RangeInputFilter implements InputFilter {

	private final int min;
	private final int max;

	public RangeInputFilter(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Null keeps the edit and "" drops the typed characters: with bounds 1 and 12 and text 1,
		// typing 5 makes 15, which is refused.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		try {
			int value = Integer.parseInt(result);
			if (value >= min && value <= max) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number
		}
		return "";
	}
}
