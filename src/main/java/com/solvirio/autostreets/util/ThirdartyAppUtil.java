/*
 * Asks the package manager for each package name in turn, and the first one found means installed;
 * WeChat checks one package, QQ accepts either of two.
 */
package com.solvirio.autostreets.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the WeChat or QQ app is installed. */
public class ThirdartyAppUtil {

    private static boolean installed(Context context, String... packages) {
        PackageManager pm = context.getPackageManager();
        for (String name : packages) {
            try {
                // Flag 0 asks for no extra data; a missing package throws NameNotFoundException,
                // which moves on to the next name.
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    public static boolean isWeixinAvilible(Context context) {
        return installed(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return installed(context, "com.tencent.mobileqq", "com.tencent.tim");
    }
}
