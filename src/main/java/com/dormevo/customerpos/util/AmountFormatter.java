package com.dormevo.customerpos.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A Utility class that provides static methods for formatting a double number
 * as currency or plain number, and for parsing amounts.
 */
public final class AmountFormatter {

    /**
     * Convert the specified double value to currency format String. For
     * example $ 0.12.
     *
     * @param amount         the specified double value.
     * @param currencyFormat currency format.
     * @return the currency format String of the input value.
     */
    public static String formatAmount(double amount, String currencyFormat) {
        // the sign is literal text: quote it so that "kr." or "Fr." is no pattern
        String sign = currencyFormat.isEmpty() ? ""
                : "'" + currencyFormat.replace("'", "''") + "'";
        DecimalFormat format = new DecimalFormat(sign + "#,###,##0.00");
        format.setMaximumFractionDigits(2);
        return format.format(amount);
    }


    /**
     * Convert the specified double value to number format String. For
     * example 0.12.
     *
     * @param value specified double value.
     * @return US number format String for the input value, empty for zero.
     */
    public static String formatNumber(double value) {
        String fmtString = "";
        if (value != 0) {
            DecimalFormat formatter = (DecimalFormat) NumberFormat
                    .getNumberInstance(Locale.US);
            formatter.applyPattern("##0.#");
            formatter.setMaximumFractionDigits(2);
            fmtString = formatter.format(value);
        }
        return fmtString;
    }


    /**
     * Convert the number String to double value.
     *
     * @param amountString the number String.
     * @return the double value of the input String, 0 for null or empty.
     */
    public static double parseAmount(String amountString) {
        double amount = 0;
        if (amountString != null && !amountString.equals("")) {
            amount = Double.parseDouble((amountString));
        }
        return amount;
    }


}
