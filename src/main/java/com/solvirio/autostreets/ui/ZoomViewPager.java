/*
 * A ViewPager that gives touch gestures to the current image while it is zoomed. When zoomListener
 * reports zoom, both onInterceptTouchEvent and onTouchEvent return false, so the child view
 * handles panning; otherwise paging works as normal. setZoomListener must be called before any
 * touch reaches the pager, because both handlers call zoomListener directly.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.newauction.ZoomImageListener;

/**
 * description：放大镜PhotoView的viewpager控件
 */

public class ZoomViewPager extends ViewPager {

    /**
     * Checked on every touch event to decide whether the pager or the image handles the gesture.
     */
    private ZoomImageListener zoomListener;

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return super.canScrollHorizontally(direction);
    }

    public void setZoomListener(ZoomImageListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zoomListener.isZoom()) {//如果图片在放大状态则事件交由ImageView处理，否则viewpager处理左右滑动切换图片
            return super.onTouchEvent(ev);
        }
        // Returning false reports the event as not consumed, so the pager does not turn pages
        // while the image is zoomed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!zoomListener.isZoom()) {//如果图片在放大状态则事件交由ImageView处理，否则viewpager处理左右滑动切换图片
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
