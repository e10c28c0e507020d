package com.solvirio.libs.utils;

import java.math.BigDecimal;

/**
 * Text and number helpers for the data the app shows.
 */
public class DataUtil {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True when the text is a whole number that fits a long. */
    public static boolean isLong(String text) {
        if (isEmpty(text)) {
            return false;
        }
        try {
            Long.parseLong(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Rounded half up to one decimal place. */
    public static double round1(double value) {
        return round(value, 1);
    }

    /** Rounded half up to two decimal places. */
    public static double round2(double value) {
        return round(value, 2);
    }

    private static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
