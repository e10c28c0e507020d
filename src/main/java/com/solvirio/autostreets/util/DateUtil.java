/*
 * Formats milliseconds as year-month-day hours:minutes through DateUtils.formatDateTime.
 */
package com.solvirio.autostreets.util;

public class DateUtil {
    public static String formatDateTime(long millis) {
        return DateUtils.formatDateTime(millis);
    }
}
