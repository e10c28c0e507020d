package com.solvirio.autostreets.auction.allnetwork;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeats the bid bar's status poll: once at start, then every 1.5 s on the timer's thread, each
 * tick telling the listener the auction type it was started with. Starting again restarts it.
 */
public class TickTimerUtil {
    private static final long TICK_INTERVAL = 1500;

    private Timer mTimer;
    private TickListener mTickListener;

    public interface TickListener {
        void tick(String auctionType);
    }

    public void setTickListener(TickListener tickListener) {
        mTickListener = tickListener;
    }

    public void startTimer(final String auctionType) {
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mTickListener != null) {
                    mTickListener.tick(auctionType);
                }
            }
        }, 0, TICK_INTERVAL);
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
