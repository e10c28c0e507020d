package org.xclcharts.common;

import android.content.Context;

/** Stand-in for XCL-Charts (org.xclcharts; no registry serves it): dp to pixels. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
