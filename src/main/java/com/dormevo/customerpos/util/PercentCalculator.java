package com.dormevo.customerpos.util;

import java.math.BigDecimal;

public final class PercentCalculator {
    /**
     * The method for calculate percentage of a double value.
     *
     * @param value   the specified double value.
     * @param percent the specified percent number.
     * @return the percentage of the input number.
     */
    public static double percentOf(double value, int percent) {
        return BigDecimal.valueOf(value)
                .multiply(BigDecimal.valueOf(percent))
                .divide(BigDecimal.valueOf(100), 5, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
}
