/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the screen size its camera code works with.
 */
package com.kernal.smartvision.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class CameraParametersUtils {
    public int srcWidth;
    public int srcHeight;

    public CameraParametersUtils(Context context) {
    }

    public void setScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        srcWidth = dm.widthPixels;
        srcHeight = dm.heightPixels;
    }
}
