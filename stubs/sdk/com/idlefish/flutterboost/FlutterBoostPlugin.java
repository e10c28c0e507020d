/*
 * Stand-in for flutter_boost 1.x (com.idlefish.flutterboost), whose Flutter side can't run on
 * the JVM: the event channel between the app and its Flutter pages.
 * Events sent to Flutter are kept (no Dart code runs to take them); events from Flutter reach the
 * listeners of their key through onEventFromFlutter.
 */
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {
    private static final FlutterBoostPlugin INSTANCE = new FlutterBoostPlugin();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final Map<String, Map> sent = new LinkedHashMap<>();

    public interface EventListener {
        void onEvent(String key, Map<Object, Object> arguments);
    }

    public static FlutterBoostPlugin singleton() {
        return INSTANCE;
    }

    public synchronized void addEventListener(String key, EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeEventListener(EventListener listener) {
        for (List<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /** An event to the Flutter side; the latest of each key is kept. */
    public synchronized void sendEvent(String key, Map args) {
        sent.put(key, args);
    }

    /** The latest event of that key sent to the Flutter side, or null. */
    public synchronized Map lastSentEvent(String key) {
        return sent.get(key);
    }

    /** An event from the Flutter side: each listener of its key gets it. */
    public void onEventFromFlutter(String key, Map<Object, Object> args) {
        List<EventListener> list;
        synchronized (this) {
            list = listeners.containsKey(key) ? new ArrayList<>(listeners.get(key)) : new ArrayList<EventListener>();
        }
        for (EventListener listener : list) {
            listener.onEvent(key, args);
        }
    }
}
