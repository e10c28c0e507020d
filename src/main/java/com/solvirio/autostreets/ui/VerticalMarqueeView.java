/*
 * Shows adapter rows as a vertical ticker that scrolls upward. With three or more items it keeps
 * exactly three child rows, each half the view's height, so two are visible and the third waits
 * below. Every mSwitchGap ms, AnimRunnable slides all three up by half a height. When the slide
 * ends, the top child is moved to the bottom and refilled with the next item, taken as mPosition
 * modulo the count. With one or two items the rows are static and start() does nothing. setAdapter
 * must be called before start(); stop() and detaching from the window cancel the pending switch.
 */
package com.solvirio.autostreets.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.solvirio.autostreets.R;

public class VerticalMarqueeView extends LinearLayout {
    /**
     * Fallback size in dp for WRAP_CONTENT dimensions, converted to pixels in init.
     */
    private static final int DEFAULT_ADVER_WIDTH = 300; // dp.
    private static final int DEFAULT_ADVER_HEIGHT = 50; // dp.
    private static final int DEFAULT_SWITCH_GAP = 3000; // ms.
    private static final int DEFAULT_ANIM_DURATION = 1000; // ms.
    private View mFirstView;
    private View mSecondView;
    private View mThirdView;
    /**
     * Holds the fallback size in pixels until the first measure pass, and the last measured size
     * after that.
     */
    private int mAdverWidth;
    private int mAdverHeight;
    private int mSwitchGap;
    private int mAnimDuration;
    private VerticalMarqueeAdapter mAdapter;
    /**
     * Index of the item shown in the bottom (third) child; it is incremented on each switch and
     * reduced modulo the count when it is read.
     */
    private int mPosition;
    /**
     * Stops start() from posting a second runnable while one is already scheduled.
     */
    private boolean isStarted;
    private AnimRunnable mRunnable = new AnimRunnable();

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalMarqueeView);
        mAdverWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ADVER_WIDTH, getResources().getDisplayMetrics());
        mAdverHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ADVER_HEIGHT, getResources().getDisplayMetrics());
        mSwitchGap = typedArray.getInteger(R.styleable.VerticalMarqueeView_switch_gap, DEFAULT_SWITCH_GAP);
        mAnimDuration = typedArray.getInteger(R.styleable.VerticalMarqueeView_anim_duration, DEFAULT_ANIM_DURATION);
        // The gap is raised to at least the animation length so a new switch never begins while
        // the last is still running; a gap of 500 with a duration of 1000 becomes 1000.
        mSwitchGap = mSwitchGap > mAnimDuration ? mSwitchGap : mAnimDuration;
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int containerParentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerParentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only dimensions declared WRAP_CONTENT are replaced with the stored size; fixed or
        // MATCH_PARENT dimensions keep what super.onMeasure produced.
        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT && getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mAdverWidth, mAdverHeight);
        } else if (getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mAdverWidth, containerParentHeight);
        } else if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(containerParentWidth, mAdverHeight);
        }
        // Because these fields are overwritten here, later WRAP_CONTENT passes reuse the last
        // measured size instead of the dp defaults.
        mAdverWidth = getMeasuredWidth();
        mAdverHeight = getMeasuredHeight();
        if (mFirstView != null) {
            LayoutParams layoutParams = (LayoutParams) mFirstView.getLayoutParams();
            layoutParams.width = mAdverWidth;
            // Each row is half the height; with a height of 100 px the rows sit at 0, 50 and 100,
            // so the third starts just outside the visible area.
            layoutParams.height = mAdverHeight / 2;
            mFirstView.setLayoutParams(layoutParams);
        }
        if (mSecondView != null) {
            LayoutParams layoutParams = (LayoutParams) mSecondView.getLayoutParams();
            layoutParams.width = mAdverWidth;
            layoutParams.height = mAdverHeight / 2;
            mSecondView.setLayoutParams(layoutParams);
        }
        if (mThirdView != null) {
            LayoutParams layoutParams = (LayoutParams) mThirdView.getLayoutParams();
            layoutParams.width = mAdverWidth;
            layoutParams.height = mAdverHeight / 2;
            mThirdView.setLayoutParams(layoutParams);
        }
    }

    public void setAdapter(VerticalMarqueeAdapter adapter) {
        mAdapter = adapter;
        setupAdapter();
    }

    private void setupAdapter() {
        // With two or fewer items there is nothing to cycle, so any scheduled switch is cancelled.
        if (mAdapter.getCount() <= 2) {
            stop();
        }
        removeAllViews();
        if (mAdapter.getCount() == 1) {
            mFirstView = mAdapter.getView(this);
            mAdapter.setItem(mFirstView, mAdapter.getItem(0));
            addView(mFirstView);
        } else if (mAdapter.getCount() == 2) {
            mFirstView = mAdapter.getView(this);
            mAdapter.setItem(mFirstView, mAdapter.getItem(0));
            addView(mFirstView);

            mSecondView = mAdapter.getView(this);
            mAdapter.setItem(mSecondView, mAdapter.getItem(1));
            addView(mSecondView);
        } else {
            mFirstView = mAdapter.getView(this);
            mSecondView = mAdapter.getView(this);
            mThirdView = mAdapter.getView(this);
            mAdapter.setItem(mFirstView, mAdapter.getItem(0));
            mAdapter.setItem(mSecondView, mAdapter.getItem(1));
            mAdapter.setItem(mThirdView, mAdapter.getItem(2));
            addView(mFirstView);
            addView(mSecondView);
            addView(mThirdView);

            // The rows now show items 0, 1 and 2, so the next switch will fetch item 3, or wrap to
            // 0 if there are exactly three items.
            mPosition = 2;
            isStarted = false;
        }
    }

    public void start() {
        // Requires an adapter; with two or fewer items no switch is ever scheduled.
        if (!isStarted && mAdapter.getCount() > 2) {
            isStarted = true;
            postDelayed(mRunnable, mSwitchGap);
        }
    }

    private void performSwitch() {
        // Each target is relative to the row's current translation, and integer division is used,
        // so a height of 101 moves the rows by 50 px.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFirstView, "translationY", mFirstView.getTranslationY() - mAdverHeight / 2);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mSecondView, "translationY", mSecondView.getTranslationY() - mAdverHeight / 2);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mThirdView, "translationY", mThirdView.getTranslationY() - mAdverHeight / 2);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The rotation is skipped if fewer than three rows exist, for example when a
                // smaller adapter has been set while the animation ran.
                if (getChildCount() <= 2) {
                    return;
                }
                // Translations are reset before the top row is moved to the end, so the rows land
                // back in their laid-out slots without a visible jump.
                mFirstView.setTranslationY(0f);
                mSecondView.setTranslationY(0f);
                mThirdView.setTranslationY(0f);
                View view = getChildAt(0);
                mPosition++;
                removeView(view);
                // For example, with 5 items and mPosition moving from 4 to 5, the recycled row
                // shows item 5 % 5 = 0, which wraps back to the first notice.
                mAdapter.setItem(view, mAdapter.getItem(mPosition % mAdapter.getCount()));
                addView(view, 2);
            }
        });
        animatorSet.setDuration(mAnimDuration);
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the self-rescheduling runnable so switches do not keep running for a view that
        // is no longer shown.
        stop();
    }

    public void stop() {
        removeCallbacks(mRunnable);
        isStarted = false;
    }

    private class AnimRunnable implements Runnable {

        @Override
        public void run() {
            performSwitch();
            // Reschedules itself after every switch; the chain ends only when stop() removes the
            // callback.
            postDelayed(this, mSwitchGap);
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
