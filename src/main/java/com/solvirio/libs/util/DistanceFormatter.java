package com.solvirio.libs.util;

import java.util.Locale;

public class DistanceFormatter {

    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A distance in metres as "850m", or in kilometres with one decimal as "1.2km" from 1000 m. */
    public static String format(double metres) {
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
