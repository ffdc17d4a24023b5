/*
 * Static helpers that parse stored date strings with a US-locale pattern and format them for
 * display in the default locale; text that does not parse is shown unchanged and null becomes an
 * empty string.
 */
package com.dormevo.product.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Stored times use the pattern yyyy-MM-dd HH:mm, dates yyyy-MM-dd.
 */
public class BaseDateUtil {

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}

	public static String formatDate(String date, String pattern) {
		Date d = parse(date, "yyyy-MM-dd");
		// No locale is passed here, so month names from MMMM follow the device language.
		return d == null ? (date == null ? "" : date) : new SimpleDateFormat(pattern).format(d);
	}

	public static String formatMonth(String date) {
		return formatDate(date, "MMMM yyyy");
	}

	public static String formatYear(String date) {
		return formatDate(date, "yyyy");
	}

	public static String formatOrderTime(String dateTime) {
		Date d = parse(dateTime, "yyyy-MM-dd HH:mm");
		return d == null ? (dateTime == null ? "" : dateTime)
				: DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(d);
	}

	private static Date parse(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
