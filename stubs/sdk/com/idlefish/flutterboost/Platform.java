/*
 * Stand-in for flutter_boost 1.x (com.idlefish.flutterboost), whose Flutter side can't run on
 * the JVM: the app's configuration of the engine.
 */
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

public class Platform {
    final Application application;
    final INativeRouter router;
    final int whenEngineStart;
    final FlutterBoost.BoostLifecycleListener lifecycleListener;

    Platform(Application application, INativeRouter router, int whenEngineStart,
             FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.application = application;
        this.router = router;
        this.whenEngineStart = whenEngineStart;
        this.lifecycleListener = lifecycleListener;
    }

    /** Opens a page that the Flutter side asks for, through the app's router. */
    public void openContainer(android.content.Context context, String url, java.util.Map<String, Object> urlParams,
                              int requestCode, java.util.Map<String, Object> exts) {
        router.openContainer(context, url, urlParams, requestCode, exts);
    }
}
