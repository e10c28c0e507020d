/*
 * Stand-in for Meituan Logan's SendLogRunnable (com.dianping.logan): handed a copy of each day's
 * log file to send; it calls finish() when done.
 */
package com.dianping.logan;

import java.io.File;

public abstract class SendLogRunnable implements Runnable {
    private File file;

    void setFile(File file) {
        this.file = file;
    }

    public abstract void sendLog(File logFile);

    @Override
    public void run() {
        if (file != null) {
            sendLog(file);
        }
    }

    /** The send is over. */
    public void finish() {
    }
}
