package com.dormevo.customerpos.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.acra.ACRA;

import com.dormevo.product.util.BaseDateUtil;

/**
 * A Utility class that provides static methods for formatting date and time.
 */
public final class DateFormatUtil extends BaseDateUtil {

    /**
     * Get the String representation for the file name timestamp of the
     * specified DateTime String.
     *
     * @param dateTime DateTime String, format [yyyy-MM-dd HH:mm]
     * @return the file name timestamp String, format
     * [yyyy_MM_dd_HH_mm]
     */
    public static String toFileNameTimestamp(String dateTime) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        SimpleDateFormat fileNameFormat = new SimpleDateFormat(
                "yyyy_MM_dd_HH_mm");
        String sTime = "";
        try {
            Date date = inputFormat.parse(dateTime);
            sTime = fileNameFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return sTime;
    }

    /**
     * Get the String representation for the specified DateTime String.
     *
     * @param dateTime    DateTime String, format [yyyy-MM-dd HH:mm]
     * @param datePattern the pattern describing the date format.
     * @param timePattern the pattern describing the time format.
     * @return the formatted DateTime String, the input if it cannot be parsed,
     * or empty for null.
     */
    public static String formatDateTime(String dateTime, String datePattern,
                                        String timePattern) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.US);
        String sTime = dateTime == null ? "" : dateTime;
        try {
            if (dateTime != null) {
                Date date = inputFormat.parse(dateTime);
                SimpleDateFormat format = new SimpleDateFormat(datePattern + " " + timePattern);
                sTime = format.format(date);
            }

        } catch (ParseException e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }
        return sTime;
    }

}
