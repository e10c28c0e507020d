package com.solvirio.autostreets.util;

import android.content.Context;

public class FileUtil {
    /** The app's private files folder. */
    public static String getSystemFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
