/*
 * Lazily builds one process-wide HttpProxyCacheServer capped at 100 MiB. The context matters only
 * on the first call; later calls return the same instance.
 */
package com.solvirio.libs.video;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheUtil {
    private static HttpProxyCacheServer sHttpProxyCacheServer;

    public static HttpProxyCacheServer getHttpProxyCacheServer(Context context) {
        if (sHttpProxyCacheServer == null) {
            sHttpProxyCacheServer = new HttpProxyCacheServer.Builder(context)
                    .maxCacheSize(100 * 1024 * 1024)
                    .build();
        }
        return sHttpProxyCacheServer;
    }

}
