package com.dormevo.product.f;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number helpers.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	public static int parseIntSafe(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Format a number without trailing zeros, e.g. 2.0 as "2".
	 */
	public static String formatDecimal(double value) {
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}
}
