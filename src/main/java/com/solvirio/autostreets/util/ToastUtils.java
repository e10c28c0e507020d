package com.solvirio.autostreets.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast;

    /**
     * 
     * @param context
     * @param text
     * @param duration
     *            - {@link Toast#LENGTH_LONG} or {@link Toast#LENGTH_SHORT}
     * @param gravity  - {@link Gravity#CENTER} or {@link Gravity#BOTTOM} or @see {@link Gravity}
     */
    public static void showToast(Context context, String text, int duration,
            int gravity) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // One shared Toast is reused, so a new message replaces the one showing instead of
        // queueing. It keeps the application context of the context passed on first use.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }
    public static void showToast(Context context, int textId, int duration, int gravity) {
        String text = context.getResources().getString(textId);
        showToast(context, text, duration, gravity);
    }
    
    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }
}
