package com.dormevo.customerpos.util;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.dormevo.product.util.BaseUtil;

/**
 * Number format utility class.
 *
 */
public final class NumberFormatUtil extends BaseUtil {

    /**
     * ID formatter.
     */
    private static final String ID_FORMAT = "%%0%dd";

    /**
     * Get next order number string.
     *
     * @param num last order number
     * @return the next order number, or "A-00001" for null or empty input
     */
    public static String nextOrderNumber(String num) {
        if (num == null || num.equals("")) {
            return "A-00001";
        }
        Pattern pattern = Pattern.compile("([0-9]+)");
        Matcher matcher = pattern.matcher(num);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String str = matcher.group(1);
            if (matcher.hitEnd()) {
                String newId = String.format(String.format(ID_FORMAT, str
                        .length()), Long.parseLong(str) + 1);
                matcher.appendReplacement(buffer, newId);
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Get formatted number string.
     *
     * @param currencyPosition current currency position
     * @param decimalNum       current decimal number
     * @param number           the specified double value
     * @param currencySign     current currency sign
     * @return locale number format String for the input value
     */
    public static String formatCurrency(int currencyPosition, int decimalNum, double number, String currencySign) {

        String fmtString = "#,###,##0";

        for (int i = 1; i <= decimalNum; i++) {
            if (i == 1) {
                fmtString = fmtString + ".0";
            } else {
                fmtString = fmtString + "0";
            }
        }

        if (currencyPosition == 0) {
            fmtString = "'" + currencySign.replace("'", "''") + "'" + fmtString;
        } else if (currencyPosition == 1) {
            fmtString = fmtString + "'" + currencySign.replace("'", "''") + "'";
        } else if (currencyPosition == 2) {
            fmtString = "'" + currencySign.replace("'", "''") + "' " + fmtString;
        } else if (currencyPosition == 3) {
            fmtString = fmtString + " '" + currencySign.replace("'", "''") + "'";
        }

        DecimalFormat formatter = new DecimalFormat(fmtString);
        return formatter.format(number);
    }


}
