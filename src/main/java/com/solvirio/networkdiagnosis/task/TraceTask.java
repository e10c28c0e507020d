/*
 * doTask runs trace() on a worker thread; trace writes through line(), which appends to the shared
 * log and posts each line to onUpdated on the main thread. The whole log goes to onFinish, or any
 * exception to onFailed, posted after every line already sent, so updates come first. trace reads
 * the setters' values when it runs, so they belong before doTask. The log is never cleared, so a
 * second doTask's final log holds the first run's lines too.
 */
package com.solvirio.networkdiagnosis.task;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.solvirio.networkdiagnosis.utils.NetUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;

/**
 * A network diagnosis of one domain (host, or host:port): the app and device (the app code names
 * the device when no device id is set), the connection, the DNS lookup and its time, then three
 * timed TCP connections to each address (port 80 unless given; again and again while alwaysPing
 * is set, up to three rounds). Each line goes to the callback on the main thread as it comes; the
 * whole log ends it.
 */
public class TraceTask {
    /**
     * Milliseconds per connection attempt, so an unreachable address can take up to 9s for one
     * line.
     */
    private static final int TIMEOUT = 3000;

    private final Application context;
    private final String domain;
    private final TaskCallBack callBack;
    /**
     * Bound to the main looper so every callback runs on the UI thread whatever thread posts it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();
    private String appVersion = "";
    private String appName = "";
    private String appCode = "";
    private String deviceId = "";
    private boolean alwaysPing;

    public TraceTask(Application context, String domain, TaskCallBack callBack) {
        this.context = context;
        this.domain = domain == null ? "" : domain;
        this.callBack = callBack;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAlwaysPing(boolean alwaysPing) {
        this.alwaysPing = alwaysPing;
    }

    public void doTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trace();
                    // Taken on the worker so onFinish gets the log as it stood when tracing ended.
                    final String all = log.toString();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFinish(all);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailed(e);
                        }
                    });
                }
            }
        }, "TraceTask").start();
    }

    private void line(String text) {
        final String line = text + "\n";
        log.append(line);
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onUpdated(line);
            }
        });
    }

    private void trace() {
        line("应用名称: " + appName + "  版本: " + appVersion);
        // The app code stands in only when the device id is empty.
        line("设备ID: " + (deviceId.isEmpty() ? appCode : deviceId));
        line("网络类型: " + NetUtil.getNetWorkType(context));
        String host = domain;
        int port = 80;
        int colon = domain.lastIndexOf(':');
        // E.g. "example.com:8080" gives host example.com and port 8080; a colon at index 0 is not
        // read as a port, and a non-numeric port throws into onFailed.
        if (colon > 0) {
            host = domain.substring(0, colon);
            port = Integer.parseInt(domain.substring(colon + 1));
        }
        line("诊断域名: " + domain);
        Map<String, Object> dns = NetUtil.getDomainIp(host);
        InetAddress[] addresses = (InetAddress[]) dns.get("remoteInet");
        if (addresses == null || addresses.length == 0) {
            line("DNS解析失败 (" + dns.get("useTime") + "ms)");
            // Ends after one line; onFinish still follows with the partial log.
            return;
        }
        StringBuilder ips = new StringBuilder();
        for (InetAddress address : addresses) {
            ips.append(ips.length() == 0 ? "" : ",").append(address.getHostAddress());
        }
        line("DNS解析结果: " + ips + " (" + dns.get("useTime") + "ms)");
        // E.g. two addresses with alwaysPing give six lines of three attempts each, 18
        // connections.
        int rounds = alwaysPing ? 3 : 1;
        for (int round = 0; round < rounds; round++) {
            for (InetAddress address : addresses) {
                StringBuilder times = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    times.append(i == 0 ? "" : " ").append(connect(address, port));
                }
                line("TCP连接 " + address.getHostAddress() + ":" + port + " " + times);
            }
        }
    }

    /** The time a TCP connection took ("12ms"), or "超时" when it failed. */
    private static String connect(InetAddress address, int port) {
        // Wall-clock time around connect; the socket is closed by try-with-resources either way.
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT);
            return (System.currentTimeMillis() - start) + "ms";
        } catch (IOException e) {
            return "超时";
        }
    }
}
