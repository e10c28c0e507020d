package com.solvirio.autostreets.util;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

/**
 * The push service (JPush) for the screen that registers: start asks for the device's
 * registration, refresh reports the screen shown, unregister reports it gone.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Activity activity;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        this.activity = activity;
    }

    public void unregister(Activity activity) {
        if (this.activity == activity) {
            JPushInterface.onPause(activity);
            this.activity = null;
        }
    }

    public void start() {
        if (activity != null) {
            JPushInterface.getRegistrationID(activity);
        }
    }

    public void refresh() {
        if (activity != null) {
            JPushInterface.onResume(activity);
        }
    }
}
