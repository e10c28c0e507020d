package com.solvirio.autostreets.util;

import android.content.Context;

/** dp to pixels on the given context's screen, rounded. */
public class DensityTool {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
