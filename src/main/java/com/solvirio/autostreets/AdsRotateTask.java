package com.solvirio.autostreets;

/** One step of HomeNavActivity's ads rotation, run off the main thread: its handler turns the page. */
class AdsRotateTask implements Runnable {
    private final HomeNavActivity activity;

    AdsRotateTask(HomeNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adsHandler.sendEmptyMessage(0);
    }
}
