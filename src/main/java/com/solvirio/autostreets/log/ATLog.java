package com.solvirio.autostreets.log;

import android.util.Log;

/** The app's log lines, under the tag "ATLog". */
public class ATLog {
    private static final String TAG = "ATLog";

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printJson(String json) {
        Log.d(TAG, "json: " + json);
    }

    /** Kept in release builds too. */
    public static void printRelease(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printServerError(String msg) {
        Log.e(TAG, "server: " + msg);
    }
}
