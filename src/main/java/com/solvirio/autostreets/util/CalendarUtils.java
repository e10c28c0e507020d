/*
 * Compares the time's calendar day with today's and then tomorrow's, by year and day of year; any
 * other day, yesterday included, gets the month-day form.
 */
package com.solvirio.autostreets.util;

import java.util.Calendar;

/** A time as a list shows it: "今天 14:30", "明天 09:00", or "03-18 14:30". */
public class CalendarUtils {
    public static String handleDate(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        String time = DateUtils.format(millis, "HH:mm");
        if (sameDay(day, today)) {
            return "今天 " + time;
        }
        // Adding a day rolls over the year, so on 31 December a time on 1 January still reads 明天.
        today.add(Calendar.DAY_OF_YEAR, 1);
        if (sameDay(day, today)) {
            return "明天 " + time;
        }
        return DateUtils.format(millis, "MM-dd HH:mm");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
