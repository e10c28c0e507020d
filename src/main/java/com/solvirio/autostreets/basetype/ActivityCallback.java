package com.solvirio.autostreets.basetype;

/**
 * Holds one piece of work that has to wait for an activity in front (an upgrade dialog): the
 * next activity to resume takes it and runs it, once.
 */
public class ActivityCallback {

    public interface IActivityCallback {
        void onCall();
    }

    private static final ActivityCallback INSTANCE = new ActivityCallback();
    private IActivityCallback callback;

    public static ActivityCallback getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallback(IActivityCallback callback) {
        this.callback = callback;
    }

    /** Takes the waiting callback, or null: it is handed out once. */
    public synchronized IActivityCallback getCallback() {
        IActivityCallback pending = callback;
        callback = null;
        return pending;
    }
}
