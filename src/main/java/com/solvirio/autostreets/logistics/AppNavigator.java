package com.solvirio.autostreets.logistics;

/**
 * The older transport flow's navigation state: how many car choosers are open on top of the
 * order form (each chooser reports its open and its close).
 */
public class AppNavigator {
    private static final AppNavigator INSTANCE = new AppNavigator();

    private int openChoosers;

    public static AppNavigator getInstance() {
        return INSTANCE;
    }

    public synchronized void onChooserOpen() {
        openChoosers++;
    }

    public synchronized void onChooserClose() {
        if (openChoosers > 0) {
            openChoosers--;
        }
    }
}
