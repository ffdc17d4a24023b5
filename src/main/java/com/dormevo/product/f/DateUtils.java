/*
 * Builds the from/to strings for report pages; the current time comes from Calendar.getInstance,
 * and format drops the time of day.
 */
package com.dormevo.product.f;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Report date ranges as {start, end} in yyyy-MM-dd, both days included.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/**
	 * @param period 1 year, 2 month, 4 day (weeks: getWeekRange)
	 * @param pageOffset 0 the current period, -1 the one before, ...
	 */
	public static String[] getDateRange(int period, int pageOffset) {
		Calendar start = Calendar.getInstance();
		Calendar end;
		if (period == 1) {
			start.add(Calendar.YEAR, pageOffset);
			// Offset -1 gives January 1 of last year, and end becomes December 31 of it.
			start.set(Calendar.DAY_OF_YEAR, 1);
			end = (Calendar) start.clone();
			end.add(Calendar.YEAR, 1);
			end.add(Calendar.DAY_OF_MONTH, -1);
		} else if (period == 2) {
			start.set(Calendar.DAY_OF_MONTH, 1);
			start.add(Calendar.MONTH, pageOffset);
			end = (Calendar) start.clone();
			end.add(Calendar.MONTH, 1);
			end.add(Calendar.DAY_OF_MONTH, -1);
		} else {
			// Any period other than 1 or 2 gives a single day, with start and end the same object.
			start.add(Calendar.DAY_OF_MONTH, pageOffset);
			end = start;
		}
		return format(start, end);
	}

	public static String[] getWeekRange(int pageOffset, int firstDayOfWeek) {
		Calendar start = Calendar.getInstance();
		// Days back to the week's first day: Wednesday (4) with a Monday start (2) gives (4-2+7)%7
		// = 2, so offset 0 starts two days earlier and ends six days after that, on Sunday.
		int diff = (start.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
		start.add(Calendar.DAY_OF_MONTH, pageOffset * 7 - diff);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, 6);
		return format(start, end);
	}

	private static String[] format(Calendar start, Calendar end) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return new String[] { fmt.format(start.getTime()), fmt.format(end.getTime()) };
	}
}
