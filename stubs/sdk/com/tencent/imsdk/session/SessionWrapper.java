/*
 * Stand-in for Tencent Cloud IM (com.tencent.imsdk), a chat service that can't be had here: whether this is the app'\''s main process (the SDK runs
 * only there). The app has a single process.
 */
package com.tencent.imsdk.session;

import android.content.Context;

public class SessionWrapper {
    public static boolean isMainProcess(Context context) {
        String name = context.getApplicationInfo().processName;
        return name == null || name.equals(context.getPackageName());
    }
}
