package com.solvirio.autostreets;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.logan.LoganUtil;
import com.solvirio.autostreets.network.Proxyer;

import cn.jpush.android.api.JPushInterface;

import org.apache.cordova.extension.HybridInitUtil;

import java.lang.ref.WeakReference;

/**
 * The application: the one instance that the app's classes reach through getInstance(), and the
 * activity in front, which the base activities record as they resume. At start it sets up what
 * nothing else starts: the image loader, the backend addresses (Proxyer), the Flutter engine, the
 * log store, the chat client and the web container's package.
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
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Proxyer.getInstance().init();
        FlutterManager.getInstance().initFlutterBoost(this);
        LoganUtil.initLogan();
        IMManager.getInstance().initIM();
        HybridInitUtil.INSTANCE.init(getPackageName());
    }

    /**
     * Registers the device with the push service after a login: its alias is the device id, which
     * the login hands the backend with the member (pushManage/saveUserService), so that the
     * member's pushes reach this device.
     */
    public void registerPushID() {
        JPushInterface.setAlias(this, 0, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        ATLog.printRelease("push registration id: " + JPushInterface.getRegistrationID(this));
    }

    /** Forgets everything stored for the old server when the server changes. */
    public void clearAllData() {
        DataManager.getInstance().removeAll();
    }

    /** Lets go of the activity in front when the home screen goes. */
    public void release() {
        mTopActivityReference = null;
    }

    public Activity getTopActivity() {
        return mTopActivityReference == null ? null : mTopActivityReference.get();
    }

    public void setTopActivity(Activity activity) {
        mTopActivityReference = new WeakReference<>(activity);
    }
}
