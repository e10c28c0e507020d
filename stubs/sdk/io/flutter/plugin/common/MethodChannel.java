/*
 * Stand-in for the Flutter engine (io.flutter), which can't run on the JVM: a named channel of calls from Dart to a native handler.
 * No Dart code runs here, so calls come only through invokeFromDart.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class MethodChannel {
    private static final Map<String, MethodCallHandler> HANDLERS = new HashMap<>();
    private final String name;

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.put(name, handler);
        }
    }

    /** A call from Dart on the named channel, answered to the result; false with no handler. */
    public static boolean invokeFromDart(String channel, MethodCall call, Result result) {
        MethodCallHandler handler;
        synchronized (HANDLERS) {
            handler = HANDLERS.get(channel);
        }
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
