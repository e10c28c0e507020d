/*
 * Formats a millisecond time with a SimpleDateFormat pattern in the Chinese locale and the
 * device's time zone; each helper is one fixed pattern.
 */
package com.solvirio.autostreets.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time texts of the older list screens (their refresh time) and orders. */
public class DateUtils {
    public static String format(long millis, String pattern) {
        // A formatter is made for each call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatRefreshTime(long millis) {
        return format(millis, "MM-dd HH:mm");
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatDayTime(long millis) {
        return format(millis, "yyyy/MM/dd");
    }
}
