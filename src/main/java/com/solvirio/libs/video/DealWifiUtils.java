package com.solvirio.libs.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The players' data-use notice: a toast instead of a dialog when a video plays off Wi-Fi.
 */
public class DealWifiUtils {

    /** True when the active connection is mobile data. */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Shown before a recorded video plays without Wi-Fi. */
    public static void showWifiToast(Context context) {
        Toast.makeText(context, "当前为非WiFi环境，请注意流量消耗", Toast.LENGTH_SHORT).show();
    }

    /** Shown when a live video plays, or goes on playing, on mobile data. */
    public static void showLiveVideoToast(Context context) {
        Toast.makeText(context, "当前为非WiFi环境，直播将消耗流量", Toast.LENGTH_LONG).show();
    }
}
