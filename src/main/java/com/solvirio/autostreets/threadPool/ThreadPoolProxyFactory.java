package com.solvirio.autostreets.threadPool;

/** The app's one pool for network and disk work. */
public class ThreadPoolProxyFactory {
    private static ThreadPoolProxy sThreadPoolProxy;

    public static synchronized ThreadPoolProxy getThreadPoolProxy() {
        if (sThreadPoolProxy == null) {
            sThreadPoolProxy = new ThreadPoolProxy(5);
        }
        return sThreadPoolProxy;
    }
}
