package com.solvirio.autostreets.util;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenWidth() {
        return Util.getScreenWidth();
    }

    /** Sets the number on the launcher icon's badge. */
    public static void updateBadge(Context context, int count) {
        Util.setBadgeCount(context, count);
    }
}
