/*
 * Trims and parses an int; null, non-numeric or out-of-range text gives 0.
 */
package com.dormevo.product.f;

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
}
