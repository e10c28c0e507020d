/*
 * Shows a countdown overlay: a number in a TextView plus the SXLiveProgressBar ring, both inflated
 * from a layout. showProgressWithDuration makes the view visible and starts the ring with the same
 * duration. It also runs its own one-second timer, whose ticks are posted to the UI thread to
 * count down and, once past the duration, to hide the view. hide ends the countdown early, and
 * isShowing gates both methods so one countdown runs at a time.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.Timer;
import java.util.TimerTask;

public class SXLiveProgressView extends RelativeLayout {

    static final float mRingWidth = 5f;
    private Context mContext;
    private float startAngle = 0f;
    private int progress;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Paint mPaint;
    private int mCount;
    public boolean isShowing;
    private TextView tvCounter;
    private SXLiveProgressBar progressBar;

    public SXLiveProgressView(Context context,AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.live_progress_view, this);
        mPaint = new Paint();
        tvCounter = (TextView) findViewById(R.id.live_progress_counter);
        progressBar = (SXLiveProgressBar) findViewById(R.id.progress_bar);
        progressBar.setmTintColor(getResources().getColor(R.color.live_progress_tint));
        progressBar.setmRingWidth(10);
    }

    public synchronized void showProgressWithDuration(final int duration) {

        // A zero duration is refused here, which also keeps it out of the ring's division by
        // duration.
        if (isShowing || 0 == duration) {
            return;
        } else {
            isShowing = true;
        }

        mCount = 0;
        setVisibility(VISIBLE);
        progressBar.showProgressWithDuration(duration);

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // post moves the work onto the UI thread, since it changes the TextView and the
                // view's visibility.
                post(new Runnable() {

                    @Override
                    public void run() {
                        mCount++;
                        // The first tick fires at once, so the label starts at duration. For
                        // duration 3 the ticks show 3, 2 and 1; the fourth shows 0, exceeds 3 and
                        // hides the view about 3 s after the start.
                        setCounter(duration - mCount + 1);
                        if (mCount > duration) {
                            isShowing = false;
                            setVisibility(GONE);
                            if (mTimerTask != null) {
                                mTimerTask.cancel();
                                mTimerTask = null;
                            }
                            if (mTimer != null) {
                                mTimer.cancel();
                                mTimer = null;
                            }
                        }
                    }

                });
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    public synchronized void hide() {
        if ( !isShowing ) {
            return;
        }

        isShowing = false;
        setVisibility(GONE);
        if ( mTimerTask != null ) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if ( mTimer != null ) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setCounter(int number) {
        tvCounter.setText("" + number);
    }
}
