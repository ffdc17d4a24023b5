package com.dormevo.customerpos.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The InputFilter for formatting decimal input.
 */
public final class DecimalInputFilter implements InputFilter {

    /**
     * the maximum number of decimal digits.
     */
    private final int maxDecimals = 2;

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // if the text is entered before the dot
            if (dend <= dotPos) {
                return null;
            }
            if (len - dotPos > maxDecimals) {
                return "";
            }
        }

        return null;
    }
}
