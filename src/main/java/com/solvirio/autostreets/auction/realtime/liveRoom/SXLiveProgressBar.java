/*
 * Draws a circular countdown ring: a full background circle in a fixed colour, with an arc in the
 * tint colour on top that grows clockwise from the top. showProgressWithDuration starts a
 * java.util.Timer. Each tick of its task, on the timer thread, raises mProgress from 0 toward 100
 * over the given seconds and asks for a redraw, and onDraw turns mProgress into the arc's sweep.
 * mStarted allows one run at a time. It is cleared when a run reaches 100, or when the view is
 * detached, which also cancels the timer.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;

import java.util.Timer;
import java.util.TimerTask;

public class SXLiveProgressBar extends View {

    private Timer mTimer;
    private TimerTask mTimerTask;
    private Paint mPaint;

    private int mProgress;
    private int mDuration;
    private int mCount;
    private final int mMaxProgress = 100;
    private final int mPeriod = 100;
    private boolean mStarted;
    private int mTintColor;
    private int mRingWidth;

    public int getmTintColor() {
        return mTintColor;
    }

    public void setmTintColor(int mTintColor) {
        this.mTintColor = mTintColor;
    }

    public int getmRingWidth() {
        return mRingWidth;
    }

    public void setmRingWidth(int mRingWidth) {
        this.mRingWidth = mRingWidth;
    }

    public SXLiveProgressBar(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public SXLiveProgressBar(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        // Each constructor creates the Paint, which onDraw reuses for both the ring and the
        // arc.
        mPaint = new Paint();
        mCount = 0;
        mDuration = 0;
    }

    /**
     * Calls made while a run is active are ignored. duration is in seconds, and the task runs once
     * at once and then every mPeriod milliseconds.
     */
    public synchronized void showProgressWithDuration(final int duration) {
        if ( true == mStarted ) {
            return;
        }
        mStarted = true;
        mProgress = 0;
        mCount = 0;
        mDuration = duration;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //通过计时器，每0.1秒计数一次
                mCount++;
                // Elapsed ticks as a percent of total ticks. For example, duration 5 gives
                // count*10000/5000, so 2 per tick and 100 after 50 ticks (5 s); integer division
                // rounds down.
                mProgress = mCount * mMaxProgress * mPeriod / (mDuration * 1000);
                if ( mProgress >= mMaxProgress ) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                    mTimer.cancel();
                    mTimer = null;
                    mStarted = false;
                }
                // postInvalidate rather than invalidate, because this runs on the timer thread.
                postInvalidate();
            }
        };
        mTimer.schedule(mTimerTask, 0, mPeriod);
    }

    @Override
    protected synchronized void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mStarted = false;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewCenter = getWidth() / 2;

        // Subtracting half the stroke keeps the ring inside the view. Centre and radius come from
        // the width alone.
        int radius = viewCenter - mRingWidth / 2;

        mPaint.setColor(getResources().getColor(R.color.live_progress));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(viewCenter, viewCenter, radius, mPaint);

        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setColor(mTintColor);

        RectF oval = new RectF(viewCenter - radius, viewCenter - radius, viewCenter + radius, viewCenter + radius);
        // The arc starts at -90 degrees (twelve o'clock), and its sweep scales with mProgress:
        // progress 25 gives 90 degrees.
        canvas.drawArc(oval, -90, 360 * mProgress / mMaxProgress, false, mPaint);
    }

}
