/*
 * Feeds each touch event to a pinch detector and a scroll-and-tap detector, and turns what they
 * report into calls to the image's zoomBy, moveBy and performClick. The image creates this
 * listener once in setupCanvas, and canMoveOutside is passed along on every move.
 */
package com.solvirio.libs.imageui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** Drags and pinch-zooms a GestureImageView; a single tap clicks the view. */
public class GestureImageViewTouchListener implements View.OnTouchListener {
    private final GestureImageView image;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean canMoveOutside;

    public GestureImageViewTouchListener(final GestureImageView image) {
        this.image = image;
        scaleDetector = new ScaleGestureDetector(image.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so zoomBy multiplies it into the
                // current scale.
                image.zoomBy(detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(image.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll's distances run from the new point back to the old one, so they are
                // negated; a finger moving 20 pixels right gives dx of -20 and moves the image by
                // +20.
                image.moveBy(-dx, -dy, canMoveOutside);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap has been ruled out.
                return image.performClick();
            }
        });
    }

    /** Lets the image be dragged past the view's edges. */
    public void setCanMoveOutside(boolean canMoveOutside) {
        this.canMoveOutside = canMoveOutside;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the drag detector gets no events, so a two-finger zoom does
        // not also pan the image.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumed, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
