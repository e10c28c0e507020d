package com.solvirio.autostreets.ui;

import android.app.Activity;

/** Work for the UI thread that is dropped when its activity has gone (finishing or destroyed). */
public abstract class UIRunnable implements Runnable {
    private final Activity activity;

    public UIRunnable(Activity activity) {
        this.activity = activity;
    }

    public abstract void runUI();

    @Override
    public final void run() {
        if (!UIUtil.isInvalidState2Dialog(activity)) {
            runUI();
        }
    }
}
