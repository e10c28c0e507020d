package com.solvirio.autostreets.util;

import android.os.SystemClock;

/** Tells a second click that follows the last one within half a second. */
public class DoubleClickUtils {
    private static final long MIN_GAP = 500;
    private static long lastClick = -MIN_GAP;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_GAP;
        lastClick = now;
        return fast;
    }
}
