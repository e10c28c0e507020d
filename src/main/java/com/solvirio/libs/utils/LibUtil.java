package com.solvirio.libs.utils;

import android.content.Context;
import android.util.TypedValue;

public class LibUtil {

    /** A text size in sp, as pixels on this screen. */
    public static float getFontSize(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
