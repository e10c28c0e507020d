/*
 * A ViewPager that can stop reacting to swipes: the scrollable flag, true at first, gates both
 * touch entry points.
 */
package com.solvirio.autostreets.optimizationcar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setScrollable(false)); pages still change in code.
 */
public class MyViewPager extends ViewPager {
    private boolean scrollable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Switched off, the pager ignores the touch without passing it to ViewPager, so no drag
        // starts.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while switched off lets child views keep every touch.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
