/*
 * One Runnable drives the countdown: it writes the text and reposts itself a second later until
 * the end time has passed. setTimes and onAttachedToWindow remove any pending run before starting
 * it, so only one chain runs, and onDetachedFromWindow stops the chain.
 */
package com.solvirio.autostreets.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A countdown: setTimes takes an end time (epoch milliseconds) and the text shows the time left
 * as "竞拍剩余：HH:mm:ss", once a second, down to "已结束".
 */
public class TimeTextView extends AppCompatTextView {
    /**
     * 0 means no end time has been set, so attaching the view starts no countdown.
     */
    private long endTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                setText("已结束");
                return;
            }
            // Hours are not wrapped at 24. For example, 3,725,000 ms left is 3725 s, which shows
            // as 01:02:05.
            long seconds = left / 1000;
            setText(String.format("竞拍剩余：%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            postDelayed(this, 1000);
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimes(long endTime) {
        this.endTime = endTime;
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endTime != 0) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
