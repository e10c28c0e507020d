/*
 * Shows or hides an activity's soft keyboard by delegating to Util.
 */
package com.solvirio.autostreets.util;

import android.app.Activity;

public class SoftInputUtils {
    public static void showSoftInput(Activity activity) {
        Util.showKeySoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        Util.hideKeySoftInput(activity);
    }
}
