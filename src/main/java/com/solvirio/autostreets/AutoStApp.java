package com.solvirio.autostreets;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * The application: the one instance that the app's classes reach through getInstance(), and the
 * activity in front, which the base activities record as they resume.
 */
public class AutoStApp extends Application {
    private static AutoStApp instance;

    public WeakReference<Activity> mTopActivityReference;
    public String androidId;

    public static AutoStApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public Activity getTopActivity() {
        return mTopActivityReference == null ? null : mTopActivityReference.get();
    }

    public void setTopActivity(Activity activity) {
        mTopActivityReference = new WeakReference<>(activity);
    }
}
