/*
 * A ScrollView that stops claiming a touch gesture once the finger has moved farther sideways than
 * vertically since it went down, which leaves horizontal drags to child views. Each down event
 * records the start point, and each move is measured against it; otherwise the usual ScrollView
 * decision applies.
 */
package com.solvirio.autostreets.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Position of the last ACTION_DOWN, used as the reference for every later move in the gesture.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        // getAction() is compared unmasked, so pointer events of extra fingers fall to default and
        // leave the recorded start point unchanged.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 横向移动大于纵向移动时不拦截，交给子View处理
                if (deltaX > deltaY) {return false;}
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    };
}
