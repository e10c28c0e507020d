package com.solvirio.autostreets.log;

import android.util.Log;

/** Log lines of the older screens, under the tag "AppLogger". */
public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
